/*
 * Full-screen start screen that asks for runtime permissions and then forwards either to the guide
 * or to the main screen. onCreate starts the request through PermissionHelper, and
 * onRequestPermissionsResult passes the outcome back to the same helper. openMainScreen and the
 * three dialog methods are package-private and are not called from within this class, so they are
 * the entry points for that permission flow. In every dialog, cancel ends the whole app through
 * AppManager; the other action either retries the request or opens the system settings page for
 * this app.
 */
package com.dorrodor.kds.ui.activity;

import android.Manifest;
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
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import permissions.dispatcher.PermissionRequest;

public class LauncherActivity extends AppCompatActivity {

    protected String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView or Android throws; together with
        // FLAG_FULLSCREEN it hides both the title bar and the status bar for this screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launcher);

        // 权限
        PermissionHelper.requestLocationPermissions(LauncherActivity.this);
    }

    // 权限已授予后进入主页
    void openMainScreen() {
        navigateToMain();
    }

    private void navigateToMain() {

        // is_first defaults to true, so a fresh install with no stored value goes to
        // GuideActivity; only after something stores false do later launches go straight to
        // MainActivity.
        if (PrefsUtils.getBoolean("is_first", true)) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        // Finishing removes the launcher from the back stack, so Back from the next screen does
        // not return to this splash.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and results are passed on unchanged, so the helper can match them to
        // its own request and choose the follow-up.
        PermissionHelper.onPermissionsResult(LauncherActivity.this, requestCode, grantResults);
    }


    /**
     * The allow action calls request.proceed() to ask for the permissions again, and cancel exits
     * the app; dismiss runs after either action.
     */
    void showRationaleDialog(final PermissionRequest request) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("获取相关权限失败, 将导致部分功能无法正常使用")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        exitApp();
                        dialog.dismiss();
                    }
                })
                .addAction(0, "允许", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        request.proceed();
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    void showPermissionDeniedDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("获取相关权限失败, 将导致部分功能无法正常使用")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        exitApp();
                        dialog.dismiss();
                    }
                })
                .addAction(0, "去授权", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Builds a package: URI from the running package name to open this app's
                        // details page in system settings, then finishes the launcher; permissions
                        // are requested again only when it is started anew.
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        finish();
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Identical in text and actions to showPermissionDeniedDialog, so a change to one usually has
     * to be repeated in the other.
     */
    void showPermissionNeverAskDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("获取相关权限失败, 将导致部分功能无法正常使用")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        exitApp();
                        dialog.dismiss();
                    }
                })
                .addAction(0, "去授权", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        finish();
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    private void exitApp() {
        // Ends the app through the shared AppManager instead of only finishing this activity,
        // passing this activity to it.
        AppManager.getInstance().exitApp(LauncherActivity.this);
    }
}
