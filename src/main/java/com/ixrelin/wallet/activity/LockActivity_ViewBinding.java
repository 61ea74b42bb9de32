/*
 * Connects LockActivity's seven annotated fields and its click handler to the views in its
 * inflated layout. The constructor looks up each id under source, casts the view to the field's
 * type and assigns it. The back arrow and the forget link also get debouncing listeners that call
 * onViewClicked. unbind reverses this by nulling the fields and removing those two listeners, and
 * a second call throws.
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
import com.ixrelin.wallet.view.MyGestureLock;

public class LockActivity_ViewBinding implements Unbinder {
    private LockActivity target;
    /**
     * The two clickable views are kept only so unbind can remove their listeners.
     */
    private View viewIvLeft;
    private View viewTvForget;

    @UiThread
    public LockActivity_ViewBinding(final LockActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the handler in the exception thrown if
        // titleBar_iv_left is missing from the layout.
        view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
        viewIvLeft = view;
        // The debouncing listener ignores a repeat tap before the first is handled, so the forget
        // link cannot open two confirm dialogs from one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
        target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
        target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
        target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
        viewTvForget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The gesturelock view must be a MyGestureLock, or the cast fails here. setupGestureLock
        // needs this field bound before it sets the adapter and listener.
        target.gestureLock = Utils.findRequiredViewAsType(source, R.id.gesturelock, "field 'gestureLock'", MyGestureLock.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LockActivity target = this.target;
        // A null target marks bindings as already cleared, so repeated unbind calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.layoutStatus = null;
        target.layoutTop = null;
        target.tvHint = null;
        target.tvForget = null;
        target.gestureLock = null;

        // Removing the listeners drops the anonymous classes that hold target, so the views stop
        // referencing the activity.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewTvForget.setOnClickListener(null);
        viewTvForget = null;
    }
}
