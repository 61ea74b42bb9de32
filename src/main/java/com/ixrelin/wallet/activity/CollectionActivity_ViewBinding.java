/*
 * Connects CollectionActivity to its layout. The constructor looks up each view the activity uses
 * by id and stores it in the matching activity field. It also sends clicks on the copy link and
 * the title-bar back arrow to onViewClicked. unbind reverses this: it clears the fields and
 * detaches both listeners, so the binding no longer holds the activity or its views.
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
import com.mrxmgd.baselib.view.MImageView;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View viewCopyUrl;

  private View viewTitleBarLeft;

  @UiThread
  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copyUrl, "field 'tvCopyUrl' and method 'onViewClicked'");
    target.tvCopyUrl = Utils.castView(view, R.id.tv_copyUrl, "field 'tvCopyUrl'", TextView.class);
    viewCopyUrl = view;
    // The debounced listener drops quick repeat taps, then forwards the view to the activity's
    // handler, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", MImageView.class);
    target.etGetMoney = Utils.findRequiredViewAsType(source, R.id.et_getMoney, "field 'etGetMoney'", EditText.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    // The back arrow has no field of its own, so only the click method is named in its error
    // description.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "method 'onViewClicked'");
    viewTitleBarLeft = view;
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
    CollectionActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivQrcode = null;
    target.tvUrl = null;
    target.tvCopyUrl = null;
    target.ivAvatar = null;
    target.etGetMoney = null;
    target.layoutStatus = null;

    viewCopyUrl.setOnClickListener(null);
    viewCopyUrl = null;
    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
  }
}
