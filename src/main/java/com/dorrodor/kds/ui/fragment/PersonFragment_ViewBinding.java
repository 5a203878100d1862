/*
 * Wires a PersonFragment to its layout: the constructor looks up five display views and stores
 * them in the fragment's fields, then finds six action views and sends each one's clicks to the
 * fragment's single onViewClicked(View). unbind reverses both steps and may run only once, after
 * which the fragment no longer reaches its views and no view reaches the fragment.
 */
package com.dorrodor.kds.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.kds.R;
import com.dorrodor.kds.widget.custom.CircleImageView;
import com.dorrodor.kds.widget.custom.VerticalScrollTextView;

public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked there, so it also serves as the flag that the bindings are
   * still live.
   */
  private PersonFragment target;

  /**
   * The six action views are kept only so that unbind can detach their click listeners later.
   */
  private View viewActionOrder;

  private View viewActionInvoice;

  private View viewActionAboutUs;

  private View viewActionChangePW;

  private View viewActionOderFinish;

  private View viewActionOderIng;

  @UiThread
  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout or the view has a different type, so the layout and the fragment must agree.
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.mIvPic, "field 'mIvPic'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mTvOrderIng = Utils.findRequiredViewAsType(source, R.id.mTvOrderIng, "field 'mTvOrderIng'", TextView.class);
    target.mTvOrderFinish = Utils.findRequiredViewAsType(source, R.id.mTvOrderFinish, "field 'mTvOrderFinish'", TextView.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.mMarqueeView, "field 'mMarqueeView'", VerticalScrollTextView.class);
    // Every action view passes the clicked view itself, so PersonFragment must tell the six
    // actions apart by the view's id; the debouncing listener collapses rapid repeat taps into one
    // call.
    view = Utils.findRequiredView(source, R.id.mActionOrder, "method 'onViewClicked'");
    viewActionOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionInvoice, "method 'onViewClicked'");
    viewActionInvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionAboutUs, "method 'onViewClicked'");
    viewActionAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionChangePW, "method 'onViewClicked'");
    viewActionChangePW = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionOderFINISH, "method 'onViewClicked'");
    viewActionOderFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionOderING, "method 'onViewClicked'");
    viewActionOderIng = view;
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
    PersonFragment target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;
    target.mTvName = null;
    target.mTvOrderIng = null;
    target.mTvOrderFinish = null;
    target.mMarqueeView = null;

    // Each anonymous listener holds the fragment, so removing them stops a view that outlives the
    // fragment from keeping it reachable.
    viewActionOrder.setOnClickListener(null);
    viewActionOrder = null;
    viewActionInvoice.setOnClickListener(null);
    viewActionInvoice = null;
    viewActionAboutUs.setOnClickListener(null);
    viewActionAboutUs = null;
    viewActionChangePW.setOnClickListener(null);
    viewActionChangePW = null;
    viewActionOderFinish.setOnClickListener(null);
    viewActionOderFinish = null;
    viewActionOderIng.setOnClickListener(null);
    viewActionOderIng = null;
  }
}
