/*
 * Generated ButterKnife binder for PrizeDetailsActivity. The constructor assigns each required
 * view from the layout to the activity's fields and hooks the title-bar back icon to its
 * no-argument onViewClicked(). unbind() clears those fields and the listener, and throws if called
 * a second time.
 */
package com.ixrelin.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrelin.wallet.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class PrizeDetailsActivity_ViewBinding implements Unbinder {
    private PrizeDetailsActivity target;
    private View viewTitleBarIvLeft;

    @UiThread
    public PrizeDetailsActivity_ViewBinding(final PrizeDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Fails with IllegalStateException naming the field and method if titleBar_iv_left is
        // absent from source.
        view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'titleBarIvLeft' and method 'onViewClicked'");
        target.titleBarIvLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'titleBarIvLeft'", ImageView.class);
        viewTitleBarIvLeft = view;
        // The clicked view is not passed on because the target's onViewClicked takes no arguments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // These views have no click handler, so each is fetched and type-checked in one call. A
        // wrong widget type fails here, not later.
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.tvRecommended = Utils.findRequiredViewAsType(source, R.id.tv_recommended, "field 'tvRecommended'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", LRecyclerView.class);
        target.tvRnzhen = Utils.findRequiredViewAsType(source, R.id.tv_rnzhen, "field 'tvRnzhen'", TextView.class);
        target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
        target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrizeDetailsActivity target = this.target;
        // A binder clears only once; the null target marks it as already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBarIvLeft = null;
        target.tvTotal = null;
        target.tvRecommended = null;
        target.recyclerView = null;
        target.tvRnzhen = null;
        target.ivHint = null;
        target.layoutStatus = null;

        // The stored view reference is what lets the listener be removed after the activity's own
        // field has been nulled.
        viewTitleBarIvLeft.setOnClickListener(null);
        viewTitleBarIvLeft = null;
    }
}
