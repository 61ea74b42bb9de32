/*
 * Resets the pay password from a mobile number, an SMS code and the new password typed twice.
 * onClick routes all three buttons. The code button asks the server to send an SMS, and the
 * confirm button runs the field checks in order before it calls resetPayPassword. Only a
 * successful reset closes the screen.
 */
package com.ixrelin.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.api.ApiCallback;
import com.ixrelin.wallet.base.BaseActivity;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;
import com.mrxmgd.baselib.util.ScreenUtils;

/**
 * 忘记交易密码: mobile, the SMS code (sms/sendpay type 3) and the new pay password twice, sent to user/lostpaypwd.
 */
public class GetPwdActivity extends BaseActivity implements View.OnClickListener {
    EditText etMobile;
    EditText etCode;
    EditText etPwd;
    EditText etPwd2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_pwd);
        // Sets the height of the layout_status view to the system status bar height, so the
        // content starts below the bar.
        findViewById(R.id.layout_status).getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etCode = (EditText) findViewById(R.id.et_code);
        etPwd = (EditText) findViewById(R.id.et_newPwd);
        etPwd2 = (EditText) findViewById(R.id.et_pwd2);
        findViewById(R.id.titleBar_iv_left).setOnClickListener(this);
        findViewById(R.id.btn_getcode).setOnClickListener(this);
        findViewById(R.id.tv_enter).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.btn_getcode:
                // The SMS is only requested once a mobile has been typed. The request itself sends
                // the session token, not the typed mobile.
                if (etMobile.getText().toString().trim().length() == 0) {
                    Toast.makeText(context, R.string.Registe_Toast_Tel, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Type 3 is passed as it stands. Success only shows a toast that the code was
                // sent; the typed code is checked later, on confirm.
                apiService.sendPaySms(application.getToken(), 3, null).enqueue(new ApiCallback<BaseResponse>(context) {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        Toast.makeText(context, R.string.Registe_Toast_GetCode, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(int resultcode, String result, int resultValue) {
                        // Only the ERROR result shows the server message; other failure kinds stay
                        // silent here.
                        if (resultValue == ApiCallback.CallbackResult.ERROR.ordinal()) {
                            Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.tv_enter:
                // The checks run in order and stop at the first failure, so the user sees one
                // toast at a time. Example: with an empty code and a short password, only the code
                // toast appears.
                if (etMobile.getText().toString().trim().length() == 0) {
                    Toast.makeText(context, R.string.Registe_Toast_Tel, Toast.LENGTH_SHORT).show();
                    return;
                } else if (etCode.getText().toString().trim().length() == 0) {
                    Toast.makeText(context, R.string.Registe_Toast_Code, Toast.LENGTH_SHORT).show();
                    return;
                } else if (etPwd.getText().length() < 8) {
                    Toast.makeText(context, R.string.SetPwdA_Toast_Pwd2, Toast.LENGTH_SHORT).show();
                    return;
                } else if (!etPwd2.getText().toString().equals(etPwd.getText().toString())) {
                    Toast.makeText(context, R.string.SetPwdA_Toast_Pwd3, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The trimmed values are sent; the mobile here is the typed one, unlike the SMS
                // request.
                apiService.resetPayPassword(etMobile.getText().toString().trim(), etCode.getText().toString().trim(),
                        etPwd.getText().toString().trim(), etPwd2.getText().toString().trim()).enqueue(new ApiCallback<BaseResponse>(context) {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        Toast.makeText(context, R.string.SetPwdA_Toast_Success, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onError(int resultcode, String result, int resultValue) {
                        if (resultValue == ApiCallback.CallbackResult.ERROR.ordinal()) {
                            Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }
}
