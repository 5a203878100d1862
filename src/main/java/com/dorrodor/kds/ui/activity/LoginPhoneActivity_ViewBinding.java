/*
 * Binds LoginPhoneActivity's two text fields, remember checkbox and top bar into its fields and
 * sends the forgot-password and login clicks to onViewClicked(View), which switches on the id.
 * Activity code that touches mETPhone, mETPW, mCBRememberPW or topbar must run after this
 * constructor and before unbind, which nulls them.
 */
package com.dorrodor.kds.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.kds.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
  private LoginPhoneActivity target;

  private View viewActionForgetPw;

  private View viewActionLogin;

  @UiThread
  public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Type-checked lookups: a view with the right id but a different class fails here, with the
    // field name in the message.
    target.mETPhone = Utils.findRequiredViewAsType(source, R.id.mETPhone, "field 'mETPhone'", EditText.class);
    target.mETPW = Utils.findRequiredViewAsType(source, R.id.mETPW, "field 'mETPW'", EditText.class);
    target.mCBRememberPW = Utils.findRequiredViewAsType(source, R.id.mCBRememberPW, "field 'mCBRememberPW'", CheckBox.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    // These two views get no field in the activity; they are held here only so unbind can clear
    // their listeners.
    view = Utils.findRequiredView(source, R.id.mActionForgetPw, "method 'onViewClicked'");
    viewActionForgetPw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionLogin, "method 'onViewClicked'");
    viewActionLogin = view;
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
    LoginPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mETPhone = null;
    target.mETPW = null;
    target.mCBRememberPW = null;
    target.topbar = null;

    // Field views are only nulled, but the two click views also lose their listeners, so they stop
    // holding a listener that references the activity.
    viewActionForgetPw.setOnClickListener(null);
    viewActionForgetPw = null;
    viewActionLogin.setOnClickListener(null);
    viewActionLogin = null;
  }
}
