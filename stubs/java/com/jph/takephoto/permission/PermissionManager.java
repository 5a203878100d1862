// Stand-in for TakePhoto 4.x PermissionManager: the camera pick needs CAMERA and storage, the gallery
// pick storage; missing ones are requested, and the answer replays or fails the held-back call.
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    private static final int REQUEST_CODE = 2000;

    public enum TPermissionType {GRANTED, DENIED, WAIT, NOT_NEED, ONLY_CAMERA_DENIED, ONLY_STORAGE_DENIED}

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        boolean capture = "onPickFromCapture".equals(method.getName());
        if (!capture && !"onPickFromGallery".equals(method.getName())) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        List<String> missing = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (capture && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.CAMERA);
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        String[] permissions = missing.toArray(new String[0]);
        if (contextWrap.getFragment() != null) {
            contextWrap.getFragment().requestPermissions(permissions, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.WAIT;
        }
        if (grantResults.length == 0) {
            return TPermissionType.DENIED;
        }
        boolean cameraDenied = false;
        boolean storageDenied = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (Manifest.permission.CAMERA.equals(permissions[i])) {
                    cameraDenied = true;
                } else {
                    storageDenied = true;
                }
            }
        }
        if (cameraDenied && storageDenied) {
            return TPermissionType.DENIED;
        }
        return cameraDenied ? TPermissionType.ONLY_CAMERA_DENIED
                : storageDenied ? TPermissionType.ONLY_STORAGE_DENIED : TPermissionType.GRANTED;
    }

    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        // The activity argument is never used, so a failure only reaches the listener; TakePhoto
        // also shows the failure text as a toast.
        switch (type) {
            case GRANTED:
                try {
                    invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
                } catch (Exception e) {
                    listener.takeFail(null, "操作失败");
                }
                break;
            case DENIED:
                listener.takeFail(null, "没有相机和读写SD卡权限");
                break;
            case ONLY_CAMERA_DENIED:
                listener.takeFail(null, "没有相机权限");
                break;
            case ONLY_STORAGE_DENIED:
                listener.takeFail(null, "没有读写SD卡权限");
                break;
            default:
                break;
        }
    }
}
