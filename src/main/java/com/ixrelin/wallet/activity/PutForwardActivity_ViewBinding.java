/*
 * Wires PutForwardActivity's annotated fields and its click handler to the inflated layout. The
 * constructor looks up each id in source, casts the view to the field's type and assigns it to the
 * target. For the six clickable ids it also installs a debouncing listener that forwards to
 * onViewClicked. These six views are also kept in this binding's own fields so unbind can remove
 * their listeners after nulling the target's fields. Calling unbind a second time throws.
 */
package com.ixrelin.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrelin.wallet.R;

public class PutForwardActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private PutForwardActivity target;

    /**
     * The views that received click listeners, kept so unbind can detach the listeners even after
     * the target's fields are cleared.
     */
    private View viewIvLeft;
    private View viewIvRight;
    private View viewIvChoose;
    private View viewTvPutPayment;
    private View viewTvForgot;
    private View viewTvAll;

    @UiThread
    public PutForwardActivity_ViewBinding(final PutForwardActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field, and the method if any, in the error that
        // ButterKnife raises when the id is missing from the layout or has the wrong type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Finding and casting are separate steps because the same view is used both for the field
        // and for the listener.
        view = Utils.findRequiredView(source, R.id.put_titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.put_titleBar_iv_left, "field 'ivLeft'", ImageView.class);
        viewIvLeft = view;
        // Each listener passes the clicked view to the single handler, which branches on the view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.put_titleBar_iv_right, "field 'ivRight' and method 'onViewClicked'");
        target.ivRight = Utils.castView(view, R.id.put_titleBar_iv_right, "field 'ivRight'", ImageView.class);
        viewIvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_put_choose, "field 'ivChoose' and method 'onViewClicked'");
        target.ivChoose = Utils.castView(view, R.id.iv_put_choose, "field 'ivChoose'", ImageView.class);
        viewIvChoose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views get no listener, only a field assignment.
        target.etPutPayee = Utils.findRequiredViewAsType(source, R.id.et_put_payee, "field 'etPutPayee'", EditText.class);
        target.etPutAmount = Utils.findRequiredViewAsType(source, R.id.et_put_amount, "field 'etPutAmount'", EditText.class);
        target.etPutPayPwd = Utils.findRequiredViewAsType(source, R.id.et_put_pay_pwd, "field 'etPutPayPwd'", EditText.class);
        target.etPutNote = Utils.findRequiredViewAsType(source, R.id.et_put_note, "field 'etPutNote'", EditText.class);
        target.tvPutFee = Utils.findRequiredViewAsType(source, R.id.tv_put_fee, "field 'tvPutFee'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_put_payment, "field 'tvPutPayment' and method 'onViewClicked'");
        target.tvPutPayment = Utils.castView(view, R.id.tv_put_payment, "field 'tvPutPayment'", TextView.class);
        viewTvPutPayment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forgot, "field 'tvForgot' and method 'onViewClicked'");
        target.tvForgot = Utils.castView(view, R.id.tv_forgot, "field 'tvForgot'", TextView.class);
        viewTvForgot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
        target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
        viewTvAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
        target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PutForwardActivity target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivLeft = null;
        target.ivRight = null;
        target.ivChoose = null;
        target.etPutPayee = null;
        target.etPutAmount = null;
        target.etPutPayPwd = null;
        target.etPutNote = null;
        target.tvPutFee = null;
        target.tvPutPayment = null;
        target.tvForgot = null;
        target.tvAll = null;
        target.tvMin = null;
        target.layoutStatus = null;

        // Listeners are removed from the saved views, not from the target's fields, which were
        // nulled just above.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewIvRight.setOnClickListener(null);
        viewIvRight = null;
        viewIvChoose.setOnClickListener(null);
        viewIvChoose = null;
        viewTvPutPayment.setOnClickListener(null);
        viewTvPutPayment = null;
        viewTvForgot.setOnClickListener(null);
        viewTvForgot = null;
        viewTvAll.setOnClickListener(null);
        viewTvAll = null;
    }
}
