/*
 * Binds SetPwdActivity's thirteen annotated fields to views in the given layout. Clicks from the
 * back arrow, confirm and forgot views go to onViewClicked through debouncing listeners. unbind
 * clears all fields, removes the three listeners, and throws if called a second time.
 */
package com.ixrelin.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrelin.wallet.R;

public class SetPwdActivity_ViewBinding implements Unbinder {
  private SetPwdActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View ivLeftView;
  private View tvPaymentView;
  private View tvForgotView;

  @UiThread
  public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onViewClicked(v);
      }
    });
    target.etPwd1 = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etPwd1'", EditText.class);
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_newPwd, "field 'etPwd2'", EditText.class);
    target.etPwd3 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd3'", EditText.class);
    // The confirm view has the id tv_enter but fills the field tvPayment.
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvPayment' and method 'onViewClicked'");
    target.tvPayment = Utils.castView(view, R.id.tv_enter, "field 'tvPayment'", TextView.class);
    tvPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onViewClicked(v);
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_old_pwd, "field 'linearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forgot, "field 'tvForgot' and method 'onViewClicked'");
    target.tvForgot = Utils.castView(view, R.id.tv_forgot, "field 'tvForgot'", TextView.class);
    tvForgotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This field is typed View, so it is looked up without a cast.
    target.view = Utils.findRequiredView(source, R.id.tv_test, "field 'view'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.layoutPwdHint = Utils.findRequiredViewAsType(source, R.id.layout_pwd_hint, "field 'layoutPwdHint'", LinearLayout.class);
    target.tvHintPWd = Utils.findRequiredViewAsType(source, R.id.tv_hint_pwd, "field 'tvHintPWd'", TextView.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPwdActivity target = this.target;
    // A second call fails here, because target is cleared just below.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivLeft = null;
    target.etPwd1 = null;
    target.etPwd2 = null;
    target.etPwd3 = null;
    target.tvPayment = null;
    target.linearLayout = null;
    target.tvForgot = null;
    target.tvTitle = null;
    target.view = null;
    target.progressBar = null;
    target.layoutPwdHint = null;
    target.tvHintPWd = null;
    target.layoutStatus = null;

    // Detaching the listeners stops later clicks from reaching the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvPaymentView.setOnClickListener(null);
    tvPaymentView = null;
    tvForgotView.setOnClickListener(null);
    tvForgotView = null;
  }
}
