/*
 * Connects CertificationActivity's annotated fields to its layout and sends clicks on the enter
 * button and the back icon to onViewClicked. The constructor finds each view by id with a type
 * check and keeps the two clickable views in its own fields. unbind clears the target's fields,
 * then removes the two listeners; it works once and throws IllegalStateException on a second call.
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

public class CertificationActivity_ViewBinding implements Unbinder {
  private CertificationActivity target;

  private View viewTvEnter;

  private View viewTitleBarIvLeft;

  @UiThread
  public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception that names the quoted field when the id is missing or the view has a
    // different type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etNo = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'etNo'", EditText.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // The view is looked up without a type first, so the same reference can be cast into the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    viewTvEnter = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // dispatched, so a quick double tap on enter does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back icon is bound to the field ivLeft, so the description names ivLeft even though the
    // id is titleBar_iv_left.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    viewTitleBarIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etNo = null;
    target.tvError = null;
    target.tvEnter = null;
    target.ivLeft = null;
    target.tvTel = null;
    target.layoutStatus = null;

    // Removing the listeners drops the anonymous listeners' references to the activity from these
    // views.
    viewTvEnter.setOnClickListener(null);
    viewTvEnter = null;
    viewTitleBarIvLeft.setOnClickListener(null);
    viewTitleBarIvLeft = null;
  }
}
