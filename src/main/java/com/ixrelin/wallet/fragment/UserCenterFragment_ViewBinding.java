/*
 * Binds UserCenterFragment's twelve view fields from the inflated layout and later releases them.
 * Eight of the views are clickable. Each gets a debouncing listener that calls the fragment's
 * single onViewClicked, which tells them apart by id, and each is also kept in a private field
 * here. unbind runs once: it nulls the twelve fragment fields and then removes the eight
 * listeners.
 */
package com.ixrelin.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrelin.wallet.R;

/**
 * Provides unbinding from instances of {@link UserCenterFragment} .
 */
public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are gone, and a further unbind throws.
   */
  private UserCenterFragment target;

  /**
   * This field and the seven below keep the clickable views only so unbind can detach their
   * listeners.
   */
  private View recruitView;

  private View certificationView;

  private View promotionView;

  private View mymanagerView;

  private View paypwdView;

  private View addrView;

  /**
   * Holds the iv_right view, which the fragment knows as ivSet and routes to SetActivity.
   */
  private View setView;

  /**
   * Holds the iv_user view, the image the fragment fills with the avatar.
   */
  private View userView;

  /**
   * @param target Target class for view binding.
   * @param source Source on which the bind methods were originally invoked.
   */
  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, and
    // castView then fails if the view is not of the expected type.
    view = Utils.findRequiredView(source, R.id.layout_recruit, "field 'layoutRecruit' and method 'onViewClicked'");
    target.layoutRecruit = Utils.castView(view, R.id.layout_recruit, "field 'layoutRecruit'", LinearLayout.class);
    recruitView = view;
    // Every listener passes the clicked view itself, so the fragment's switch on view.getId()
    // decides the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_certification, "field 'layoutCertification' and method 'onViewClicked'");
    target.layoutCertification = Utils.castView(view, R.id.layout_certification, "field 'layoutCertification'", LinearLayout.class);
    certificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_promotion, "field 'layoutPromotion' and method 'onViewClicked'");
    target.layoutPromotion = Utils.castView(view, R.id.layout_promotion, "field 'layoutPromotion'", LinearLayout.class);
    promotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mymanager, "field 'layoutMymanager' and method 'onViewClicked'");
    target.layoutMymanager = Utils.castView(view, R.id.layout_mymanager, "field 'layoutMymanager'", LinearLayout.class);
    mymanagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_paypwd, "field 'layoutPaypwd' and method 'onViewClicked'");
    target.layoutPaypwd = Utils.castView(view, R.id.layout_paypwd, "field 'layoutPaypwd'", LinearLayout.class);
    paypwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_addr, "field 'layoutAddr' and method 'onViewClicked'");
    target.layoutAddr = Utils.castView(view, R.id.layout_addr, "field 'layoutAddr'", LinearLayout.class);
    addrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = Utils.castView(view, R.id.iv_right, "field 'ivSet'", ImageView.class);
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view and the next two take no clicks, so they are only looked up and cast.
    target.layoutFragment = Utils.findRequiredViewAsType(source, R.id.fragment_user, "field 'layoutFragment'", LinearLayout.class);
    target.btnM = Utils.findRequiredViewAsType(source, R.id.btn_message1, "field 'btnM'", Button.class);
    target.tvUserNum = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tvUserNum'", TextView.class);
    // iv_user is bound after tvUserNum. The order of bindings does not matter, because each one
    // looks up its own id.
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onViewClicked'");
    target.ivUser = Utils.castView(view, R.id.iv_user, "field 'ivUser'", ImageView.class);
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    // Reading target into a local before clearing makes a second call fail here instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first so the fragment holds no views after unbinding. The listeners are
    // removed afterwards through the saved views.
    target.layoutRecruit = null;
    target.layoutCertification = null;
    target.layoutPromotion = null;
    target.layoutMymanager = null;
    target.layoutPaypwd = null;
    target.layoutAddr = null;
    target.ivSet = null;
    target.layoutFragment = null;
    target.btnM = null;
    target.tvUserNum = null;
    target.ivUser = null;
    target.layoutStatus = null;

    // Removing each listener drops the view's reference to the fragment, and the saved view is
    // then released too.
    recruitView.setOnClickListener(null);
    recruitView = null;
    certificationView.setOnClickListener(null);
    certificationView = null;
    promotionView.setOnClickListener(null);
    promotionView = null;
    mymanagerView.setOnClickListener(null);
    mymanagerView = null;
    paypwdView.setOnClickListener(null);
    paypwdView = null;
    addrView.setOnClickListener(null);
    addrView = null;
    setView.setOnClickListener(null);
    setView = null;
    userView.setOnClickListener(null);
    userView = null;
  }
}
