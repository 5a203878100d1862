/*
 * Binds the pager and top bar of the photo layout into PhotoViewActivity's fields, and clears them
 * in unbind. Each lookup throws if the id is missing or the view has the wrong type.
 */
package com.dorrodor.kds.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrodor.kds.R;
import com.dorrodor.kds.widget.custom.AHViewPager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PhotoViewActivity_ViewBinding implements Unbinder {
    private PhotoViewActivity target;

    @UiThread
    public PhotoViewActivity_ViewBinding(PhotoViewActivity target, View source) {
        this.target = target;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", AHViewPager.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mToolbar'", QMUITopBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoViewActivity target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mViewPager = null;
        target.mToolbar = null;
    }
}
