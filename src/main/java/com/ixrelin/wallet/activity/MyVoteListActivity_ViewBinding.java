/*
 * Generated ButterKnife binder that wires the views of a MyVoteListActivity layout into that
 * activity's fields and routes taps on the title-bar left icon to its onViewClicked(View). The
 * constructor looks up each required view by id in the given root and assigns it, failing fast if
 * any is absent or has the wrong type. unbind() undoes this by nulling the fields and detaching
 * the click listener. It must be called at most once per binder.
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

public class MyVoteListActivity_ViewBinding implements Unbinder {
    private MyVoteListActivity target;
    private View viewTitleBarIvLeft;

    @UiThread
    public MyVoteListActivity_ViewBinding(final MyVoteListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is not found under source; the
        // quoted description names the field and method, so that message can point to what needed
        // the view.
        view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
        // The view is kept here, apart from the target field, so that unbind() can still reach it
        // and clear its listener after the target's fields have been nulled.
        viewTitleBarIvLeft = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the first one's
        // dispatch has finished, so a fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
        target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
        target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyVoteListActivity target = this.target;
        // A second unbind() finds target already null and throws, so the binder cannot be reused
        // after clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.layoutTop = null;
        target.layoutStatus = null;
        target.recyclerView = null;

        // Removing the listener breaks the reference from the view back to the activity, so a view
        // that outlives the screen does not keep it alive.
        viewTitleBarIvLeft.setOnClickListener(null);
        viewTitleBarIvLeft = null;
    }
}
