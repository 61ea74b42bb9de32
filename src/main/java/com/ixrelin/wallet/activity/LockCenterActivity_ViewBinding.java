/*
 * Binds LockCenterActivity's fields to views by id and routes clicks on the back icon and the lock
 * row to onViewClicked through debouncing listeners. The constructor runs from ButterKnife.bind,
 * after the content view is set, so every required id must already be in the layout. unbind nulls
 * the fields, removes the click listeners and may run only once.
 */
package com.ixrelin.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrelin.wallet.R;

public class LockCenterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null to detect a second call.
     */
    private LockCenterActivity target;

    /**
     * The clickable view is kept here so unbind can remove its listener after the target field is
     * nulled.
     */
    private View viewIvLeft;

    private View viewLayoutLock;

    @UiThread
    public LockCenterActivity_ViewBinding(final LockCenterActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail at bind time if the id is missing or the view has a different
        // type; the quoted text names the field in that failure message.
        target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
        target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        viewIvLeft = view;
        // The debouncing listener collapses rapid repeat taps, so a double tap on the back icon
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.wallet_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_lock, "field 'layoutLock' and method 'onViewClicked'");
        target.layoutLock = Utils.castView(view, R.id.layout_lock, "field 'layoutLock'", LinearLayout.class);
        viewLayoutLock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.switchLock = Utils.findRequiredViewAsType(source, R.id.switch_lock, "field 'switchLock'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LockCenterActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTop = null;
        target.layoutStatus = null;
        target.ivLeft = null;
        target.tvTitle = null;
        target.layoutLock = null;
        target.switchLock = null;

        // Removing the listeners stops the views from keeping a reference to the activity through
        // the anonymous listeners.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewLayoutLock.setOnClickListener(null);
        viewLayoutLock = null;
    }
}
