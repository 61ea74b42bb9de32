/*
 * Binds WalletFragment's ten view fields from the inflated layout and releases them in unbind.
 * Three views, titleBar_iv_left, layout_hint and iv_vote, get debouncing listeners that call the
 * fragment's onViewClicked. The others are only looked up and cast, including a recycler list, a
 * nested scroll view and a swipe-refresh layout.
 */
package com.ixrelin.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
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

/**
 * Provides unbinding from instances of {@link WalletFragment} .
 */
public class WalletFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind finds it null and throws.
   */
  private WalletFragment target;

  /**
   * This field and the next two keep the clickable views only so unbind can detach their
   * listeners.
   */
  private View leftView;

  private View hintView;

  private View voteView;

  /**
   * @param target Target class for view binding.
   * @param source Source on which the bind methods were originally invoked.
   */
  @UiThread
  public WalletFragment_ViewBinding(final WalletFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails with the quoted description if the id is absent, and the cast fails if the
    // view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAsset = Utils.findRequiredViewAsType(source, R.id.tv_asset, "field 'tvAsset'", TextView.class);
    target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'tvSymbol'", TextView.class);
    // layout_vote gets no listener here; of the vote views, only iv_vote is wired to
    // onViewClicked.
    target.layoutVote = Utils.findRequiredViewAsType(source, R.id.layout_vote, "field 'layoutVote'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_hint, "field 'layoutHint' and method 'onViewClicked'");
    target.layoutHint = Utils.castView(view, R.id.layout_hint, "field 'layoutHint'", LinearLayout.class);
    hintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vote, "field 'ivVote' and method 'onViewClicked'");
    target.ivVote = Utils.castView(view, R.id.iv_vote, "field 'ivVote'", ImageView.class);
    voteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    // These three are cast to specific widget classes, so a layout using another class for these
    // ids fails here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", LRecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'nestedScrollView'", NestedScrollView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletFragment target = this.target;
    // Copying target to a local before nulling it lets a repeated call detect the cleared state
    // and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvAsset = null;
    target.tvSymbol = null;
    target.layoutVote = null;
    target.layoutHint = null;
    target.ivVote = null;
    target.layoutStatus = null;
    target.recyclerView = null;
    target.nestedScrollView = null;
    target.swipeRefreshLayout = null;

    // Listeners are removed after the fields are cleared, using the views saved by the
    // constructor.
    leftView.setOnClickListener(null);
    leftView = null;
    hintView.setOnClickListener(null);
    hintView = null;
    voteView.setOnClickListener(null);
    voteView = null;
  }
}
