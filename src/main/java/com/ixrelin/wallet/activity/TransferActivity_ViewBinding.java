/*
 * Connects TransferActivity to its layout: the constructor finds each view by id in the given
 * root, casts it and stores it in the matching activity field. The six clickable views also get a
 * debouncing listener that forwards to onViewClicked, and each one is kept in a private field.
 * unbind nulls every activity field, detaches those six listeners and clears the target, after
 * which a second unbind throws.
 */
package com.ixrelin.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrelin.wallet.R;

public class TransferActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private TransferActivity target;

  /**
   * Each of these keeps one clickable view so unbind can remove its listener after the activity's
   * own fields are nulled.
   */
  private View viewTitleBarIvLeft;

  private View viewTitleBarIvRight;

  private View viewTvAll;

  private View viewIvChoose;

  private View viewTvForgot;

  private View viewTvPayment;

  @UiThread
  public TransferActivity_ViewBinding(final TransferActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTransferFee = Utils.findRequiredViewAsType(source, R.id.tv_transfer_fee, "field 'tvTransferFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'titleBarIvLeft' and method 'onViewClicked'");
    target.titleBarIvLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'titleBarIvLeft'", ImageView.class);
    viewTitleBarIvLeft = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so one quick double tap does not
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_iv_right, "field 'titleBarIvRight' and method 'onViewClicked'");
    target.titleBarIvRight = Utils.castView(view, R.id.titleBar_iv_right, "field 'titleBarIvRight'", ImageView.class);
    viewTitleBarIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPayee = Utils.findRequiredViewAsType(source, R.id.et_payee, "field 'etPayee'", EditText.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pay_pwd, "field 'etPwd'", EditText.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_payment, "field 'tvPayment' and method 'onViewClicked'");
    target.tvPayment = Utils.castView(view, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    viewTvPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_choose, "field 'iv_choose' and method 'onViewClicked'");
    target.iv_choose = Utils.castView(view, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    viewIvChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot, "field 'tvForgot' and method 'onViewClicked'");
    target.tvForgot = Utils.castView(view, R.id.tv_forgot, "field 'tvForgot'", TextView.class);
    viewTvForgot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    viewTvAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num1, "field 'tvNum1'", TextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tvNum2'", TextView.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferActivity target = this.target;
    // Reads the target into a local before clearing the field, so the remaining lines can still
    // null its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTransferFee = null;
    target.titleBarIvLeft = null;
    target.titleBarIvRight = null;
    target.etPayee = null;
    target.etAmount = null;
    target.etNote = null;
    target.etPwd = null;
    target.seekbar = null;
    target.textView = null;
    target.tvPayment = null;
    target.iv_choose = null;
    target.tvForgot = null;
    target.tvMin = null;
    target.tvAll = null;
    target.tvNum1 = null;
    target.tvNum2 = null;
    target.layoutStatus = null;

    // Listeners are removed from the kept views rather than through the target's fields, which are
    // already null at this point.
    viewTitleBarIvLeft.setOnClickListener(null);
    viewTitleBarIvLeft = null;
    viewTitleBarIvRight.setOnClickListener(null);
    viewTitleBarIvRight = null;
    viewTvPayment.setOnClickListener(null);
    viewTvPayment = null;
    viewIvChoose.setOnClickListener(null);
    viewIvChoose = null;
    viewTvForgot.setOnClickListener(null);
    viewTvForgot = null;
    viewTvAll.setOnClickListener(null);
    viewTvAll = null;
  }
}
