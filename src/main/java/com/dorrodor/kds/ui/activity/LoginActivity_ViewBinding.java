/*
 * Wires LoginActivity's four action views to its onViewClicked(View) handler, which switches on
 * the view id. Each found view is kept in its own field only so unbind can detach its listener; no
 * view is assigned into the activity. DebouncingOnClickListener ignores a click that arrives while
 * an earlier one is still being handled, so a quick double tap does not start two activities.
 */
package com.dorrodor.kds.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.kds.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewActionLoginWX;

  private View viewActionPhoneLogin;

  private View viewActionRegister;

  private View viewActionProtocol;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if activity_login lacks this id, so an id that is added or renamed
    // must be matched here and in the @OnClick list.
    view = Utils.findRequiredView(source, R.id.mActionLoginWX, "method 'onViewClicked'");
    viewActionLoginWX = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionPhoneLogin, "method 'onViewClicked'");
    viewActionPhoneLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionRegister, "method 'onViewClicked'");
    viewActionRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionProtocol, "method 'onViewClicked'");
    viewActionProtocol = view;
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
    // The null check acts as a once-only guard; clearing target first leaves the binding marked as
    // released from this point on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the reference from the view to the anonymous listener, which
    // holds the activity.
    viewActionLoginWX.setOnClickListener(null);
    viewActionLoginWX = null;
    viewActionPhoneLogin.setOnClickListener(null);
    viewActionPhoneLogin = null;
    viewActionRegister.setOnClickListener(null);
    viewActionRegister = null;
    viewActionProtocol.setOnClickListener(null);
    viewActionProtocol = null;
  }
}
