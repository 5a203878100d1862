/*
 * Subclasses supply their view through the no-argument onCreateView; the framework overload
 * ignores the inflater, container and saved state and just returns it. Back presses either pop the
 * fragment back stack or finish the host activity.
 */
package com.dorrodor.kds.widget.qmui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/*
 * 描述：QMUI arch QMUIFragment 的项目副本（不含右滑返回和转场动画）
 */

public abstract class QMUIFragment extends Fragment {

    protected abstract View onCreateView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView();
    }

    // 右滑返回的起始偏移，子类可覆盖
    protected int backViewInitOffset() {
        return 0;
    }

    // 回退栈里还有上一个 fragment 就出栈，否则关闭 activity
    protected void onBackPressed() {
        FragmentManager fragmentManager = getFragmentManager();
        // Pops only while more than one entry exists: with entries A and B (count 2) B is popped,
        // with only A (count 1) the activity finishes instead of leaving the container empty.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
        } else {
            getActivity().finish();
        }
    }
}
