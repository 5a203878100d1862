package com.dorrodor.kds.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.dorrodor.kds.MainActivity;
import com.dorrodor.kds.R;
import com.dorrodor.kds.base.AppManager;
import com.dorrodor.kds.util.PrefsUtils;
import com.qmuiteam.qmui.widget.dialog.a_2;
import com.qmuiteam.qmui.widget.dialog.b_2;

public class LauncherActivity extends AppCompatActivity {

    protected String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launcher);

        // 权限
        LauncherActivityPermissionsDispatcher.checkPermissionWithCheck(LauncherActivity.this);
    }

    // 权限已授予后进入主页
    void openMainScreen() {
        navigateToMain();
    }

    private void navigateToMain() {

        if (PrefsUtils.getBoolean2("is_first", true)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LauncherActivityPermissionsDispatcher.onRequestPermissionsResult(LauncherActivity.this, requestCode, grantResults);
    }


    void showRationaleDialog(final permissions.dispatcher.a_2 request) {
        new a_2.c_2(this)
                .a("提示")
                .a((CharSequence) "获取相关权限失败, 将导致部分功能无法正常使用")
                .a("取消", new b_2.a_2() {
                    @Override
                    public void a(a_2 dialog, int index) {
                        exitApp();
                        dialog.dismiss();
                    }
                })
                .a(0, "允许", 2, new b_2.a_2() {
                    @Override
                    public void a(a_2 dialog, int index) {
                        request.a();
                        dialog.dismiss();
                    }
                })
                .b(R.style.QMUI_Dialog)
                .show();
    }

    void showPermissionDeniedDialog() {
        new a_2.c_2(this)
                .a("提示")
                .a((CharSequence) "获取相关权限失败, 将导致部分功能无法正常使用")
                .a("取消", new b_2.a_2() {
                    @Override
                    public void a(a_2 dialog, int index) {
                        exitApp();
                        dialog.dismiss();
                    }
                })
                .a(0, "去授权", 2, new b_2.a_2() {
                    @Override
                    public void a(a_2 dialog, int index) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        finish();
                        dialog.dismiss();
                    }
                })
                .b(R.style.QMUI_Dialog)
                .show();
    }

    void showPermissionNeverAskDialog() {
        new a_2.c_2(this)
                .a("提示")
                .a((CharSequence) "获取相关权限失败, 将导致部分功能无法正常使用")
                .a("取消", new b_2.a_2() {
                    @Override
                    public void a(a_2 dialog, int index) {
                        exitApp();
                        dialog.dismiss();
                    }
                })
                .a(0, "去授权", 2, new b_2.a_2() {
                    @Override
                    public void a(a_2 dialog, int index) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        finish();
                        dialog.dismiss();
                    }
                })
                .b(R.style.QMUI_Dialog)
                .show();
    }

    private void exitApp() {
        AppManager.getInstance().exitApp((Context) LauncherActivity.this);
    }
}
