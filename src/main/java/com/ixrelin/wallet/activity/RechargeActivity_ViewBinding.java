/*
 * Connects RechargeActivity's annotated view fields and its click handler to the inflated layout.
 * The constructor looks up each view by id and casts it to the field's type, failing with the
 * quoted description if the view is missing or of the wrong type. It also wires tv_copyUrl and
 * titleBar_iv_left to onViewClicked through debouncing listeners. unbind reverses all of this and
 * may run only once.
 */
package com.ixrelin.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrelin.wallet.R;
import com.mrxmgd.baselib.view.MImageView;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * Both clickable views are kept so unbind can detach their listeners. backView has no matching
   * activity field, so this reference is the only way to reach it again.
   */
  private View copyUrlView;

  private View backView;

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
    // tv_copyUrl is looked up once and used twice: it is cast into tvCopyUrl and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_copyUrl, "field 'tvCopyUrl' and method 'onViewClicked'");
    target.tvCopyUrl = Utils.castView(view, R.id.tv_copyUrl, "field 'tvCopyUrl'", TextView.class);
    copyUrlView = view;
    // The debouncing listener ignores further clicks until a reset it posts to the main thread has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", MImageView.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivQrcode = null;
    target.tvUrl = null;
    target.tvCopyUrl = null;
    target.ivAvatar = null;
    target.layoutStatus = null;

    // Detaching the listeners stops the views from calling back into the finished activity.
    copyUrlView.setOnClickListener(null);
    copyUrlView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
