/*
 * Supplies ViewPager pages as fragments, keeping each in the FragmentManager under a tag built
 * from the container id and position. Adds and detaches made during one pager update go into a
 * single shared transaction, which finishUpdate commits at once. setPrimaryItem moves menu
 * visibility and the user-visible hint from the old current page to the new one.
 */
package com.dorrodor.kds.widget.qmui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/*
 * 描述：QMUI arch QMUIFragmentPagerAdapter 的项目副本：按 tag 添加/重连页面 fragment，
 * 离开的页面 detach，当前页 setUserVisibleHint(true)（懒加载 fragment 依赖它）
 */

public abstract class QMUIFragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    /**
     * Open batch for the current update; null between finishUpdate and the next add or detach.
     */
    private FragmentTransaction mCurrentTransaction;
    private Fragment mCurrentPrimaryItem;

    public QMUIFragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract QMUIFragment createFragment(int position);

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((Fragment) object).getView();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurrentTransaction == null) {
            mCurrentTransaction = mFragmentManager.beginTransaction();
        }
        // With container id 7 and position 3 the tag is QMUIFragmentPagerAdapter:7:3; including
        // the id keeps two pagers sharing one manager from finding each other's fragments.
        String name = "QMUIFragmentPagerAdapter:" + container.getId() + ":" + position;
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            // An existing fragment is reattached rather than recreated, so createFragment runs
            // once per position while the manager keeps it.
            mCurrentTransaction.attach(fragment);
        } else {
            fragment = createFragment(position);
            mCurrentTransaction.add(container.getId(), fragment, name);
        }
        if (fragment != mCurrentPrimaryItem) {
            // Every page but the current one starts hidden and not user-visible; setPrimaryItem
            // later turns the current one on.
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurrentTransaction == null) {
            mCurrentTransaction = mFragmentManager.beginTransaction();
        }
        // Detach keeps the fragment in the manager under its tag, so instantiateItem can find and
        // reattach it.
        mCurrentTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurrentTransaction != null) {
            // Commits synchronously, and without failing if the state was already saved, then
            // clears the batch so the next update starts a new one.
            mCurrentTransaction.commitNowAllowingStateLoss();
            mCurrentTransaction = null;
        }
    }
}
