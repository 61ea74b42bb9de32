/*
 * Binds VoteDataActivity's eight view fields and routes clicks from three views to onViewClicked
 * through debouncing listeners. tv_address and tv_enter have no field in the activity; they only
 * receive listeners. unbind clears the fields and listeners and may run only once; a second call
 * throws IllegalStateException.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class VoteDataActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; it is checked to reject a second unbind.
     */
    private VoteDataActivity target;

    private View viewTitleBarIvLeft;

    /**
     * Click-only views are held here only so unbind can detach their listeners.
     */
    private View viewTvAddress;

    private View viewTvEnter;

    @UiThread
    public VoteDataActivity_ViewBinding(final VoteDataActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
        viewTitleBarIvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
        target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvVote = Utils.findRequiredViewAsType(source, R.id.tv_vote, "field 'tvVote'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
        target.circleImageView = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'circleImageView'", CircleImageView.class);
        // The description mentions only the method because no field takes this view; it appears in
        // the error if the id is missing.
        view = Utils.findRequiredView(source, R.id.tv_address, "method 'onViewClicked'");
        viewTvAddress = view;
        // Forwards to onViewClicked, which switches on the view id to choose the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_enter, "method 'onViewClicked'");
        viewTvEnter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        VoteDataActivity target = this.target;
        // Throws before clearing anything when the bindings were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.layoutStatus = null;
        target.tvName = null;
        target.tvVote = null;
        target.tvData = null;
        target.tvRank = null;
        target.circleImageView = null;

        // Listeners are detached last, after the target's fields are nulled.
        viewTitleBarIvLeft.setOnClickListener(null);
        viewTitleBarIvLeft = null;
        viewTvAddress.setOnClickListener(null);
        viewTvAddress = null;
        viewTvEnter.setOnClickListener(null);
        viewTvEnter = null;
    }
}
