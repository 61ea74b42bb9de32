/*
 * Runs the login screen: it checks the phone, code and password fields, builds a signed login
 * request and, on success, stores the decoded user info, reports the device, fetches upgrade
 * settings and opens MainActivity. When the application's login flag is "is" at creation, it first
 * runs a key exchange whose result is saved to the application, and the flag is then set to "no".
 * After a verification SMS is accepted, a 60-second countdown disables the get-code button. Each
 * resume shows an upgrade dialog until the user dismisses an optional one. Every network call is
 * enqueued asynchronously and reports back through an ApiCallback's onError or onSuccess.
 */
package com.ixrelin.wallet.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.api.ApiCallback;
import com.ixrelin.wallet.base.BaseActivity;
import com.ixrelin.wallet.bean.ResultBean;
import com.ixrelin.wallet.bean.UpgradeBean;
import com.ixrelin.wallet.bean.UserInfoBean;
import com.ixrelin.wallet.util.DeviceUtils;
import com.ixrelin.wallet.util.PinyinSorter;
import com.ixrelin.wallet.util.ResponseDecoder;
import com.ixrelin.wallet.util.SignUtils;
import com.ixrelin.wallet.util.AesUtil;
import com.google.gson.Gson;
import com.mrxmgd.baselib.manager.AppManager;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;
import com.mrxmgd.baselib.util.VersionUtils;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.tv_registe)
    TextView tvRegiste;
    @BindView(R.id.tv_forgot)
    TextView tvForgot;
    @BindView(R.id.tv_getcode)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;

    /**
     * Created in initViews, started only after an SMS request succeeds, and cancelled in
     * onDestroy, which therefore relies on initViews having run.
     */
    CountDownTimer countDownTimer;

    /**
     * Time of the last back press that showed the exit toast; a second press within 1000 ms of it
     * exits the app.
     */
    long lastBackPressTime;

    /**
     * Stays true until an optional upgrade dialog is shown, so a mandatory upgrade is checked
     * again on every resume.
     */
    boolean checkUpgradeOnResume = true;

    /**
     * Drops an input chunk only when it is exactly one space or one newline, by returning the
     * empty replacement; null keeps the source as typed. Pasted text such as "12 34" is kept
     * whole, because the source is not exactly " ".
     */
    private InputFilter spaceFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if(source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };


    /**
     * Sends the trimmed phone, code and password with a caller-computed sign; the caller passes
     * the same timestamp that was folded into that sign.
     */
    private void login(String sign, String timestamp) {
        loadingDialog.show();
        apiService.login(etTel.getText().toString().trim(),etCode.getText().toString().trim(),etPwd.getText().toString().trim(),sign,timestamp)
                .enqueue(new ApiCallback<BaseDictResponse>(context) {
                    @Override
                    public void onError(int code, String message, int result) {
                        // Only an ERROR result shows the server message, but the loading dialog is
                        // dismissed in every case so the screen is not left blocked.
                        if(result == CallbackResult.ERROR.ordinal()) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseDictResponse response) {
                        // The response is serialized back to JSON so ResponseDecoder can decode
                        // the whole body; the decoded result string is then parsed as the user
                        // info.
                        String json = new Gson().toJson(response);
                        ResultBean resultBean = new Gson().fromJson(ResponseDecoder.decode(json, context), ResultBean.class);
                        UserInfoBean userInfo = new Gson().fromJson(resultBean.getResult(), UserInfoBean.class);
                        application.setUserInfo(userInfo);
                        Toast.makeText(context, R.string.LoginA_Toast_Login_Success, Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                        // The device report and upgrade fetch are only enqueued, not awaited;
                        // finish removes this screen, so Back from MainActivity does not return to
                        // login.
                        reportDeviceInfo();
                        fetchUpgradeInfo();
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }
                });
    }
    /**
     * On success, the server's result is decrypted with the first 16 characters of the reversed
     * sign of data, re-encrypted with the first 16 characters of the sign of the secret constant,
     * and saved. If any step throws, nothing is saved and the flag keeps its value, so the
     * exchange runs again the next time initViews runs; onError also leaves the flag unchanged.
     */
    private void exchangeKey(String params,String data,String requestKey) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        apiService.getToken(requestBody)
                .enqueue(new ApiCallback<BaseDictResponse>(context) {
                    @Override
                    public void onError(int code, String message, int result) {
                        if(result == CallbackResult.ERROR.ordinal()) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(BaseDictResponse response) {

                      try{
                          // Decrypt the returned key with the request key and re-encrypt it with the local key
                          StringBuilder stringBuilder = new StringBuilder(SignUtils.sign(data));
                          // Both substring(0,16) calls need sign outputs of at least 16
                          // characters; a shorter one throws, and the catch below absorbs it.
                          String key = AesUtil.encrypt(AesUtil.decrypt(response.getResult().toString(), stringBuilder.reverse().toString().substring(0,16)),SignUtils.sign("YOUR_API_SECRET").substring(0,16));

                          // Setting the flag to "no" after saving keeps later launches from
                          // repeating the exchange.
                          application.saveKey(key);
                          application.setLoginFlag("no");
                      }catch (Exception e){

                      }

                    }
                });
    }
    private void initViews() {

        // getLoginFlag must not return null here, because equals is called on its result.
        if (application.getLoginFlag().equals("is")){
            // data is the first 10 characters of the current timestamp, an underscore and the
            // device id; the same string is later reused in exchangeKey to derive the key for the
            // response.
            String data = SignUtils.currentTimestamp().substring(0,10)+"_" + DeviceUtils.getDeviceId();
            String requestKey = SignUtils.sign("YOUR_API_SECRET").toLowerCase();
            StringBuilder stringBuilder = new StringBuilder(requestKey);
            // The request key is the lowercased sign of the secret, reversed and cut to its first
            // 16 characters.
            requestKey  = stringBuilder.reverse().toString().substring(0, 16);
            try {
                String params = AesUtil.encrypt(data,requestKey);
                exchangeKey(params,data,requestKey);
            }catch (Exception e){

            }
        }
        // Clears the application's user info each time this screen is created; only a successful
        // login sets it again.
        application.setUserInfo(null);
        etPwd.setFilters(new InputFilter[]{spaceFilter});
        etTel.setFilters(new InputFilter[]{spaceFilter});
        etCode.setFilters(new InputFilter[]{spaceFilter});
        // Counts 60000 ms in 1000 ms ticks. Each tick shows the remaining whole seconds, so 59999
        // ms shows "59", and onFinish restores the label and re-enables the button.
        countDownTimer = new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(""+millisUntilFinished/1000);
                tvGetCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tvGetCode.setText(getResources().getString(R.string.Registe_Get_Code));
                tvGetCode.setEnabled(true);
            }
        };
    }

    /**
     * Sends the token, the platform "android", and the version name and code (the code as a
     * string), then decodes the reply the same way login does.
     */
    private void fetchUpgradeInfo() {
        apiService.getSystemSetting(application.getToken(),
                "android",
                VersionUtils.getVersionName(context),
                VersionUtils.getVersionCode(context) + "")
                .enqueue(new ApiCallback<BaseDictResponse>(context) {
                    @Override
                    public void onError(int code, String message, int result) {
                        if(result == CallbackResult.ERROR.ordinal()) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(BaseDictResponse response) {
                        String json = new Gson().toJson(response);
                        ResultBean resultBean = new Gson().fromJson(ResponseDecoder.decode(json, context), ResultBean.class);
                        UpgradeBean upgradeInfo = new Gson().fromJson(resultBean.getResult(), UpgradeBean.class);
                        // The UpgradeBean is stored both through the setter and by assigning the
                        // field directly.
                        application.setUpgradeBean(upgradeInfo);
                        application.upgradeBean = upgradeInfo;
                    }
                });
    }

    /**
     * Requests a login SMS (type 2) for the entered phone number.
     */
    private void sendVerifyCode() {

        String timestamp = SignUtils.currentTimestamp();
        // The signed string lists mobile, timestamp and type in a fixed order, and its "type2"
        // matches the 2 passed to submitSms; the phone number is taken untrimmed here.
        String sign = SignUtils.sign("mobile"+etTel.getText()+"timestamp"+timestamp+"type2"+"YOUR_API_SECRET");
        loadingDialog.show();
        apiService.submitSms(etTel.getText().toString().trim(),2,sign,timestamp).enqueue(new ApiCallback<BaseResponse>(context) {
            @Override
            public void onError(int code, String message, int result) {
                if(result == CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }
            @Override
            public void onSuccess(BaseResponse response) {
                Toast.makeText(context, R.string.Registe_Toast_GetCode, Toast.LENGTH_SHORT).show();
                // The countdown starts only once the server has accepted the request, so a failed
                // send leaves the button enabled.
                countDownTimer.start();
                loadingDialog.dismiss();
            }
        });
    }

    private void checkUpgrade() {
        apiService.checkVersion().enqueue(new ApiCallback<BaseDictResponse<UpgradeBean>>(context) {
            @Override
            public void onError(int code, String message, int result) {
                if(result == CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseDictResponse<UpgradeBean> response) {
                final UpgradeBean upgradeBean = response.getResult();
                // No dialog is shown when the package URL is null or empty.
                if (upgradeBean.getPackage_url() == null || upgradeBean.getPackage_url().length() <= 0)
                    return;

                // The changelog is HTML; it is flattened to plain text for the dialog message.
                String changelog = Html.fromHtml(upgradeBean.getChangelog()).toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                builder.setTitle(String.format(getResources().getString(R.string.LoginA_hint_1)+" %s", upgradeBean.getVersion()));
                builder.setMessage(changelog);
                // The download button opens the package URL with ACTION_VIEW. The click also
                // dismisses the dialog, so a mandatory upgrade is shown again on the next
                // onResume.
                builder.setNegativeButton(getResources().getString(R.string.LoginA_hint_2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(upgradeBean != null) {
                            Uri uri = Uri.parse(upgradeBean.getPackage_url());
                            Intent it = new Intent(Intent.ACTION_VIEW,uri);
                            startActivity(it);
                        }
                    }
                });

                // A mandatory upgrade (is_must == 1) cannot be cancelled and offers only the
                // download button. An optional one clears checkUpgradeOnResume and adds a dismiss
                // button.
                if (upgradeBean.getIs_must() == 1) {
                    builder.setCancelable(false);
                } else {
                    checkUpgradeOnResume = false;
                    builder.setPositiveButton(getResources().getString(R.string.LoginA_hint_3), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }

                builder.create().show();
            }
        });
    }

    /**
     * 上报设备信息
     */
    public void reportDeviceInfo() {
        // Binds the device for push with the token, the uid, "android" and "1"; a successful reply
        // is ignored.
        apiService.bindPush(application.getToken(), application.getUid(), "android", "1")
                .enqueue(new ApiCallback<BaseResponse>(context) {
                    @Override
                    public void onError(int code, String message, int result) {
                        if(result == CallbackResult.ERROR.ordinal()) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // The first press, or any press more than 1000 ms after the recorded one, only shows the
        // toast and records the time; a press within 1000 ms finishes and exits the app through
        // AppManager.
        if (System.currentTimeMillis() - lastBackPressTime > 1000) {
            Toast.makeText(this, R.string.LoginA_Toast_Out, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            AppManager.getAppManager().AppExit(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // initViews must run after ButterKnife.bind, because it sets filters and text on the bound
        // views.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to tvGetCode after the activity is gone.
        countDownTimer.cancel();
    }

    /**
     * 检查更新
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so the first display of the screen checks for upgrades
        // too.
        if (checkUpgradeOnResume)
            checkUpgrade();
    }


    @OnClick({R.id.tv_enter, R.id.tv_registe, R.id.tv_forgot,R.id.tv_getcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_enter:

                // Fields are checked in the order phone, code, password, and the first empty one
                // gets focus and a toast.
                if(etTel.getText().length()==0) {
                    etTel.requestFocus();
                    Toast.makeText(context, R.string.LoginA_Toast_tel,Toast.LENGTH_SHORT).show();
                    return;
                }
                if(etCode.getText().length()==0) {
                    etCode.requestFocus();
                    Toast.makeText(context, getResources().getString(R.string.LoginA_Toast_hint_1),Toast.LENGTH_SHORT).show();
                    return;
                }
                if(etPwd.getText().length()==0) {
                    etPwd.requestFocus();
                    Toast.makeText(context, R.string.LoginA_Toast_Pwd,Toast.LENGTH_SHORT).show();
                    return;
                }


                // The sign joins each name and its value in the order PinyinSorter returns, then
                // appends the secret. For example, with mobile "138", password "pw" and timestamp
                // "t" sorted in that order, the string is "mobile138passwordpwtimestampt" followed
                // by the secret. The verification code is sent but is not part of the signed
                // string.
                String mobile = etTel.getText().toString();
                String password = etPwd.getText().toString();
                String timestamp = SignUtils.currentTimestamp();
                ArrayList<String> list = new ArrayList<String>();
                String sign="";
                list.add("mobile");
                list.add("password");
                list.add("timestamp");
                // Signature is built from the parameters in sorted order
                for (String s : PinyinSorter.sortByPinyin(list, context)){
                    if (s.equals("mobile"))
                        sign = sign+"mobile"+mobile;
                    else if (s.equals("password"))
                        sign = sign+"password" +password;
                    else if (s.equals("timestamp"))
                        sign = sign + "timestamp"+timestamp;
                }
                sign = sign + "YOUR_API_SECRET";

                // login receives the hashed sign and the same timestamp that went into it.
                login(SignUtils.sign(sign),timestamp);
                break;
            case R.id.tv_registe:
                startActivity(new Intent(this.context, RegisteActivity.class));
                break;
            case R.id.tv_forgot:
                // The forgot-password flow reuses RegisteActivity, with isForgot set to true.
                startActivity(new Intent(this.context, RegisteActivity.class).putExtra("isForgot",true));
                break;
    //获取验证码
            case R.id.tv_getcode:
                // Requesting a code needs only the phone number.
                if(etTel.getText().length()==0) {
                    etTel.requestFocus();
                    Toast.makeText(context, getResources().getString(R.string.LoginA_Phone_Number),Toast.LENGTH_SHORT).show();
                    return;
                }
                sendVerifyCode();
                break;
        }
    }


}
