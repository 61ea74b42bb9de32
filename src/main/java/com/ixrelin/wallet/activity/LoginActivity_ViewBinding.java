/*
 * Binds LoginActivity's views from a root view and routes clicks on the enter, register, forgot
 * and get-code views to onViewClicked. The constructor looks up each required view by id, casts it
 * to the field's type, and keeps the clickable views so that unbind can detach their listeners
 * later. unbind nulls the target's fields and listeners, and a second call throws.
 */
package com.ixrelin.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrelin.wallet.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvGetCodeView;

  private View tvEnterView;

  private View tvForgotView;

  private View tvRegisteView;

  /**
   * Each findRequired lookup fails with an error naming the field if the id is absent from source,
   * so the layout must contain all seven ids.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    tvEnterView = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so rapid taps
    // on enter do not send several login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_registe, "field 'tvRegiste' and method 'onViewClicked'");
    target.tvRegiste = Utils.castView(view, R.id.tv_registe, "field 'tvRegiste'", TextView.class);
    tvRegisteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot, "field 'tvForgot' and method 'onViewClicked'");
    target.tvForgot = Utils.castView(view, R.id.tv_forgot, "field 'tvForgot'", TextView.class);
    tvForgotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
  }

  /**
   * Must be called at most once; the null target marks bindings that are already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTel = null;
    target.etPwd = null;
    target.tvEnter = null;
    target.tvRegiste = null;
    target.tvForgot = null;
    target.tvGetCode = null;
    target.etCode = null;

    // Clearing the listeners means the views no longer hold the anonymous listeners that reference
    // the target.
    tvEnterView.setOnClickListener(null);
    tvEnterView = null;
    tvRegisteView.setOnClickListener(null);
    tvRegisteView = null;
    tvForgotView.setOnClickListener(null);
    tvForgotView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
  }
}
