/*
 * Welcome pager with a dot indicator tied to it, plus a button that leads to the main screen.
 */
package com.dorrodor.kds.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.dorrodor.kds.MainActivity;
import com.dorrodor.kds.R;
import com.dorrodor.kds.base.BaseActivity;
import com.dorrodor.kds.ui.adapter.GuidePagerAdapter;
import com.dorrodor.kds.util.PrefsUtils;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * 首次启动的引导页
 */
public class GuideActivity extends BaseActivity {

    /**
     * These views must be bound from the layout before initData uses them.
     */
    ViewPager mViewPager;
    DotsIndicator mIndicator;
    Button mButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mViewPager.setAdapter(new GuidePagerAdapter());
        mIndicator.setViewPager(mViewPager);
    }

    // 进入主页，之后不再显示引导页
    public void onViewClicked() {
        // Clearing "is_first" is the step that marks the guide as done; finish then removes this
        // screen, so back does not return to it.
        PrefsUtils.putBoolean("is_first", false);
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }
}
