/*
 * Butter Knife binding for LockingRecordListActivity. The constructor looks up each view in source
 * by id, casts it and stores it in the activity's field. On the three clickable views it installs
 * a debouncing listener that forwards to onViewClicked. unbind clears the fields and listeners,
 * and it may run only once.
 */
package com.ixrelin.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrelin.wallet.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class LockingRecordListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LockingRecordListActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners.
   */
  private View tvLockingView;
  private View btnTransferView;
  private View ivLeftView;

  @UiThread
  public LockingRecordListActivity_ViewBinding(final LockingRecordListActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_locking, "field 'tvLocking' and method 'onViewClicked'");
    target.tvLocking = Utils.castView(view, R.id.tv_locking, "field 'tvLocking'", TextView.class);
    tvLockingView = view;
    // Butter Knife's debouncing listener drops repeated clicks that arrive in quick succession
    // before it calls the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_transfert_me, "field 'btnTransfertMe' and method 'onViewClicked'");
    target.btnTransfertMe = Utils.castView(view, R.id.btn_transfert_me, "field 'btnTransfertMe'", Button.class);
    btnTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no listener, so they are found and cast in a single call.
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockingRecordListActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocking = null;
    target.btnTransfertMe = null;
    target.lRecyclerView = null;
    target.ivHint = null;
    target.ivLeft = null;
    target.layoutStatus = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    tvLockingView.setOnClickListener(null);
    tvLockingView = null;
    btnTransferView.setOnClickListener(null);
    btnTransferView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
