/*
 * Connects WebActivity's annotated fields to views in its layout and routes clicks on the back
 * icon to onClick. The constructor finds and casts each required view, failing if an id is
 * missing. unbind nulls those fields and detaches the listener, and a second unbind throws
 * IllegalStateException.
 */
package com.ixrelin.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrelin.wallet.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * Held only so unbind can detach the click listener installed on it.
   */
  private View titleBarIvLeftView;

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'titleBarIvLeft' and method 'onClick'");
    target.titleBarIvLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'titleBarIvLeft'", ImageView.class);
    titleBarIvLeftView = view;
    // The debouncing listener ignores clicks arriving in quick succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleBarTvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'titleBarTvTitle'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding released, which is what makes a later unbind call
    // throw.
    this.target = null;

    target.titleBarIvLeft = null;
    target.titleBarTvTitle = null;
    target.linearLayout = null;
    target.layoutTop = null;
    target.layoutStatus = null;

    titleBarIvLeftView.setOnClickListener(null);
    titleBarIvLeftView = null;
  }
}
