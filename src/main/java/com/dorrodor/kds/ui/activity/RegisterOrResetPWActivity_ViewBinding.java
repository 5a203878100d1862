/*
 * Connects RegisterOrResetPWActivity to its inflated layout. The constructor finds each required
 * view under source, stores it in the activity's matching field, and routes clicks on the get-code
 * and confirm views to onViewClicked. unbind reverses this once, clearing the fields and both
 * click listeners; a second call throws.
 */
package com.dorrodor.kds.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.kds.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class RegisterOrResetPWActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and the check in unbind relies on that.
   */
  private RegisterOrResetPWActivity target;

  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View getCodeView;

  /**
   * The confirm view has no field on the activity, so this is the only reference unbind has to it.
   */
  private View sureView;

  @UiThread
  public RegisterOrResetPWActivity_ViewBinding(final RegisterOrResetPWActivity target,
      View source) {
    this.target = target;

    View view;
    target.mETPhone = Utils.findRequiredViewAsType(source, R.id.mETPhone, "field 'mETPhone'", EditText.class);
    target.mETPW1 = Utils.findRequiredViewAsType(source, R.id.mETPW1, "field 'mETPW1'", EditText.class);
    target.mETPW2 = Utils.findRequiredViewAsType(source, R.id.mETPW2, "field 'mETPW2'", EditText.class);
    target.mETCode = Utils.findRequiredViewAsType(source, R.id.mETCode, "field 'mETCode'", EditText.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.mTvCode, "field 'mTvCode'", TextView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    // The same view serves as both the field and the click source; the description string names
    // both for the failure message when the id is absent.
    view = Utils.findRequiredView(source, R.id.mActionGetCode, "field 'mActionGetCode' and method 'onViewClicked'");
    target.mActionGetCode = Utils.castView(view, R.id.mActionGetCode, "field 'mActionGetCode'", RelativeLayout.class);
    getCodeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionSure, "method 'onViewClicked'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterOrResetPWActivity target = this.target;
    // target is set to null just below, so a null here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mETPhone = null;
    target.mETPW1 = null;
    target.mETPW2 = null;
    target.mETCode = null;
    target.mTvCode = null;
    target.topbar = null;
    target.mActionGetCode = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
