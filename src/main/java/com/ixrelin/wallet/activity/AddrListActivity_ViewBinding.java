/*
 * Connects AddrListActivity's annotated fields and its two title-icon clicks to views found in the
 * inflated layout. The constructor looks up each required id and casts the view to the field's
 * type. Each icon gets a debouncing listener that forwards to the shared onViewClicked, which
 * tells the two apart by view id. unbind nulls every field and both listeners, and can succeed
 * only once.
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

public class AddrListActivity_ViewBinding implements Unbinder {
  private AddrListActivity target;

  private View titleBarIvLeftView;

  private View titleBarIvRightView;

  @UiThread
  public AddrListActivity_ViewBinding(final AddrListActivity target, View source) {
    this.target = target;

    View view;
    // The left icon's raw view is kept so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'titleBarIvLeft' and method 'onViewClicked'");
    target.titleBarIvLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'titleBarIvLeft'", ImageView.class);
    titleBarIvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleBarTvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'titleBarTvTitle'", TextView.class);
    // The right icon is found the same way and kept in its own field, because unbind must detach
    // both listeners separately.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_right, "field 'titleBarIvRight' and method 'onViewClicked'");
    target.titleBarIvRight = Utils.castView(view, R.id.titleBar_iv_right, "field 'titleBarIvRight'", ImageView.class);
    titleBarIvRightView = view;
    // This listener also calls onViewClicked. The activity's switch on the view id sends it to the
    // add-dialog branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddrListActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarIvLeft = null;
    target.titleBarTvTitle = null;
    target.titleBarIvRight = null;
    target.recyclerView = null;
    target.ivHint = null;
    target.layoutTop = null;
    target.layoutStatus = null;

    // Both stored views drop their listeners and references, so neither keeps the activity
    // reachable after unbinding.
    titleBarIvLeftView.setOnClickListener(null);
    titleBarIvLeftView = null;
    titleBarIvRightView.setOnClickListener(null);
    titleBarIvRightView = null;
  }
}
