/*
 * Connects MainActivity's view fields to views in the inflated layout, routes clicks on the five
 * tabs to onViewClicked, and undoes both in unbind. The constructor looks up each id in source,
 * throwing if a required view is missing or of the wrong type, and keeps each tab view so its
 * listener can be removed later. unbind may run only once: it clears target first, so a second
 * call throws IllegalStateException.
 */
package com.ixrelin.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrelin.wallet.R;
import com.mrxmgd.baselib.view.MTabView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View tabWalletView;
  private View tabExchangeView;
  private View tabHardwareView;
  private View tabUserCenterView;
  private View tabMessageView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    View view = Utils.findRequiredView(source, R.id.tab_wallet, "field 'tabWallet' and method 'onViewClicked'");
    target.tabWallet = Utils.castView(view, R.id.tab_wallet, "field 'tabWallet'", MTabView.class);
    tabWalletView = view;
    // The debouncing listener ignores further clicks until the current click has finished
    // dispatching, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_exchange, "field 'tabExchange' and method 'onViewClicked'");
    target.tabExchange = Utils.castView(view, R.id.tab_exchange, "field 'tabExchange'", MTabView.class);
    tabExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_hardware, "field 'tabHardware' and method 'onViewClicked'");
    target.tabHardware = Utils.castView(view, R.id.tab_hardware, "field 'tabHardware'", MTabView.class);
    tabHardwareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_userCenter, "field 'tabUserCenter' and method 'onViewClicked'");
    target.tabUserCenter = Utils.castView(view, R.id.tab_userCenter, "field 'tabUserCenter'", MTabView.class);
    tabUserCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up only; btnM has no click binding.
    target.btnM = Utils.findRequiredViewAsType(source, R.id.btn_message, "field 'btnM'", Button.class);
    view = Utils.findRequiredView(source, R.id.tab_message, "field 'tabMessage' and method 'onViewClicked'");
    target.tabMessage = Utils.castView(view, R.id.tab_message, "field 'tabMessage'", MTabView.class);
    tabMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.tabWallet = null;
    target.tabExchange = null;
    target.tabHardware = null;
    target.tabUserCenter = null;
    target.btnM = null;
    target.tabMessage = null;

    // Removing the listeners stops the views from holding references to the binding and the
    // released activity.
    tabWalletView.setOnClickListener(null);
    tabWalletView = null;
    tabExchangeView.setOnClickListener(null);
    tabExchangeView = null;
    tabHardwareView.setOnClickListener(null);
    tabHardwareView = null;
    tabUserCenterView.setOnClickListener(null);
    tabUserCenterView = null;
    tabMessageView.setOnClickListener(null);
    tabMessageView = null;
  }
}
