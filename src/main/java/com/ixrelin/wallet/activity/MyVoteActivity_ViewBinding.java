/*
 * Binds MyVoteActivity's ten view fields from a layout root and routes clicks on the back icon and
 * on the submit text to the activity's single onViewClicked(View), which switches on the view id.
 * unbind clears the fields and both listeners and may run only once.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class MyVoteActivity_ViewBinding implements Unbinder {
  /**
   * Nulled on unbind; a non-null value marks the bindings as live.
   */
  private MyVoteActivity target;

  /**
   * Both click-bound views are kept so unbind can remove the listeners from the exact views that
   * received them.
   */
  private View viewTitleBarIvLeft;

  private View viewTvEnter;

  @UiThread
  public MyVoteActivity_ViewBinding(final MyVoteActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from source, so the layout must contain all
    // ten ids.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    viewTitleBarIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The clicked view is passed through so onViewClicked can tell the back icon from the
        // submit text by id.
        target.onViewClicked(view);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num1, "field 'tvNum1'", TextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tvNum2'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    viewTvEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'circleImageView'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVoteActivity target = this.target;
    // Calling unbind twice throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.layoutStatus = null;
    target.tvName = null;
    target.etAmount = null;
    target.tvNum1 = null;
    target.tvNum2 = null;
    target.etPwd = null;
    target.tvEnter = null;
    target.circleImageView = null;

    // Listeners are cleared through the saved view references, not through target, whose fields
    // are already null.
    viewTitleBarIvLeft.setOnClickListener(null);
    viewTitleBarIvLeft = null;
    viewTvEnter.setOnClickListener(null);
    viewTvEnter = null;
  }
}
