/*
 * Adds deferred loading on top of BaseFragment: lazyLoad runs once the host activity is created,
 * and visibility changes reported through setUserVisibleHint are forwarded to onVisibleChanged
 * only after that point.
 */
package com.dorrodor.kds.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/*
 * 描述：多Fragment切换 延迟加载
 */

public abstract class BaseLazyFragment extends BaseFragment {

    private boolean isActivityCreated;
    private boolean isVisibleToUser;

    @Override
    protected View onCreateView() {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isActivityCreated = true;
        lazyLoad();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before onActivityCreated are passed to the superclass but not
        // forwarded.
        if (isActivityCreated) {
            onVisibleChanged(isVisibleToUser);
            this.isVisibleToUser = isVisibleToUser;
        }
    }

    public abstract void onVisibleChanged(boolean isVisibleToUser);

    protected abstract void lazyLoad();

}
