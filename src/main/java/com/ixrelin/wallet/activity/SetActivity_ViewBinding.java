/*
 * Connects SetActivity's annotated fields to views in a layout and routes clicks from nine of them
 * to onViewClicked. The constructor looks up each id in source, checks its type and assigns the
 * matching field. For clickable rows it also keeps the view in a private field and attaches a
 * debouncing listener. unbind reverses this: it clears every field on the activity and removes the
 * listeners from the kept views. A second unbind call throws.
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

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private SetActivity target;

  /**
   * References to the nine clickable views; unbind needs them to remove listeners once the
   * activity's own fields have been cleared.
   */
  private View ivLeftView;
  private View layoutAboutView;
  private View layoutHelpView;
  private View layoutFeedbackView;
  private View layoutLanguageView;
  private View layoutClearView;
  private View layoutUserView;
  private View layoutGenxinView;
  private View layoutLockView;

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // Lookup, type check, storing and listener attachment repeat in this pattern for each
    // clickable row; castView fails if the view found is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // ButterKnife's debouncing listener ignores further clicks until a reset posted to the main
    // thread has run, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about, "field 'layoutAbout' and method 'onViewClicked'");
    target.layoutAbout = Utils.castView(view, R.id.layout_about, "field 'layoutAbout'", LinearLayout.class);
    layoutAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_help, "field 'layoutHelp' and method 'onViewClicked'");
    target.layoutHelp = Utils.castView(view, R.id.layout_help, "field 'layoutHelp'", LinearLayout.class);
    layoutHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up and cast in one step and are not kept, since
    // unbind has no listener to remove from them.
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_versionName, "field 'tvVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_feedback, "field 'layoutFeedback' and method 'onViewClicked'");
    target.layoutFeedback = Utils.castView(view, R.id.layout_feedback, "field 'layoutFeedback'", LinearLayout.class);
    layoutFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_language, "field 'layoutLanguage' and method 'onViewClicked'");
    target.layoutLanguage = Utils.castView(view, R.id.layout_language, "field 'layoutLanguage'", LinearLayout.class);
    layoutLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear, "field 'layoutClear' and method 'onViewClicked'");
    target.layoutClear = Utils.castView(view, R.id.layout_clear, "field 'layoutClear'", LinearLayout.class);
    layoutClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onViewClicked(v);
      }
    });
    target.tvClaer = Utils.findRequiredViewAsType(source, R.id.tv_hint_clear, "field 'tvClaer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_user, "field 'layoutUser' and method 'onViewClicked'");
    target.layoutUser = Utils.castView(view, R.id.layout_user, "field 'layoutUser'", LinearLayout.class);
    layoutUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gengxin, "field 'layoutGenxin' and method 'onViewClicked'");
    target.layoutGenxin = Utils.castView(view, R.id.layout_gengxin, "field 'layoutGenxin'", LinearLayout.class);
    layoutGenxinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onViewClicked(v);
      }
    });
    // layoutTop and layoutStatus must be bound here, because onCreate resizes them right after
    // binding.
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_lock, "field 'layoutLock' and method 'onViewClicked'");
    target.layoutLock = Utils.castView(view, R.id.layout_lock, "field 'layoutLock'", LinearLayout.class);
    layoutLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // Guards against a second call; target is set to null right after this check.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After these assignments, any use of a bound field on the activity finds null.
    target.ivLeft = null;
    target.layoutAbout = null;
    target.layoutHelp = null;
    target.tvVersionName = null;
    target.layoutFeedback = null;
    target.tvLanguage = null;
    target.layoutLanguage = null;
    target.layoutClear = null;
    target.tvClaer = null;
    target.layoutUser = null;
    target.layoutGenxin = null;
    target.layoutTop = null;
    target.layoutStatus = null;
    target.layoutLock = null;

    // Listeners are removed from the kept views so later clicks no longer call into the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    layoutAboutView.setOnClickListener(null);
    layoutAboutView = null;
    layoutHelpView.setOnClickListener(null);
    layoutHelpView = null;
    layoutFeedbackView.setOnClickListener(null);
    layoutFeedbackView = null;
    layoutLanguageView.setOnClickListener(null);
    layoutLanguageView = null;
    layoutClearView.setOnClickListener(null);
    layoutClearView = null;
    layoutUserView.setOnClickListener(null);
    layoutUserView = null;
    layoutGenxinView.setOnClickListener(null);
    layoutGenxinView = null;
    layoutLockView.setOnClickListener(null);
    layoutLockView = null;
  }
}
