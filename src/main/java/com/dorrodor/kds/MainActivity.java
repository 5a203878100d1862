/*
 * Hosts the main screen: a pager of three tabs, with titles from TITLES and a tab bar bound to the
 * pager, plus a connectivity broadcast receiver kept for the activity's lifetime. initData
 * registers the receiver and then builds the pager, and onDestroy unregisters it, so the two calls
 * must stay paired. The adapter creates each page by position: 1 is a web page built with the
 * shopping url and the second title, 2 is PersonFragment, and every other position, including 0,
 * is RepairFragment.
 */
package com.dorrodor.kds;

import android.content.IntentFilter;
import android.os.Bundle;

import com.dorrodor.kds.base.ApiUrls;
import com.dorrodor.kds.base.BaseActivity;
import com.dorrodor.kds.net.receiver.NetworkStatusReceiver;
import com.dorrodor.kds.ui.fragment.PersonFragment;
import com.dorrodor.kds.ui.fragment.RepairFragment;
import com.dorrodor.kds.ui.fragment.WebExplorerNoTitleFragment;
import com.dorrodor.kds.widget.custom.AHViewPager;
import com.dorrodor.kds.widget.qmui.QMUIFragment;
import com.dorrodor.kds.widget.qmui.QMUIFragmentPagerAdapter;
import com.qmuiteam.qmui.widget.QMUITabSegment;

/**
 * 主页：报修、商城、我的 三个标签
 */
public class MainActivity extends BaseActivity {

    /**
     * Index order fixes the page order: getCount is this array's length and createFragment
     * switches on the same indices, so adding a title needs a matching case.
     */
    private static final String[] TITLES = {"报修", "商城", "我的"};
    private NetworkStatusReceiver networkStatusReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 动态注册网络变化广播（7.0 以上静态注册收不到）
        networkStatusReceiver = new NetworkStatusReceiver();
        // onDestroy unregisters this same instance, and unregistering a receiver that was never
        // registered throws, so this step must always run when initData runs.
        registerReceiver(networkStatusReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        setupViewPager();
    }

    private void setupViewPager() {
        AHViewPager mAHViewPager = findViewById(R.id.mViewPager);
        QMUITabSegment mTabSegment = findViewById(R.id.tabs);
        QMUIFragmentPagerAdapter fragmentPagerAdapter = new QMUIFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public QMUIFragment createFragment(int position) {
                // Position 1 gets its url and title through fragment arguments rather than
                // setters, so they survive when the framework recreates the fragment.
                switch (position) {
                    case 1:
                        Bundle bundle = new Bundle();
                        bundle.putString(WebExplorerNoTitleFragment.KEY_URL, ApiUrls.getWxShoppingUrl());
                        bundle.putString(WebExplorerNoTitleFragment.KEY_TITLE, TITLES[1]);
                        WebExplorerNoTitleFragment fragment = new WebExplorerNoTitleFragment();
                        fragment.setArguments(bundle);
                        return fragment;
                    case 2:
                        return new PersonFragment();
                    default:
                        return new RepairFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Valid only for positions 0 to 2; these titles label the tabs once the tab
                // segment is bound to the pager.
                return TITLES[position];
            }
        };
        // 三页都先建好：PersonFragment 的懒加载只在再次可见时加载，且要收到登录事件
        mAHViewPager.setOffscreenPageLimit(TITLES.length - 1);
        mAHViewPager.setAdapter(fragmentPagerAdapter);
        // 商城网页需要左右滑动，关闭 ViewPager 的滑动
        mAHViewPager.setPagingEnabled(false);

        // Runs after setAdapter so the adapter and its page titles are in place when the tabs are
        // bound.
        mTabSegment.setupWithViewPager(mAHViewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initData.
        unregisterReceiver(networkStatusReceiver);
    }
}
