/*
 * Shows the current user's nickname, avatar and unread-message badge, plus a menu of account
 * screens. onCreateView binds the views, fills them from the user info cached on the application
 * object, and registers for EventBus string events. onDestroyView unregisters and unbinds, so
 * events are handled only while the views exist. Fresh user info is fetched from the API when the
 * fragment is shown again or a getUserInfo event arrives; the decoded result replaces the cached
 * copy and redraws the header. Each menu tap starts one activity.
 */
package com.ixrelin.wallet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.security.rp.RPSDK;
import com.ixrelin.wallet.R;
import com.ixrelin.wallet.activity.ACActivity;
import com.ixrelin.wallet.activity.AddrActivity;
import com.ixrelin.wallet.activity.MessageActivity;
import com.ixrelin.wallet.activity.PromotionActivity;
import com.ixrelin.wallet.activity.SetActivity;
import com.ixrelin.wallet.activity.SetPwdActivity;
import com.ixrelin.wallet.activity.UserInfoActivity;
import com.ixrelin.wallet.activity.WebActivity;
import com.ixrelin.wallet.api.ApiCallback;
import com.ixrelin.wallet.base.BaseFragment;
import com.ixrelin.wallet.bean.ResultBean;
import com.ixrelin.wallet.bean.UserInfoBean;
import com.ixrelin.wallet.util.PreferenceUtils;
import com.ixrelin.wallet.util.ResponseDecoder;
import com.google.gson.Gson;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserCenterFragment extends BaseFragment {
    @BindView(R.id.layout_recruit)
    LinearLayout layoutRecruit;
    @BindView(R.id.layout_certification)
    LinearLayout layoutCertification;
    @BindView(R.id.layout_promotion)
    LinearLayout layoutPromotion;
    @BindView(R.id.layout_mymanager)
    LinearLayout layoutMymanager;
    @BindView(R.id.layout_paypwd)
    LinearLayout layoutPaypwd;
    @BindView(R.id.layout_addr)
    LinearLayout layoutAddr;
    @BindView(R.id.iv_right)
    ImageView ivSet;
    @BindView(R.id.fragment_user)
    LinearLayout layoutFragment;
    @BindView(R.id.btn_message1)
    Button btnM;
    @BindView(R.id.tv_user_num)
    TextView tvUserNum;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;

    Listener listener;

    Unbinder unbinder;

    /**
     * True until the first successful fetch, and only then is the loading dialog skipped for later
     * refreshes. A failed fetch leaves it true, so the next attempt shows the dialog again.
     */
    boolean firstLoad = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_center, container, false);
        unbinder = ButterKnife.bind(this, v);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        init();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

    }

    private void init() {
        RPSDK.initialize(context);
        // The user number goes in as a hint, so it shows only while the nickname set by
        // onUserInfoLoaded is empty or absent.
        tvUserNum.setHint(application.getUserInfo().getUser_num());
        onUserInfoLoaded(application.getUserInfo());
        // Registered after the first fill. onDestroyView unregisters, and since init runs on every
        // onCreateView the two calls stay paired.
        EventBus.getDefault().register(this);
        // With a count of zero or less, the badge keeps the visibility given by the layout.
        if (application.getMessageCount() > 0) {
            btnM.setVisibility(View.VISIBLE);
            btnM.setText(application.getMessageCount() + "");
        }
        // certification is only offered for language 1
        if (PreferenceUtils.getInt(context, "language", 1) != 1) {
            layoutCertification.setVisibility(View.GONE);
        }
    }

    private void loadUserInfo() {
        if (firstLoad) {
            loadingDialog.show();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", application.getToken());
        apiService.getUserInfo(map).enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onError(int resultCode, String msg, int callResult) {
                // A toast appears only for the ERROR result. The dialog is dismissed on every
                // failure, even when it was never shown.
                if (callResult == CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseDictResponse data) {
                firstLoad = false;
                // The response is turned back into JSON, passed through ResponseDecoder, and
                // parsed as a ResultBean whose result holds the user info JSON.
                ResultBean resultBean = new Gson().fromJson(ResponseDecoder.decode(new Gson().toJson(data), context), ResultBean.class);
                UserInfoBean userInfoBean = new Gson().fromJson(resultBean.getResult(), UserInfoBean.class);
                // Stored on the application first, so init reads the newest info the next time the
                // view is created.
                application.setUserInfo(userInfoBean);
                onUserInfoLoaded(userInfoBean);
                loadingDialog.dismiss();
            }
        });
    }

    @Subscribe
    public void onEventMainThread(String s) {
        // isMessage shows the badge with the application's current count, onMessage hides it, and
        // getUserInfo triggers a fetch. Any other string is ignored.
        if (s.equals("isMessage")) {
            btnM.setVisibility(View.VISIBLE);
            btnM.setText(application.getMessageCount() + "");
        } else if (s.equals("onMessage")) {
            btnM.setVisibility(View.GONE);
        } else if (s.equals("getUserInfo")) {
            loadUserInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a change to shown triggers a refresh; hiding does nothing.
        if (!hidden) {
            loadUserInfo();
        }
    }

    /**
     * 资料信息
     */
    public void onUserInfoLoaded(UserInfoBean data) {
        // A null bean leaves the header as it is. An empty or null avatar URL keeps the current
        // image in ivUser.
        if (data == null)
            return;
        tvUserNum.setText(data.getNickname());
        if (data.getAvatar() != null && data.getAvatar().length() > 0)
            Picasso.with(context).load(data.getAvatar()).into(ivUser);
    }

    @OnClick({R.id.iv_user, R.id.iv_right, R.id.layout_recruit, R.id.layout_certification, R.id.layout_promotion, R.id.layout_mymanager, R.id.layout_paypwd, R.id.layout_addr})
    public void onViewClicked(View view) {
        // Each handled id assigns an intent, and unknown ids return before startActivity, so
        // intent is never null there.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_right:
                intent = new Intent(context, SetActivity.class);
                break;
            case R.id.layout_recruit:
                // The recruit entry opens a fixed intro page in WebActivity rather than a screen
                // of its own.
                intent = new Intent(context, WebActivity.class).putExtra("url", "http://api.wallet.example/site/intro");
                break;
            case R.id.layout_certification://实名认证
                intent = new Intent(context, ACActivity.class);
                break;
            case R.id.layout_promotion:
                intent = new Intent(context, PromotionActivity.class);
                break;
            case R.id.layout_mymanager:
                intent = new Intent(context, MessageActivity.class);
                break;
            case R.id.layout_paypwd:
                intent = new Intent(context, SetPwdActivity.class);
                break;
            case R.id.layout_addr:
                intent = new Intent(context, AddrActivity.class);
                break;
            case R.id.iv_user://用户信息
                intent = new Intent(context, UserInfoActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

}
