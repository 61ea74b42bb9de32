/*
 * Connects BRCActivity's annotated fields to views in its layout and routes clicks from six of
 * them to onViewClicked. The constructor finds each view by id, casts it to the field's type and
 * stores it in the target. It keeps the six clickable views in its own fields so unbind can later
 * detach their listeners. unbind works only once: it clears the target's view fields and those
 * listeners, and a second call throws IllegalStateException.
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
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class BRCActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private BRCActivity target;

  /**
   * The clickable views are held here as well as in the target, because unbind nulls the target's
   * fields before it removes these listeners.
   */
  private View viewLayoutRecharge;

  private View viewLayoutExtra;

  private View viewLayoutReceipt;

  private View viewTitleBarIvLeft;

  private View viewTitleBarTvRight;

  private View viewLayoutTransfer;

  @UiThread
  public BRCActivity_ViewBinding(final BRCActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception that names the quoted field when the id is missing from the layout or
    // the view has a different type.
    target.tvBance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBance'", TextView.class);
    target.tvAsset = Utils.findRequiredViewAsType(source, R.id.tv_asset, "field 'tvAsset'", TextView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    // A view with a click handler is first looked up without a type, so the same reference can be
    // cast into the field and also kept for unbind; the description names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.layout_recharge, "field 'layoutRecharge' and method 'onViewClicked'");
    target.layoutRecharge = Utils.castView(view, R.id.layout_recharge, "field 'layoutRecharge'", LinearLayout.class);
    viewLayoutRecharge = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // dispatched, so a quick double tap does not start the same request or screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Forwards the clicked view itself; onViewClicked chooses the action by the view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_extra, "field 'layoutExtra' and method 'onViewClicked'");
    target.layoutExtra = Utils.castView(view, R.id.layout_extra, "field 'layoutExtra'", LinearLayout.class);
    viewLayoutExtra = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_receipt, "field 'layoutReceipt' and method 'onViewClicked'");
    target.layoutReceipt = Utils.castView(view, R.id.layout_receipt, "field 'layoutReceipt'", LinearLayout.class);
    viewLayoutReceipt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'titleBarIvLeft' and method 'onViewClicked'");
    target.titleBarIvLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'titleBarIvLeft'", ImageView.class);
    viewTitleBarIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_tv_right, "field 'titleBarTvRight' and method 'onViewClicked'");
    target.titleBarTvRight = Utils.castView(view, R.id.titleBar_tv_right, "field 'titleBarTvRight'", TextView.class);
    viewTitleBarTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_transfer, "field 'layoutTransfer' and method 'onViewClicked'");
    target.layoutTransfer = Utils.castView(view, R.id.layout_transfer, "field 'layoutTransfer'", LinearLayout.class);
    viewLayoutTransfer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BRCActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBance = null;
    target.tvAsset = null;
    target.layoutTop = null;
    target.layoutRecharge = null;
    target.layoutExtra = null;
    target.layoutReceipt = null;
    target.recyclerView = null;
    target.titleBarIvLeft = null;
    target.titleBarTvRight = null;
    target.layoutTransfer = null;
    target.ivHint = null;
    target.tvTotalPrice = null;
    target.layoutStatus = null;

    // Removing each listener drops the anonymous listener's reference to the activity from the
    // view.
    viewLayoutRecharge.setOnClickListener(null);
    viewLayoutRecharge = null;
    viewLayoutExtra.setOnClickListener(null);
    viewLayoutExtra = null;
    viewLayoutReceipt.setOnClickListener(null);
    viewLayoutReceipt = null;
    viewTitleBarIvLeft.setOnClickListener(null);
    viewTitleBarIvLeft = null;
    viewTitleBarTvRight.setOnClickListener(null);
    viewTitleBarTvRight = null;
    viewLayoutTransfer.setOnClickListener(null);
    viewLayoutTransfer = null;
  }
}
