/*
 * Butter Knife binding for LockingTransferActivity. The constructor finds each required view by id
 * and assigns it to the activity's field. It sends clicks on five views to onViewClicked through
 * debouncing listeners. Both title-bar icons get a listener but no field, so they are kept only
 * here. unbind clears the fields, removes all five listeners, and may run only once.
 */
package com.ixrelin.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrelin.wallet.R;

/**
 * The binding and the activity's fields must stay in step, since each assignment writes straight
 * into a field of the activity.
 */
public class LockingTransferActivity_ViewBinding implements Unbinder {
  private LockingTransferActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener.
   */
  private View tvPaymentView;
  private View ivChooseView;
  private View tvForgotView;
  private View ivLeftView;
  private View ivRightView;

  @UiThread
  public LockingTransferActivity_ViewBinding(final LockingTransferActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTransfer = Utils.findRequiredViewAsType(source, R.id.tv_transfer, "field 'tvTransfer'", TextView.class);
    // A required lookup fails if the id is missing from the layout, and the string names what
    // needed the view in that error.
    view = Utils.findRequiredView(source, R.id.tv_payment, "field 'tvPayment' and method 'onViewClicked'");
    target.tvPayment = Utils.castView(view, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    tvPaymentView = view;
    // The debouncing listener drops rapid repeat taps, so one tap cannot start two payment flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The input fields get no listener, so each is found and cast in one call.
    target.etPayee = Utils.findRequiredViewAsType(source, R.id.et_payee_item, "field 'etPayee'", EditText.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount_item, "field 'etAmount'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pay_pwd_item, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_choose, "field 'ivChoose' and method 'onViewClicked'");
    target.ivChoose = Utils.castView(view, R.id.iv_choose, "field 'ivChoose'", ImageView.class);
    ivChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot, "field 'tvForgot' and method 'onViewClicked'");
    target.tvForgot = Utils.castView(view, R.id.tv_forgot, "field 'tvForgot'", TextView.class);
    tvForgotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    // The left title-bar icon is bound only for its click handler, with no activity field.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "method 'onViewClicked'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The right title-bar icon starts the QR scan through onViewClicked and also has no field.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_right, "method 'onViewClicked'");
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockingTransferActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTransfer = null;
    target.tvPayment = null;
    target.etPayee = null;
    target.etAmount = null;
    target.etPwd = null;
    target.ivChoose = null;
    target.tvForgot = null;
    target.layoutStatus = null;

    // Clearing the listeners means the views no longer keep a reference to the activity after
    // unbind.
    tvPaymentView.setOnClickListener(null);
    tvPaymentView = null;
    ivChooseView.setOnClickListener(null);
    ivChooseView = null;
    tvForgotView.setOnClickListener(null);
    tvForgotView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
