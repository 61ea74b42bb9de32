/*
 * Connects CurrencyActivity to its layout. The constructor finds each bound view by id and writes
 * it into the matching activity field. It attaches a debounced click listener to the back arrow
 * and the four action layouts, and each listener forwards the view to onViewClicked, which
 * dispatches on its id. The five clickable views are also kept in private fields, so unbind can
 * detach their listeners after clearing the activity's fields. A binding works once: after unbind
 * runs, target is null and a second call throws.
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

public class CurrencyActivity_ViewBinding implements Unbinder {
  private CurrencyActivity target;

  /**
   * Each of these five fields holds a clickable view only so that unbind can detach its listener.
   * The back arrow is both the ivLeft field and a click target.
   */
  private View viewTitleBarLeft;

  private View viewReceipt;

  private View viewRecharge;

  private View viewExtra;

  private View viewTransfer;

  @UiThread
  public CurrencyActivity_ViewBinding(final CurrencyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description names both the field and
    // the method that needed the view.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before storing it in ivLeft.
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    viewTitleBarLeft = view;
    // Quick repeat taps are dropped before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_currency_title, "field 'tvTitle'", TextView.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    target.tvAsset = Utils.findRequiredViewAsType(source, R.id.tv_asset, "field 'tvAsset'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_recharge, "field 'layoutRecharge' and method 'onViewClicked'");
    target.layoutRecharge = Utils.castView(view, R.id.layout_recharge, "field 'layoutRecharge'", LinearLayout.class);
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_extra, "field 'layoutExtra' and method 'onViewClicked'");
    target.layoutExtra = Utils.castView(view, R.id.layout_extra, "field 'layoutExtra'", LinearLayout.class);
    viewExtra = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_transfer, "field 'layoutTransfer' and method 'onViewClicked'");
    target.layoutTransfer = Utils.castView(view, R.id.layout_transfer, "field 'layoutTransfer'", LinearLayout.class);
    viewTransfer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_receipt, "field 'layoutReceipt' and method 'onViewClicked'");
    target.layoutReceipt = Utils.castView(view, R.id.layout_receipt, "field 'layoutReceipt'", LinearLayout.class);
    viewReceipt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The view is stored here, but CurrencyActivity then replaces it with the view returned by
    // LRecyclerViewUtils.setStyle.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", LRecyclerView.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrencyActivity target = this.target;
    // Guards against a second unbind, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared first. Then each listener is removed from its cached view and the
    // cache is dropped, so the binding holds no views afterward.
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivHint = null;
    target.tvAsset = null;
    target.tvBalance = null;
    target.tvTotalPrice = null;
    target.layoutRecharge = null;
    target.layoutExtra = null;
    target.layoutTransfer = null;
    target.layoutReceipt = null;
    target.recyclerView = null;
    target.layoutStatus = null;

    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewExtra.setOnClickListener(null);
    viewExtra = null;
    viewTransfer.setOnClickListener(null);
    viewTransfer = null;
    viewReceipt.setOnClickListener(null);
    viewReceipt = null;
  }
}
