/*
 * Connects CommentView to its child views. The constructor looks up every required id in source,
 * stores the typed views in the target's fields, and hooks the ten star containers to the target's
 * two click handlers. It also keeps each container in a field of its own so unbind can remove that
 * container's listener. unbind then clears the target's fields; it may run only once, and after it
 * the target must not use those fields.
 */
package com.dorrodor.kds.widget.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.kds.R;

public class CommentView_ViewBinding implements Unbinder {
  /**
   * Bound view; unbind sets it to null, which is how a second unbind is detected.
   */
  private CommentView target;

  /**
   * The ten containers that get click listeners, kept here only so unbind can detach them.
   */
  private View attitude1Click;

  private View attitude2Click;

  private View attitude3Click;

  private View attitude4Click;

  private View attitude5Click;

  private View quality1Click;

  private View quality2Click;

  private View quality3Click;

  private View quality4Click;

  private View quality5Click;

  @UiThread
  public CommentView_ViewBinding(CommentView target) {
    this(target, target);
  }

  /**
   * A lookup throws if an id is missing or the view has the wrong type, and the description string
   * names the field and method in the message. A layout mismatch therefore fails here rather than
   * as a later null.
   */
  @UiThread
  public CommentView_ViewBinding(final CommentView target, View source) {
    this.target = target;

    // One local is reused for each container, so the same reference can be cast into the field and
    // also kept for unbind.
    View view;
    target.mIvA1 = Utils.findRequiredViewAsType(source, R.id.mIvA1, "field 'mIvA1'", ImageView.class);
    // Unlike the plain image fields, containers use separate findRequiredView and castView calls,
    // because the untyped view is also needed to attach the listener and to remember it.
    view = Utils.findRequiredView(source, R.id.mStarAttitude1, "field 'mStarAttitude1' and method 'onViewClickedAttitude'");
    target.mStarAttitude1 = Utils.castView(view, R.id.mStarAttitude1, "field 'mStarAttitude1'", RelativeLayout.class);
    attitude1Click = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks, then calls doClick with the
    // clicked view; the handler tells the five stars apart by that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedAttitude(p0);
      }
    });
    target.mIvA2 = Utils.findRequiredViewAsType(source, R.id.mIvA2, "field 'mIvA2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mStarAttitude2, "field 'mStarAttitude2' and method 'onViewClickedAttitude'");
    target.mStarAttitude2 = Utils.castView(view, R.id.mStarAttitude2, "field 'mStarAttitude2'", RelativeLayout.class);
    attitude2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedAttitude(p0);
      }
    });
    target.mIvA3 = Utils.findRequiredViewAsType(source, R.id.mIvA3, "field 'mIvA3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mStarAttitude3, "field 'mStarAttitude3' and method 'onViewClickedAttitude'");
    target.mStarAttitude3 = Utils.castView(view, R.id.mStarAttitude3, "field 'mStarAttitude3'", RelativeLayout.class);
    attitude3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedAttitude(p0);
      }
    });
    target.mIvA4 = Utils.findRequiredViewAsType(source, R.id.mIvA4, "field 'mIvA4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mStarAttitude4, "field 'mStarAttitude4' and method 'onViewClickedAttitude'");
    target.mStarAttitude4 = Utils.castView(view, R.id.mStarAttitude4, "field 'mStarAttitude4'", RelativeLayout.class);
    attitude4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedAttitude(p0);
      }
    });
    target.mIvA5 = Utils.findRequiredViewAsType(source, R.id.mIvA5, "field 'mIvA5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mStarAttitude5, "field 'mStarAttitude5' and method 'onViewClickedAttitude'");
    target.mStarAttitude5 = Utils.castView(view, R.id.mStarAttitude5, "field 'mStarAttitude5'", RelativeLayout.class);
    attitude5Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedAttitude(p0);
      }
    });
    // The quality row follows the same pattern, routing all five containers to
    // onViewClickedQuality.
    target.mIvQ1 = Utils.findRequiredViewAsType(source, R.id.mIvQ1, "field 'mIvQ1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mStarQuality1, "field 'mStarQuality1' and method 'onViewClickedQuality'");
    target.mStarQuality1 = Utils.castView(view, R.id.mStarQuality1, "field 'mStarQuality1'", RelativeLayout.class);
    quality1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedQuality(p0);
      }
    });
    target.mIvQ2 = Utils.findRequiredViewAsType(source, R.id.mIvQ2, "field 'mIvQ2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mStarQuality2, "field 'mStarQuality2' and method 'onViewClickedQuality'");
    target.mStarQuality2 = Utils.castView(view, R.id.mStarQuality2, "field 'mStarQuality2'", RelativeLayout.class);
    quality2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedQuality(p0);
      }
    });
    target.mIvQ3 = Utils.findRequiredViewAsType(source, R.id.mIvQ3, "field 'mIvQ3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mStarQuality3, "field 'mStarQuality3' and method 'onViewClickedQuality'");
    target.mStarQuality3 = Utils.castView(view, R.id.mStarQuality3, "field 'mStarQuality3'", RelativeLayout.class);
    quality3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedQuality(p0);
      }
    });
    target.mIvQ4 = Utils.findRequiredViewAsType(source, R.id.mIvQ4, "field 'mIvQ4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mStarQuality4, "field 'mStarQuality4' and method 'onViewClickedQuality'");
    target.mStarQuality4 = Utils.castView(view, R.id.mStarQuality4, "field 'mStarQuality4'", RelativeLayout.class);
    quality4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedQuality(p0);
      }
    });
    target.mIvQ5 = Utils.findRequiredViewAsType(source, R.id.mIvQ5, "field 'mIvQ5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mStarQuality5, "field 'mStarQuality5' and method 'onViewClickedQuality'");
    target.mStarQuality5 = Utils.castView(view, R.id.mStarQuality5, "field 'mStarQuality5'", RelativeLayout.class);
    quality5Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedQuality(p0);
      }
    });
    // textView3 has no click binding, so no listener field is kept for it.
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are cleared, any CommentView method that touches the stars fails with a
    // NullPointerException.
    target.mIvA1 = null;
    target.mStarAttitude1 = null;
    target.mIvA2 = null;
    target.mStarAttitude2 = null;
    target.mIvA3 = null;
    target.mStarAttitude3 = null;
    target.mIvA4 = null;
    target.mStarAttitude4 = null;
    target.mIvA5 = null;
    target.mStarAttitude5 = null;
    target.mIvQ1 = null;
    target.mStarQuality1 = null;
    target.mIvQ2 = null;
    target.mStarQuality2 = null;
    target.mIvQ3 = null;
    target.mStarQuality3 = null;
    target.mIvQ4 = null;
    target.mStarQuality4 = null;
    target.mIvQ5 = null;
    target.mStarQuality5 = null;
    target.textView3 = null;

    // Removing each listener drops the container's link back to target, and nulling the field
    // releases the container from this binding.
    attitude1Click.setOnClickListener(null);
    attitude1Click = null;
    attitude2Click.setOnClickListener(null);
    attitude2Click = null;
    attitude3Click.setOnClickListener(null);
    attitude3Click = null;
    attitude4Click.setOnClickListener(null);
    attitude4Click = null;
    attitude5Click.setOnClickListener(null);
    attitude5Click = null;
    quality1Click.setOnClickListener(null);
    quality1Click = null;
    quality2Click.setOnClickListener(null);
    quality2Click = null;
    quality3Click.setOnClickListener(null);
    quality3Click = null;
    quality4Click.setOnClickListener(null);
    quality4Click = null;
    quality5Click.setOnClickListener(null);
    quality5Click = null;
  }
}
