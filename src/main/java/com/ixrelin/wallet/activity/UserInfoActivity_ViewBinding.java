/*
 * Connects UserInfoActivity's layout to its fields and its click handler. The constructor finds
 * each required view in source, casts it and stores it in the activity's field. For the five
 * clickable views it also attaches a DebouncingOnClickListener that forwards to onViewClicked.
 * unbind undoes all of this and may run only once: a second call throws IllegalStateException.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a repeat unbind is detected.
     */
    private UserInfoActivity target;

    /**
     * Clickable views are kept separately so unbind can remove their listeners after the
     * activity's fields are nulled.
     */
    private View viewTitleBarIvLeft;

    private View viewLayoutAvatar;

    private View viewLayoutUserName;

    private View viewLayoutCertification;

    private View viewTvEnter;

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from source; the quoted text names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'titleBarIvLeft' and method 'onViewClicked'");
        target.titleBarIvLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'titleBarIvLeft'", ImageView.class);
        viewTitleBarIvLeft = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so one tap cannot fire onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling are found and cast in a single call.
        target.titleBarTvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'titleBarTvTitle'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_avatar, "field 'layoutAvatar' and method 'onViewClicked'");
        target.layoutAvatar = Utils.castView(view, R.id.layout_avatar, "field 'layoutAvatar'", LinearLayout.class);
        viewLayoutAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_userName, "field 'layoutUserName' and method 'onViewClicked'");
        target.layoutUserName = Utils.castView(view, R.id.layout_userName, "field 'layoutUserName'", LinearLayout.class);
        viewLayoutUserName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_certification, "field 'layoutCertification' and method 'onViewClicked'");
        target.layoutCertification = Utils.castView(view, R.id.layout_certification, "field 'layoutCertification'", LinearLayout.class);
        viewLayoutCertification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This is the screen's logout entry; the confirm dialog has a view with the same id, but
        // only the view inside source is bound here.
        view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
        target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
        viewTvEnter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
        target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        // The guard runs before anything is cleared, so a second unbind changes nothing before it
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.titleBarIvLeft = null;
        target.titleBarTvTitle = null;
        target.ivAvatar = null;
        target.layoutAvatar = null;
        target.tvName = null;
        target.layoutUserName = null;
        target.layoutCertification = null;
        target.tvEnter = null;
        target.layoutTop = null;
        target.layoutStatus = null;

        // Removing the listeners stops the views from holding the activity through the forwarding
        // listeners.
        viewTitleBarIvLeft.setOnClickListener(null);
        viewTitleBarIvLeft = null;
        viewLayoutAvatar.setOnClickListener(null);
        viewLayoutAvatar = null;
        viewLayoutUserName.setOnClickListener(null);
        viewLayoutUserName = null;
        viewLayoutCertification.setOnClickListener(null);
        viewLayoutCertification = null;
        viewTvEnter.setOnClickListener(null);
        viewTvEnter = null;
    }
}
