/*
 * Binds MessageFragment's view fields from an inflated layout and later releases them. The
 * constructor looks up seven views by id and stores each into the fragment. It gives layout_z and
 * layout_k a debouncing listener that forwards clicks to onViewClicked. unbind reverses this once:
 * it nulls the fragment's fields and detaches the two listeners.
 */
package com.ixrelin.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrelin.wallet.R;

/**
 * Provides unbinding from instances of {@link MessageFragment} .
 */
public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private MessageFragment target;

  /**
   * Kept only so unbind can remove the click listener; the matching field in the fragment is
   * nulled separately.
   */
  private View layoutZView;

  private View layoutKView;

  /**
   * @param target Target class for view binding.
   * @param source Source on which the bind methods were originally invoked.
   */
  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is absent from the layout
    // or the view is not a LinearLayout.
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_z, "field 'layoutZ' and method 'onViewClicked'");
    target.layoutZ = Utils.castView(view, R.id.layout_z, "field 'layoutZ'", LinearLayout.class);
    layoutZView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_k, "field 'layoutK' and method 'onViewClicked'");
    target.layoutK = Utils.castView(view, R.id.layout_k, "field 'layoutK'", LinearLayout.class);
    layoutKView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvZHint = Utils.findRequiredViewAsType(source, R.id.tv_z_hint, "field 'tvZHint'", TextView.class);
    target.tvKHint = Utils.findRequiredViewAsType(source, R.id.tv_k_hint, "field 'tvKHint'", TextView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // The target is copied to a local before clearing, so a second call finds null here and throws
    // instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout1 = null;
    target.layoutZ = null;
    target.layoutK = null;
    target.tvZHint = null;
    target.tvKHint = null;
    target.layoutTop = null;
    target.layoutStatus = null;

    layoutZView.setOnClickListener(null);
    layoutZView = null;
    layoutKView.setOnClickListener(null);
    layoutKView = null;
  }
}
