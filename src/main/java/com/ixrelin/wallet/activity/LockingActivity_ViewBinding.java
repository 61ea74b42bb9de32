/*
 * Binds LockingActivity's fields to views by id and routes clicks on the back icon and both tab
 * rows to onViewClicked through debouncing listeners. The constructor runs from ButterKnife.bind
 * after setContentView, so every required id must already exist in the layout with the expected
 * type. The three clickable views are also kept in this object so that unbind can remove their
 * listeners after nulling the target's fields. unbind may run only once and throws if it is called
 * again.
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

public class LockingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private LockingActivity target;

    /**
     * This and the next two fields hold the clickable views only so their listeners can be
     * detached on unbind.
     */
    private View viewTitleBarIvLeft;

    private View viewLayoutLocking;

    private View viewLayoutRelease;

    @UiThread
    public LockingActivity_ViewBinding(final LockingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time if the id is absent. The quoted text names both the
        // field and the click method, for that failure message.
        view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'titleBarIvLeft' and method 'onViewClicked'");
        target.titleBarIvLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'titleBarIvLeft'", ImageView.class);
        viewTitleBarIvLeft = view;
        // Clicks are debounced, so a fast double tap on the back icon or a tab reaches
        // onViewClicked once rather than loading a list twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvLockingAll = Utils.findRequiredViewAsType(source, R.id.tv_locking_all, "field 'tvLockingAll'", TextView.class);
        // The list view is bound here, but LockingActivity later replaces this field with the view
        // returned by LRecyclerViewUtils.setStyle.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", LRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.layout_locking, "field 'layoutLocking' and method 'onViewClicked'");
        target.layoutLocking = Utils.castView(view, R.id.layout_locking, "field 'layoutLocking'", LinearLayout.class);
        viewLayoutLocking = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The release tab is bound and wired the same way as the locking tab, with both sharing
        // one click handler.
        view = Utils.findRequiredView(source, R.id.layout_release, "field 'layoutRelease' and method 'onViewClicked'");
        target.layoutRelease = Utils.castView(view, R.id.layout_release, "field 'layoutRelease'", LinearLayout.class);
        viewLayoutRelease = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
        // The status spacer is found here; the activity sizes it to the status bar height after
        // binding.
        target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LockingActivity target = this.target;
        // Calling unbind twice throws an IllegalStateException instead of clearing the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled so the activity no longer points at the released views.
        target.titleBarIvLeft = null;
        target.tvLockingAll = null;
        target.recyclerView = null;
        target.layoutLocking = null;
        target.layoutRelease = null;
        target.ivHint = null;
        target.layoutStatus = null;

        // The click listeners hold the target, so they are removed before the stored views are
        // dropped.
        viewTitleBarIvLeft.setOnClickListener(null);
        viewTitleBarIvLeft = null;
        viewLayoutLocking.setOnClickListener(null);
        viewLayoutLocking = null;
        viewLayoutRelease.setOnClickListener(null);
        viewLayoutRelease = null;
    }
}
