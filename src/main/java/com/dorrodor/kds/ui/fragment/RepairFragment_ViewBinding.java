/*
 * Connects a RepairFragment to its layout: the constructor fills the fragment's ten view fields,
 * including the submit button, which also gets a click listener that calls onViewClicked(). unbind
 * clears those fields and the listener, and a second unbind call throws.
 */
package com.dorrodor.kds.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.kds.R;
import com.dorrodor.kds.widget.custom.ItemEditContentView;
import com.dorrodor.kds.widget.custom.ItemEditView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class RepairFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also uses it to detect a repeated call.
   */
  private RepairFragment target;

  private View viewBTSure;

  @UiThread
  public RepairFragment_ViewBinding(final RepairFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here with an exception naming the field.
    target.mCBPerson = Utils.findRequiredViewAsType(source, R.id.mCBPerson, "field 'mCBPerson'", AppCompatCheckBox.class);
    target.mCBCompany = Utils.findRequiredViewAsType(source, R.id.mCBCompany, "field 'mCBCompany'", AppCompatCheckBox.class);
    target.mLabelName = Utils.findRequiredViewAsType(source, R.id.mLabelName, "field 'mLabelName'", ItemEditView.class);
    target.mLabelPhone = Utils.findRequiredViewAsType(source, R.id.mLabelPhone, "field 'mLabelPhone'", ItemEditView.class);
    target.mLabelAddress = Utils.findRequiredViewAsType(source, R.id.mLabelAddress, "field 'mLabelAddress'", ItemEditView.class);
    target.mLabelProduct = Utils.findRequiredViewAsType(source, R.id.mLabelProduct, "field 'mLabelProduct'", ItemEditView.class);
    target.mLabelProModel = Utils.findRequiredViewAsType(source, R.id.mLabelProModel, "field 'mLabelProModel'", ItemEditView.class);
    target.mLabelContent = Utils.findRequiredViewAsType(source, R.id.mLabelContent, "field 'mLabelContent'", ItemEditContentView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The submit button is looked up once for both uses, then cast to QMUIRoundButton for the
    // field; its View reference is kept so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.mBTSure, "field 'mBTSure' and method 'onViewClicked'");
    target.mBTSure = Utils.castView(view, R.id.mBTSure, "field 'mBTSure'", QMUIRoundButton.class);
    viewBTSure = view;
    // The debouncing listener collapses rapid repeat taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCBPerson = null;
    target.mCBCompany = null;
    target.mLabelName = null;
    target.mLabelPhone = null;
    target.mLabelAddress = null;
    target.mLabelProduct = null;
    target.mLabelProModel = null;
    target.mLabelContent = null;
    target.mRecyclerView = null;
    target.mBTSure = null;

    // Detaching the listener drops its hold on the fragment.
    viewBTSure.setOnClickListener(null);
    viewBTSure = null;
  }
}
