/*
 * Shows the user's two verification statuses and routes taps to a certification screen or to an
 * RPSDK identity check. onCreate sizes the header to the status bar, then init registers with
 * EventBus and fills both hints from the user info cached in application. A tap on layoutUser2 can
 * call requestAuthToken, which gets a token from beginAuth and passes it to startAuth; the RPSDK
 * result may report to endAuth and reload user info. loadUserInfo refreshes both the cached user
 * and the hints, and can also be triggered by an EventBus string. The EventBus registration made
 * in init is removed in onDestroy.
 */
package com.ixrelin.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.security.rp.RPSDK;
import com.ixrelin.wallet.R;
import com.ixrelin.wallet.api.ApiCallback;
import com.ixrelin.wallet.base.BaseActivity;
import com.ixrelin.wallet.bean.ResultBean;
import com.ixrelin.wallet.bean.UserInfoBean;
import com.ixrelin.wallet.util.ResponseDecoder;
import com.google.gson.Gson;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ACActivity extends BaseActivity {

    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;

    /**
     * Row for the group application; what a tap does depends on group_apply_status.
     */
    @BindView(R.id.layout_user)
    LinearLayout layoutUser;
    /**
     * Hidden unless config can_auth is "1". It also acts as a busy flag: it is disabled while a
     * token request or identity check is running, so repeated taps can't start a second one.
     */
    @BindView(R.id.layout_user2)
    LinearLayout layoutUser2;

    /**
     * Shows group_apply_status through setHint, so any text set on the view would hide it.
     */
    @BindView(R.id.tv_attestation)
    TextView tvHint;
    @BindView(R.id.tv_hint_2)
    TextView tvHint2;

    /**
     * Touches bound views, so it must run after ButterKnife.bind. From the register call until
     * onDestroy, onEventMainThread can receive bus events.
     */
    private void init() {
        EventBus.getDefault().register(this);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back);
        tvTitle.setText(context.getResources().getString(R.string.ACActivity_Title));
        updateStatusHints(application.getUserInfo());
        // can_auth is checked for null first, so a missing value leaves layoutUser2 at its layout
        // visibility instead of throwing. Only the exact string "1" shows the row.
        if (application.getConfig().getCan_auth() != null) {
            if (application.getConfig().getCan_auth().equals("1")) {
                layoutUser2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each of the five audit outcomes handled here enables layoutUser2 again, ending the lock set
     * in requestAuthToken. An outcome outside these five leaves the row disabled.
     */
    private void startAuth(String token) {
        RPSDK.start(token, this, new RPSDK.RPCompletedListener() {
            @Override
            public void onAuditResult(RPSDK.AUDIT audit, String code, String message) {
                // On a pass, the user info is reloaded so the hints show the new high_auth value,
                // and the server is told the check has ended.
                if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                    Toast.makeText(context, context.getResources().getString(R.string.ACActivity_Toast_1), Toast.LENGTH_SHORT).show();
                    loadUserInfo();
                    submitAuthResult();
                    layoutUser2.setEnabled(true);
                } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                    submitAuthResult();
                    Toast.makeText(context, context.getResources().getString(R.string.ACActivity_Toast_2), Toast.LENGTH_SHORT).show();
                    layoutUser2.setEnabled(true);
                    finish();
                } else if (audit == RPSDK.AUDIT.AUDIT_IN_AUDIT) {
                    layoutUser2.setEnabled(true);
                    loadUserInfo();
                } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                    layoutUser2.setEnabled(true);
                } else if (audit == RPSDK.AUDIT.AUDIT_EXCEPTION) {
                    layoutUser2.setEnabled(true);
                }
            }
        });
    }

    /**
     * Reports the end of a check through endAuth. The success body is ignored. Errors are toasted
     * only when type equals the ERROR ordinal; other error kinds pass silently.
     */
    private void submitAuthResult() {
        apiService.endAuth(application.getToken()).enqueue(new ApiCallback<BaseResponse>(context) {
            @Override
            public void onError(int code, String msg, int type) {
                if (type == ApiCallback.CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseResponse response) {

            }
        });
    }

    /**
     * layoutUser2 is disabled before the request. A failed request, or startAuth's result
     * callback, enables it again.
     */
    private void requestAuthToken() {
        layoutUser2.setEnabled(false);
        // On success the row is not enabled again here; startAuth's listener does that once RPSDK
        // reports a result.
        apiService.beginAuth(application.getToken()).enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onError(int code, String msg, int type) {
                if (type == ApiCallback.CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
                layoutUser2.setEnabled(true);
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                // The response is turned back into JSON, run through ResponseDecoder, and parsed
                // as a ResultBean whose result is a string.
                ResultBean bean = new Gson().fromJson(ResponseDecoder.decode(new Gson().toJson(response), context), ResultBean.class);
                // The result holds the verification token wrapped in quotes
                String result = bean.getResult().replaceAll("\"", "");
                // replaceAll removes every double quote, including inner ones. For example, a
                // result of "\"t9\"" becomes t9.
                startAuth(result);
            }
        });
    }

    /**
     * Sends the token in a one-entry map. On error the cached user info stays as it was.
     */
    private void loadUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", application.getToken());
        apiService.getUserInfo(params).enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onError(int code, String msg, int type) {
                if (type == ApiCallback.CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                ResultBean bean = new Gson().fromJson(ResponseDecoder.decode(new Gson().toJson(response), context), ResultBean.class);
                // The decoded result string is parsed once for the hints and once more for the
                // copy stored in application. Later clicks read that stored copy, so they see the
                // fresh statuses.
                UserInfoBean userInfo = new Gson().fromJson(bean.getResult(), UserInfoBean.class);
                application.setUserInfo(new Gson().fromJson(bean.getResult(), UserInfoBean.class));
                updateStatusHints(userInfo);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac);
        ButterKnife.bind(this);
        // The header height is the status bar height plus 50 dp converted to pixels. For example,
        // if getStatusHeight gives 72 and dip2px gives 150, the header is 222 pixels tall.
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(context) + DensityUtils.dip2px(context, 50.0F);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        // init comes last because it reads views that bind has just filled.
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in init. Without it the bus would keep a reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(String event) {
        // Only the exact string "getUserInfo_AC" reloads the user info; any other string on the
        // bus is ignored.
        if (event.equals("getUserInfo_AC")) {
            loadUserInfo();
        }
    }

    @OnClick({R.id.titleBar_iv_left, R.id.layout_user, R.id.layout_user2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            // Status "0" or "3" opens CertificationActivity, while "1" and "2" only show a toast.
            // Any other value does nothing.
            case R.id.layout_user:
                if (application.getUserInfo().getGroup_apply_status().equals("0")) {
                    startActivity(new Intent(context, CertificationActivity.class));
                } else if (application.getUserInfo().getGroup_apply_status().equals("1")) {
                    Toast.makeText(context, context.getResources().getString(R.string.ACActivity_Toast_3), Toast.LENGTH_SHORT).show();
                } else if (application.getUserInfo().getGroup_apply_status().equals("2")) {
                    Toast.makeText(context, context.getResources().getString(R.string.ACActivity_Toast_4), Toast.LENGTH_SHORT).show();
                } else if (application.getUserInfo().getGroup_apply_status().equals("3")) {
                    startActivity(new Intent(context, CertificationActivity.class));
                }
                break;
            // The identity check is allowed only once group_apply_status is "2". Even then, it
            // starts only when high_auth is "0" or "3"; any other value gets a toast.
            case R.id.layout_user2:
                if (application.getUserInfo().getGroup_apply_status().equals("2")) {
                    if (application.getUserInfo().getHigh_auth().equals("0") || application.getUserInfo().getHigh_auth().equals("3")) {
                        requestAuthToken();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.ACActivity_Toast_5), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.ACActivity_Toast_6), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Maps status strings "0" to "3" onto four hint strings; any other value keeps the previous
     * hint. The second block runs when can_auth is null or "1". A null bean or a null status makes
     * the equals calls throw NullPointerException.
     */
    public void updateStatusHints(UserInfoBean bean) {
        if (bean.getGroup_apply_status().equals("0")) {
            tvHint.setHint(context.getResources().getString(R.string.ACActivity_apply_status_1));
        } else if (bean.getGroup_apply_status().equals("1")) {
            tvHint.setHint(context.getResources().getString(R.string.ACActivity_apply_status_2));
        } else if (bean.getGroup_apply_status().equals("2")) {
            tvHint.setHint(context.getResources().getString(R.string.ACActivity_apply_status_3));
        } else if (bean.getGroup_apply_status().equals("3")) {
            tvHint.setHint(context.getResources().getString(R.string.ACActivity_apply_status_4));
        }
        if (application.getConfig().getCan_auth() == null || application.getConfig().getCan_auth().equals("1")) {
            if (bean.getHigh_auth().equals("0")) {
                tvHint2.setHint(context.getResources().getString(R.string.ACActivity_High_auth_1));
            } else if (bean.getHigh_auth().equals("1")) {
                tvHint2.setHint(context.getResources().getString(R.string.ACActivity_High_auth_2));
            } else if (bean.getHigh_auth().equals("2")) {
                tvHint2.setHint(context.getResources().getString(R.string.ACActivity_High_auth_3));
            } else if (bean.getHigh_auth().equals("3")) {
                tvHint2.setHint(context.getResources().getString(R.string.ACActivity_High_auth_4));
            }
        }
    }
}
