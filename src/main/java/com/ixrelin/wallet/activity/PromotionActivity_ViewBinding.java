/*
 * Generated ButterKnife binder for PromotionActivity. The constructor assigns each required view
 * to the activity's fields, and for the five clickable views it also stores the view and attaches
 * a debounced listener that forwards to onViewClicked(View). unbind() nulls every field, then
 * detaches and drops each stored listener view, and throws if run twice.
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

public class PromotionActivity_ViewBinding implements Unbinder {
    /**
     * Held only between binding and unbind(); null afterwards marks the binder as cleared.
     */
    private PromotionActivity target;
    /**
     * One stored view for each clicked id, kept so that unbind() can remove listeners after the
     * target fields are gone.
     */
    private View viewTvEnter;
    private View viewTvTotal;
    private View viewTitleBarIvLeft;
    private View viewLayoutQrcode;
    private View viewLayoutUrl;

    @UiThread
    public PromotionActivity_ViewBinding(final PromotionActivity target, View source) {
        this.target = target;

        View view;
        // Display-only views: each is looked up and cast in one step, and gets no listener.
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
        // The description names both the field and the method because this single lookup serves
        // both bindings.
        view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
        target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
        viewTvEnter = view;
        // The clicked view is passed through so the target can tell the five sources apart by id
        // in one switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_total, "field 'tvTotal' and method 'onViewClicked'");
        target.tvTotal = Utils.castView(view, R.id.tv_total, "field 'tvTotal'", TextView.class);
        viewTvTotal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_qrcode, "field 'layoutQrcode' and method 'onViewClicked'");
        target.layoutQrcode = Utils.castView(view, R.id.layout_qrcode, "field 'layoutQrcode'", LinearLayout.class);
        viewLayoutQrcode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_url, "field 'layoutUrl' and method 'onViewClicked'");
        target.layoutUrl = Utils.castView(view, R.id.layout_url, "field 'layoutUrl'", LinearLayout.class);
        viewLayoutUrl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back icon shares the same handler as the other clickable views; the target finishes
        // the activity for this id.
        view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'titleBarIvLeft' and method 'onViewClicked'");
        target.titleBarIvLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'titleBarIvLeft'", ImageView.class);
        viewTitleBarIvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This is the iv_url inside the activity's own layout, separate from the iv_url that the
        // target looks up inside the QR dialog.
        target.ivUrl = Utils.findRequiredViewAsType(source, R.id.iv_url, "field 'ivUrl'", ImageView.class);
        target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PromotionActivity target = this.target;
        // Throws instead of nulling twice, so a duplicate unbind() shows up at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCode = null;
        target.tvRule = null;
        target.tvEnter = null;
        target.tvTotal = null;
        target.layoutQrcode = null;
        target.layoutUrl = null;
        target.titleBarIvLeft = null;
        target.ivUrl = null;
        target.layoutStatus = null;

        // Every listener set in the constructor is cleared here, so no view keeps a path back to
        // the activity.
        viewTvEnter.setOnClickListener(null);
        viewTvEnter = null;
        viewTvTotal.setOnClickListener(null);
        viewTvTotal = null;
        viewLayoutQrcode.setOnClickListener(null);
        viewLayoutQrcode = null;
        viewLayoutUrl.setOnClickListener(null);
        viewLayoutUrl = null;
        viewTitleBarIvLeft.setOnClickListener(null);
        viewTitleBarIvLeft = null;
    }
}
