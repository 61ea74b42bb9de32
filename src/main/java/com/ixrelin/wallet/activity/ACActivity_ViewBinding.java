/*
 * Connects ACActivity's fields to views found under a source view and sends clicks on three of
 * them to onViewClicked. The constructor looks up each id and stores the view in the matching
 * field of target. The three clickable views are also kept here, so unbind can remove their
 * listeners after target's fields are cleared. unbind may run only once; a second call throws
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

public class ACActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null then marks the bindings as already cleared.
   */
  private ACActivity target;

  /**
   * Kept here because unbind nulls target's fields before it removes the listeners.
   */
  private View layoutUserView;
  private View layoutUser2View;
  private View ivLeftView;

  @UiThread
  public ACActivity_ViewBinding(final ACActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and it appears in the error raised when
    // the id is missing from source.
    view = Utils.findRequiredView(source, R.id.layout_user, "field 'layoutUser' and method 'onViewClicked'");
    target.layoutUser = Utils.castView(view, R.id.layout_user, "field 'layoutUser'", LinearLayout.class);
    layoutUserView = view;
    // The debouncing listener filters out rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user2, "field 'layoutUser2' and method 'onViewClicked'");
    target.layoutUser2 = Utils.castView(view, R.id.layout_user2, "field 'layoutUser2'", LinearLayout.class);
    layoutUser2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click handler are looked up and cast in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_attestation, "field 'tvHint'", TextView.class);
    target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint_2, "field 'tvHint2'", TextView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACActivity target = this.target;
    // The target is read into a local and the field is cleared at once, so a repeated unbind fails
    // at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutUser = null;
    target.layoutUser2 = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvHint = null;
    target.tvHint2 = null;
    target.layoutTop = null;
    target.layoutStatus = null;

    // Each listener is removed before the view reference is dropped, so the views no longer call
    // into the activity.
    layoutUserView.setOnClickListener(null);
    layoutUserView = null;
    layoutUser2View.setOnClickListener(null);
    layoutUser2View = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
