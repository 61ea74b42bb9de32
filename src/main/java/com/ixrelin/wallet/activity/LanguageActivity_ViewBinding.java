/*
 * Connects LanguageActivity's annotated fields and its click handler to the views in its inflated
 * layout. The constructor looks up each id under source, casts the view to the field's type and
 * assigns it to the activity. The back arrow and the three language rows also get a debouncing
 * listener that forwards to onViewClicked. Those four views are kept in fields so that unbind can
 * detach their listeners. unbind nulls every bound field; once cleared, a second call throws.
 */
package com.ixrelin.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrelin.wallet.R;

public class LanguageActivity_ViewBinding implements Unbinder {
    private LanguageActivity target;
    /**
     * These references exist only so unbind can remove the listeners it attached; the activity's
     * own fields are nulled separately.
     */
    private View viewIvLeft;
    private View viewLayoutZh;
    private View viewLayoutEn;
    private View viewLayoutKo;

    @UiThread
    public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception Utils throws when the id is absent from
        // source, so a layout missing this view fails here, at bind time.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        viewIvLeft = view;
        // ButterKnife's DebouncingOnClickListener ignores a second click that comes before the
        // first has been handled on the main thread. A quick double tap on a language row
        // therefore triggers the restart once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_Zh, "field 'llZh' and method 'onViewClicked'");
        target.llZh = Utils.castView(view, R.id.layout_Zh, "field 'llZh'", LinearLayout.class);
        viewLayoutZh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_EN, "field 'llEn' and method 'onViewClicked'");
        target.llEn = Utils.castView(view, R.id.layout_EN, "field 'llEn'", LinearLayout.class);
        viewLayoutEn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler use findRequiredViewAsType, which does the lookup and the
        // cast in one call and fails the same way on a missing or wrongly typed view.
        target.ivZh = Utils.findRequiredViewAsType(source, R.id.iv_zh, "field 'ivZh'", ImageView.class);
        target.ivEn = Utils.findRequiredViewAsType(source, R.id.iv_en, "field 'ivEn'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_KO, "field 'layoutKO' and method 'onViewClicked'");
        target.layoutKO = Utils.castView(view, R.id.layout_KO, "field 'layoutKO'", LinearLayout.class);
        viewLayoutKo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivKo = Utils.findRequiredViewAsType(source, R.id.iv_ko, "field 'ivKo'", ImageView.class);
        target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
        // layoutTop and layoutStatus must be bound before LanguageActivity.onCreate resizes them,
        // which is why binding happens inside onCreate right after setContentView.
        target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LanguageActivity target = this.target;
        // A null target means bindings were already cleared, so calling unbind twice throws rather
        // than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first; from here on a repeated call takes the exception path above.
        this.target = null;

        target.ivLeft = null;
        target.llZh = null;
        target.llEn = null;
        target.ivZh = null;
        target.ivEn = null;
        target.layoutKO = null;
        target.ivKo = null;
        target.layoutTop = null;
        target.layoutStatus = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer reach the activity through them.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewLayoutZh.setOnClickListener(null);
        viewLayoutZh = null;
        viewLayoutEn.setOnClickListener(null);
        viewLayoutEn = null;
        viewLayoutKo.setOnClickListener(null);
        viewLayoutKo = null;
    }
}
