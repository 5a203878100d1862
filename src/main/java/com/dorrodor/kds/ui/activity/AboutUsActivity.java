/*
 * Shows the installed version name and asks VersionPresenter for the newest release, then reports
 * whether that release is newer. initViews sets up the top bar and the result label. initData
 * reads the package info, shows the current version and starts the check, whose answer arrives in
 * onVersionLoaded or showError.
 */
package com.dorrodor.kds.ui.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.dorrodor.kds.R;
import com.dorrodor.kds.base.BaseMvpActivity;
import com.dorrodor.kds.entity.NewVersionEntity;
import com.dorrodor.kds.ui.presenter.VersionPresenter;
import com.dorrodor.kds.util.AppHelper;
import com.dorrodor.kds.util.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 关于我们：当前版本和最新版本
 */
public class AboutUsActivity extends BaseMvpActivity implements VersionPresenter.VersionView {

    private TextView mTvNewVersion;
    /**
     * Installed version code, filled in initData before the check starts; it stays 0 if the
     * package lookup fails, so any server version above 0 then counts as new.
     */
    private int versionCode;

    @Override
    protected VersionPresenter createPresenter() {
        return new VersionPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.setBackgroundColor(AppHelper.getColor(R.color.colorPrimary));
        topbar.setTitle("关于我们");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        mTvNewVersion = findViewById(R.id.mTvNewVersion);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Fallback text shown when the lookup fails or versionName is null.
        String versionName = "1.0";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (info.versionName != null) versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.mTvVersion)).setText("当前版本：" + versionName);
        ((VersionPresenter) presenter).checkVersion();
    }

    @Override
    public void onVersionLoaded(NewVersionEntity data) {
        // Compares codes, not names. With an installed code of 12 and a server code of 13, the new
        // name and description are shown; an equal or lower code, or a null answer, shows the
        // up-to-date text.
        if (data != null && data.versionCode > versionCode) {
            mTvNewVersion.setText("发现新版本 " + data.versionName + "\n" + data.description);
        } else {
            mTvNewVersion.setText("已是最新版本");
        }
    }

    @Override
    public void showError(String msg) {
        // Error text goes into the label and into a toast.
        mTvNewVersion.setText(msg);
        ToastUtils.show(context, msg);
    }
}
