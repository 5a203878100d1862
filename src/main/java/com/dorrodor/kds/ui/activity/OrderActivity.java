/*
 * Order list screen with two tabs, backed by OrderingFragment and OrderFinishFragment, in a pager
 * linked to a tab segment. initData reads from the FragmentType extra which tab to open and only
 * then builds the pager, so the starting page is chosen once, at creation.
 */
package com.dorrodor.kds.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.dorrodor.kds.R;
import com.dorrodor.kds.base.BaseActivity;
import com.dorrodor.kds.ui.fragment.OrderFinishFragment;
import com.dorrodor.kds.ui.fragment.OrderingFragment;
import com.dorrodor.kds.util.AppHelper;
import com.dorrodor.kds.widget.custom.AHViewPager;
import com.dorrodor.kds.widget.qmui.QMUIFragment;
import com.dorrodor.kds.widget.qmui.QMUIFragmentPagerAdapter;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class OrderActivity extends BaseActivity {

    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;
    @BindView(R.id.mViewPager)
    AHViewPager mAHViewPager;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    private int fragmentType;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initViews() {
        topbar.setBackgroundColor(AppHelper.getColor(R.color.colorPrimary));
        topbar.setTitle("我的订单");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0, the first tab, when the extra is absent, and 1 opens the second;
            // ViewPager clamps other numbers to the range 0 to 1, so 5 opens the second tab.
            fragmentType = intent.getIntExtra("FragmentType", 0);
        }

        setupViewPager();
    }

    private void setupViewPager() {
        QMUIFragmentPagerAdapter fragmentPagerAdapter = new QMUIFragmentPagerAdapter(getSupportFragmentManager()) {
            // Any position outside 0..1 falls back to the first tab's fragment, matching the title
            // fallback in getPageTitle; getCount must change together with both switches when a
            // tab is added.
            @Override
            public QMUIFragment createFragment(int position) {
                switch (position) {
                    case 0:
                        return new OrderingFragment();
                    case 1:
                        return new OrderFinishFragment();
                    default:
                        return new OrderingFragment();
                }
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "进行中";
                    case 1:
                        return "已完成";
                    default:
                        return "进行中";
                }
            }
        };
        mAHViewPager.setAdapter(fragmentPagerAdapter);
        // Swiping between the two pages is turned on explicitly on the custom pager.
        mAHViewPager.setPagingEnabled(true);

        // Called after the adapter is set, so the page exists; setupWithViewPager follows, and the
        // tabs take their titles from getPageTitle.
        mAHViewPager.setCurrentItem(fragmentType);

        mTabSegment.setupWithViewPager(mAHViewPager);

    }
}
