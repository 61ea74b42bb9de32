/*
 * Connects AboutActivity's fields to views found under a source view and sends clicks on five of
 * them to onViewClicked. The constructor looks up each id and casts the view to the field's type.
 * The five clickable views are also kept in this object, so unbind can remove their listeners
 * after target's fields are cleared. unbind clears every field and listener, and a second call
 * throws IllegalStateException.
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

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null then marks the bindings as cleared.
   */
  private AboutActivity target;

  /**
   * These five references exist only so unbind can detach listeners after nulling target's fields.
   */
  private View titleBarIvLeftView;
  private View layoutTelegramView;
  private View layoutTwitterView;
  private View ivMyUrlView;
  private View layoutWebView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and it appears in the error raised when
    // the id is missing from source.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'titleBarIvLeft' and method 'onViewClicked'");
    target.titleBarIvLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'titleBarIvLeft'", ImageView.class);
    titleBarIvLeftView = view;
    // All five clickable views share onViewClicked, which tells them apart by view id. The
    // debouncing listener filters out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_telegram, "field 'layoutTelegram' and method 'onViewClicked'");
    target.layoutTelegram = Utils.castView(view, R.id.layout_telegram, "field 'layoutTelegram'", LinearLayout.class);
    layoutTelegramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_twitter, "field 'layoutTwitter' and method 'onViewClicked'");
    target.layoutTwitter = Utils.castView(view, R.id.layout_twitter, "field 'layoutTwitter'", LinearLayout.class);
    layoutTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The text views have no click handler, so they are looked up and cast in one call. The lookup
    // order does not matter because each field is independent.
    target.tvTelegram = Utils.findRequiredViewAsType(source, R.id.tv_telegram, "field 'tvTelegram'", TextView.class);
    target.tvTwitter = Utils.findRequiredViewAsType(source, R.id.tv_twitter, "field 'tvTwitter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_myurl, "field 'ivMyUrl' and method 'onViewClicked'");
    target.ivMyUrl = Utils.castView(view, R.id.iv_myurl, "field 'ivMyUrl'", ImageView.class);
    ivMyUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvBanben = Utils.findRequiredViewAsType(source, R.id.tv_banben, "field 'tvBanben'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_web, "field 'layoutWeb' and method 'onViewClicked'");
    target.layoutWeb = Utils.castView(view, R.id.layout_web, "field 'layoutWeb'", LinearLayout.class);
    layoutWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvWeb = Utils.findRequiredViewAsType(source, R.id.tv_web, "field 'tvWeb'", TextView.class);
    // The status-bar spacer is bound here so onCreate can set its height right after binding.
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // The target is read into a local and the field is cleared at once, so a repeated unbind fails
    // at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarIvLeft = null;
    target.layoutTelegram = null;
    target.layoutTwitter = null;
    target.tvTelegram = null;
    target.tvTwitter = null;
    target.ivMyUrl = null;
    target.tvBanben = null;
    target.layoutWeb = null;
    target.tvWeb = null;
    target.layoutStatus = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the activity.
    titleBarIvLeftView.setOnClickListener(null);
    titleBarIvLeftView = null;
    layoutTelegramView.setOnClickListener(null);
    layoutTelegramView = null;
    layoutTwitterView.setOnClickListener(null);
    layoutTwitterView = null;
    ivMyUrlView.setOnClickListener(null);
    ivMyUrlView = null;
    layoutWebView.setOnClickListener(null);
    layoutWebView = null;
  }
}
