/*
 * Connects RegisteActivity's annotated fields and its click handler to the inflated layout. The
 * constructor finds each view by id and casts it to the field's type, failing with the quoted
 * field description when a view is missing or of the wrong type. The get-code, enter and login
 * views also get debouncing listeners that all call onViewClicked, which tells them apart by view
 * id. unbind nulls every field, detaches those three listeners, and may be called only once.
 */
package com.ixrelin.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrelin.wallet.R;

public class RegisteActivity_ViewBinding implements Unbinder {
  private RegisteActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after clearing
   * the activity's fields.
   */
  private View getCodeView;

  private View enterView;

  private View loginView;

  @UiThread
  public RegisteActivity_ViewBinding(final RegisteActivity target, View source) {
    this.target = target;

    View view;
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // Each clickable view is found once, then cast into its field and given the listener, so the
    // field and the listener share one object.
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onViewClicked'");
    target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    getCodeView = view;
    // The debouncing listener ignores further clicks until a reset it posts to the main thread has
    // run, and then hands the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etInvite = Utils.findRequiredViewAsType(source, R.id.et_invite, "field 'etInvite'", EditText.class);
    target.layoutInvite = Utils.findRequiredViewAsType(source, R.id.layout_invite, "field 'layoutInvite'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The password meter's views get no listeners here; the text watcher in RegisteActivity drives
    // them.
    target.layoutPwdHint = Utils.findRequiredViewAsType(source, R.id.layout_pwd_hint, "field 'layoutPwdHint'", LinearLayout.class);
    target.tvHintPWd = Utils.findRequiredViewAsType(source, R.id.tv_hint_pwd, "field 'tvHintPWd'", TextView.class);
    target.layoutPwd1 = Utils.findRequiredViewAsType(source, R.id.layout_pwd1, "field 'layoutPwd1'", RelativeLayout.class);
    target.layoutPwd2 = Utils.findRequiredViewAsType(source, R.id.layout_pwd2, "field 'layoutPwd2'", RelativeLayout.class);
    target.layoutPwd3 = Utils.findRequiredViewAsType(source, R.id.layout_pwd3, "field 'layoutPwd3'", RelativeLayout.class);
    target.tvPwd1 = Utils.findRequiredViewAsType(source, R.id.tv_pwd1, "field 'tvPwd1'", TextView.class);
    target.tvPwd2 = Utils.findRequiredViewAsType(source, R.id.tv_pwd2, "field 'tvPwd2'", TextView.class);
    target.tvPwd3 = Utils.findRequiredViewAsType(source, R.id.tv_pwd3, "field 'tvPwd3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisteActivity target = this.target;
    // Clearing target first makes any second unbind call fail here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTel = null;
    target.etCode = null;
    target.tvGetcode = null;
    target.etPwd = null;
    target.etInvite = null;
    target.layoutInvite = null;
    target.tvEnter = null;
    target.tvLogin = null;
    target.layoutPwdHint = null;
    target.tvHintPWd = null;
    target.layoutPwd1 = null;
    target.layoutPwd2 = null;
    target.layoutPwd3 = null;
    target.tvPwd1 = null;
    target.tvPwd2 = null;
    target.tvPwd3 = null;

    // Detaching the listeners stops these views from calling back into the destroyed activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    enterView.setOnClickListener(null);
    enterView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
