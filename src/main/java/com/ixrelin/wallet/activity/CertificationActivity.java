/*
 * Collects a name and an identity number and submits them with the user's token through
 * applyCommunity. onCreate shows the stored mobile number. Tapping enter checks both fields
 * locally, and only then sends the request and shows a loading dialog until it ends. Server errors
 * appear inline in tvError and network failures in the shared network dialog; on success, an
 * EventBus string event is posted and the screen closes.
 */
package com.ixrelin.wallet.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.api.ApiCallback;
import com.ixrelin.wallet.base.BaseActivity;
import com.ixrelin.wallet.bean.UserInfoBean;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;
import com.mrxmgd.baselib.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class CertificationActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_no)
    EditText etNo;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        ButterKnife.bind(this);
        // Sizes the top spacer to the status bar height reported by ScreenUtils.
        layoutStatus.getLayoutParams().height= ScreenUtils.getStatusHeight(context);
        showMobile();
    }

    private void showMobile(){
        // Requires the application's user info to be loaded already; the mobile number is shown as
        // stored.
        tvTel.setText(application.getUserInfo().getMobile());
    }


    @OnClick({R.id.titleBar_iv_left, R.id.tv_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_enter:
                // The previous server error is hidden on every attempt, so a stale message is not
                // left on screen.
                tvError.setVisibility(View.GONE);
                // An empty name moves focus to the name field and stops here with a toast.
                if (etName.getText().length() == 0) {
                    etName.requestFocus();
                    Toast.makeText(context, R.string.CertificationA_Toast_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The number must be exactly 18 characters, counted before trimming; 17 or 19
                // characters both stop here with a toast.
                if (etNo.getText().length() != 18) {
                    etNo.requestFocus();
                    Toast.makeText(context, R.string.CertificationA_Toast_ID, Toast.LENGTH_SHORT).show();
                    return;
                }
                submitCertification();
                break;
        }
    }

    private void submitCertification() {
        loadingDialog.show();
        UserInfoBean userInfoBean = application.getUserInfo();
        // Both values are trimmed when sent, while the checks above count the raw text.
        apiService.applyCommunity(userInfoBean.getToken(),
                etName.getText().toString().trim(),
                etNo.getText().toString().trim()).enqueue(new ApiCallback<BaseResponse>(context) {
            @Override
            public void onError(int code, String msg, int type) {
                if (type == CallbackResult.ERROR.ordinal()) {
                    // Only the ERROR category shows its message, inline below the form rather than
                    // as a toast; the loading dialog is dismissed for every error.
                    tvError.setText(msg);
                    tvError.setVisibility(View.VISIBLE);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // Posts the string "getUserInfo_AC" to the default EventBus for any subscriber
                // registered for it, then closes the screen.
                EventBus.getDefault().post("getUserInfo_AC");
                Toast.makeText(context, R.string.CertificationA_Toast_Success, Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                finish();
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
                // The loading dialog is dismissed before the network dialog is fetched, so the two
                // do not stay on screen together.
                loadingDialog.dismiss();
                Dialog errorDialog = networkDialog.getDialog();
                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            }
        });
    }
}
