/*
 * Runs the change-password screen, which also has a forgot-password mode chosen by the "isForgot"
 * intent extra. In that mode initView hides the old-password row, back arrow and forgot link. In
 * both modes it installs a space filter on all three fields and a watcher that rates the new
 * password's strength. Tapping confirm validates the fields in a fixed order, and if all checks
 * pass, submitPassword sends old, new and repeated passwords with the session token; success shows
 * a toast and finishes. In forgot mode the back key is consumed, so it does not close the screen.
 */
package com.ixrelin.wallet.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.api.ApiCallback;
import com.ixrelin.wallet.base.BaseActivity;
import com.ixrelin.wallet.util.PasswordStrength;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;
import com.mrxmgd.baselib.util.ScreenUtils;

import retrofit2.Call;

public class SetPwdActivity extends BaseActivity {
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    /**
     * Old password; hidden in forgot mode, but its text is still sent by submitPassword.
     */
    @BindView(R.id.et_old_pwd)
    EditText etPwd1;
    /**
     * New password, checked for length, strength and difference from the old one.
     */
    @BindView(R.id.et_newPwd)
    EditText etPwd2;
    /**
     * Repeat of the new password; it must equal etPwd2 exactly.
     */
    @BindView(R.id.et_pwd2)
    EditText etPwd3;
    @BindView(R.id.tv_enter)
    TextView tvPayment;
    @BindView(R.id.ll_old_pwd)
    LinearLayout linearLayout;
    @BindView(R.id.tv_forgot)
    TextView tvForgot;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_test)
    View view;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.layout_pwd_hint)
    LinearLayout layoutPwdHint;
    @BindView(R.id.tv_hint_pwd)
    TextView tvHintPWd;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;

    /**
     * Filled by initView; onKeyDown reads it to decide whether the back key leaves the screen.
     */
    Boolean isForgot;
    // Rejects spaces and line breaks typed into the password fields
    private InputFilter spaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning an empty string drops the inserted text, while null keeps it as typed; the
            // test compares the whole inserted chunk, which is one character when typing.
            if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        ButterKnife.bind(this);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every other key goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // In forgot mode, returning true without finishing swallows the back press.
                // Otherwise the screen finishes explicitly and the key is still reported as
                // handled.
                if (isForgot) {
                    return true;
                } else {
                    finish();
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }


    public void initView() {
        // A missing extra defaults to false, which gives the ordinary change-password mode.
        isForgot = getIntent().getBooleanExtra("isForgot", false);
        if (getIntent().getBooleanExtra("isForgot", false)) {
            view.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            ivLeft.setVisibility(View.GONE);
            tvForgot.setVisibility(View.GONE);
            tvTitle.setText(R.string.SetPwdA_Title1);
        } else {
            tvTitle.setText(R.string.SetPwdA_Title2);
        }
        // setFilters replaces any existing filters, so spaceFilter becomes the only filter on each
        // field.
        etPwd1.setFilters(new InputFilter[]{spaceFilter});
        etPwd2.setFilters(new InputFilter[]{spaceFilter});
        etPwd3.setFilters(new InputFilter[]{spaceFilter});
        etPwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The strength hint shows only from nine characters up: 8 characters keep it
                // hidden, 9 show it.
                if (s.length() > 8) {
                    layoutPwdHint.setVisibility(View.VISIBLE);
                    // The returned string is matched against three fixed values, which set the bar
                    // to 30, 60 or 90 with a matching hint; any other value leaves text and bar as
                    // they were.
                    String strength = PasswordStrength.getStrength(s.toString());

                    if (strength.equals("弱")) {
                        tvHintPWd.setText(context.getResources().getString(R.string.Registe_hint_1));
                        progressBar.setProgress(30);
                    }
                    if (strength.equals("中")) {
                        progressBar.setProgress(60);
                        tvHintPWd.setText(context.getResources().getString(R.string.Registe_hint_2));
                    }
                    if (strength.equals("强")) {
                        tvHintPWd.setText(context.getResources().getString(R.string.Registe_hint_3));
                        progressBar.setProgress(90);
                    }
                } else {
                    layoutPwdHint.setVisibility(View.GONE);
                }

            }
        });
    }

    @OnClick({R.id.titleBar_iv_left, R.id.tv_enter, R.id.tv_forgot})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_enter:
                // Checks run in order and stop at the first failure: empty new password, fewer
                // than 8 characters, mismatch with the repeat, then equal to the old password. For
                // example "abc12345" in both new fields with a different old password passes all
                // four.
                if (etPwd2.getText().length() == 0) {
                    etPwd2.requestFocus();
                    Toast.makeText(context, getResources().getString(R.string.SetPwdA_Toast_Pwd1), Toast.LENGTH_SHORT).show();
                    return;
                } else if (etPwd2.getText().length() < 8) {
                    Toast.makeText(context, getResources().getString(R.string.SetPwdA_Toast_Pwd2), Toast.LENGTH_SHORT).show();
                    return;
                } else if (!etPwd3.getText().toString().equals(etPwd2.getText().toString())) {
                    Toast.makeText(context, getResources().getString(R.string.SetPwdA_Toast_Pwd3), Toast.LENGTH_SHORT).show();
                    return;
                } else if (etPwd1.getText().toString().equals(etPwd2.getText().toString())) {
                    Toast.makeText(context, getResources().getString(R.string.SetPwdA_Toast_Pwd4), Toast.LENGTH_SHORT).show();
                    return;
                }
                submitPassword();
                break;
            case R.id.tv_forgot:
                intent = new Intent(context, GetPwdActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void submitPassword() {
        // All three values are trimmed before they are sent.
        apiService.setPassword(application.getToken(),
                etPwd1.getText().toString().trim(),
                etPwd2.getText().toString().trim(),
                etPwd3.getText().toString().trim()
        ).enqueue(new ApiCallback<BaseResponse>(context) {
            @Override
            public void onSuccess(BaseResponse result) {
                Toast.makeText(context, R.string.SetPwdA_Toast_Success, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(int resultcode, String result, int resultValue) {
                // Only results whose value equals the ERROR ordinal show the server message; other
                // error kinds show nothing here.
                if (resultValue == ApiCallback.CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // After the base failure handling, the loading dialog is closed and the network
                // dialog's window gets a plain ColorDrawable background.
                super.onFailure(call, t);
                loadingDialog.dismiss();
                networkDialog.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
            }


        });
    }
}
