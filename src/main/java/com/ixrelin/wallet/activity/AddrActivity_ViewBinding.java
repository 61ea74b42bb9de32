/*
 * Connects AddrActivity's annotated fields and its back-icon click to views found in the inflated
 * layout, and undoes that in unbind. The constructor looks up each required id and casts the view
 * to the field's type. The back icon gets a debouncing listener that forwards to onViewClicked.
 * unbind nulls every field and the listener, and can succeed only once.
 */
package com.ixrelin.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrelin.wallet.R;

public class AddrActivity_ViewBinding implements Unbinder {
  private AddrActivity target;

  private View titleBarIvLeftView;

  @UiThread
  public AddrActivity_ViewBinding(final AddrActivity target, View source) {
    this.target = target;

    View view;
    // The raw view is kept in titleBarIvLeftView so that unbind can later detach its click
    // listener.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'titleBarIvLeft' and method 'onViewClicked'");
    target.titleBarIvLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'titleBarIvLeft'", ImageView.class);
    titleBarIvLeftView = view;
    // DebouncingOnClickListener passes clicks through doClick to the activity's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleBarTvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'titleBarTvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddrActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarIvLeft = null;
    target.titleBarTvTitle = null;
    target.recyclerView = null;
    target.layoutTop = null;
    target.layoutStatus = null;

    // The listener is removed so the view no longer holds this binding or the activity.
    titleBarIvLeftView.setOnClickListener(null);
    titleBarIvLeftView = null;
  }
}
