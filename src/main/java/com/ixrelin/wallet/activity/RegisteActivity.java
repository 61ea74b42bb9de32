/*
 * Runs both account sign-up and password reset on one form, with the isForgot intent extra
 * choosing the mode. The mode decides whether the invite row shows, which button labels appear,
 * which SMS type is sent, and whether resetPassword or register is called. Requesting a code
 * checks the phone, signs the request and, on success, starts a 60-second countdown that locks the
 * get-code button. Submitting checks the fields in order before calling the matching API, and the
 * button stays disabled while the call runs. As the password is typed, a three-bar meter animates
 * toward the strength PasswordStrength reports, and pwdStrength records how many bars are lit.
 */
package com.ixrelin.wallet.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.ixrelin.wallet.util.SignUtils;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;

import retrofit2.Call;

public class RegisteActivity extends BaseActivity {
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_invite)
    EditText etInvite;
    @BindView(R.id.layout_invite)
    LinearLayout layoutInvite;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.layout_pwd_hint)
    LinearLayout layoutPwdHint;
    @BindView(R.id.tv_hint_pwd)
    TextView tvHintPWd;
    @BindView(R.id.layout_pwd1)
    RelativeLayout layoutPwd1;
    @BindView(R.id.layout_pwd2)
    RelativeLayout layoutPwd2;
    @BindView(R.id.layout_pwd3)
    RelativeLayout layoutPwd3;
    @BindView(R.id.tv_pwd1)
    TextView tvPwd1;
    @BindView(R.id.tv_pwd2)
    TextView tvPwd2;
    @BindView(R.id.tv_pwd3)
    TextView tvPwd3;

    /**
     * Set once in onCreate from the "isForgot" extra. It defaults to false, which means sign-up
     * mode.
     */
    boolean isForgot;
    /**
     * Number of strength bars currently lit: 0 none, 1 weak, 2 medium, 3 strong. The text watcher
     * compares it with the new strength to decide which bars to grow or shrink. Delayed steps
     * re-read it to see whether the strength changed while they waited.
     */
    private int pwdStrength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registe);
        ButterKnife.bind(this);
        isForgot = getIntent().getBooleanExtra("isForgot", false);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the get-code button after the activity is
        // destroyed.
        codeTimer.cancel();
    }

    /**
     * Created in setupViews, but started only after the server accepts an SMS request.
     */
    CountDownTimer codeTimer;
    private InputFilter spaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Rejects an input chunk that is exactly one space or one newline by returning an
            // empty replacement; returning null keeps the chunk. A pasted "a b" is one
            // three-character chunk, so it passes through unchanged.
            if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    };

    private void setupViews() {
        // Reset mode has no invite code, so its row is hidden.
        if (isForgot) {
            layoutInvite.setVisibility(View.GONE);
            tvEnter.setText(R.string.Registe_Enter1);
        } else {
            layoutInvite.setVisibility(View.VISIBLE);
            tvEnter.setText(R.string.Registe_Enter2);
        }
        // Runs 60,000 ms with a tick every 1,000 ms. onTick shows the whole seconds left by
        // integer division (42,700 ms shows 42) and keeps the button disabled. onFinish restores
        // the label and re-enables the button.
        codeTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetcode.setText(millisUntilFinished / 1000 + "");
                tvGetcode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tvGetcode.setText(R.string.Registe_Get_Code);
                tvGetcode.setEnabled(true);
            }
        };
        // setFilters replaces each field's whole filter array with just the space filter.
        etPwd.setFilters(new InputFilter[]{spaceFilter});
        etTel.setFilters(new InputFilter[]{spaceFilter});
        etCode.setFilters(new InputFilter[]{spaceFilter});
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The meter reacts only to nine or more characters; at eight or fewer it drains to
                // empty.
                if (s.toString().length() > 8) {
                    layoutPwdHint.setVisibility(View.VISIBLE);
                    // Strength is recomputed on every edit. Only the three labels below are
                    // handled, and any other value leaves the meter unchanged.
                    String strength = PasswordStrength.getStrength(s.toString());
                    // Weak label. From 0, grow bar one. From 2, shrink bar two. From 3, shrink bar
                    // three and then bar two 500 ms later, so they empty one after the other. From
                    // 1, nothing moves.
                    if (strength.equals("弱")) {
                        if (pwdStrength == 0) {
                            showPwdBar(layoutPwd1, tvPwd1);
                        } else if (pwdStrength == 2) {
                            hidePwdBar(layoutPwd2, tvPwd2);
                        } else if (pwdStrength == 3) {
                            hidePwdBar(layoutPwd3, tvPwd3);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hidePwdBar(layoutPwd2, tvPwd2);
                                }
                            }, 500);
                        }
                        pwdStrength = 1;
                        tvHintPWd.setText(getResources().getString(R.string.Registe_hint_1));
                    }
                    // Medium label. From 0, grow bar one now and bar two once its 500 ms animation
                    // ends, but only if pwdStrength is still at least 2 by then. From 1, grow bar
                    // two. From 3, shrink bar three.
                    if (strength.equals("中")) {
                        if (pwdStrength == 0) {
                            showPwdBar(layoutPwd1, tvPwd1);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (pwdStrength >= 2) // still medium or strong
                                        showPwdBar(layoutPwd2, tvPwd2);
                                }
                            }, 500);
                        } else if (pwdStrength == 1) {
                            showPwdBar(layoutPwd2, tvPwd2);
                        } else if (pwdStrength == 2) {

                        } else if (pwdStrength == 3) {
                            hidePwdBar(layoutPwd3, tvPwd3);
                        }
                        pwdStrength = 2;
                        tvHintPWd.setText(getResources().getString(R.string.Registe_hint_2));

                    }
                    // Strong label, starting from 0: bar one grows at once, bar two at 500 ms if
                    // the strength is still medium or strong, and bar three at 1,000 ms if it is
                    // still strong. If the user types a strong password and then edits it down to
                    // weak within that second, pwdStrength becomes 1 and the pending checks grow
                    // nothing more.
                    if (strength.equals("强")) {
                        if (pwdStrength == 0) {
                            showPwdBar(layoutPwd1, tvPwd1);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (pwdStrength >= 2)
                                        showPwdBar(layoutPwd2, tvPwd2);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (pwdStrength == 3)
                                                showPwdBar(layoutPwd3, tvPwd3);
                                        }
                                    }, 500);
                                }
                            }, 500);
                        } else if (pwdStrength == 1) {
                            // From weak, the second bar grows now and the third follows 500 ms
                            // later if the strength is still strong.
                            showPwdBar(layoutPwd2, tvPwd2);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (pwdStrength == 3)
                                        showPwdBar(layoutPwd3, tvPwd3);
                                }
                            }, 500);
                        } else if (pwdStrength == 2) {
                            showPwdBar(layoutPwd3, tvPwd3);
                        }
                        // pwdStrength is updated immediately, before any delayed step runs, so
                        // those steps see the newest strength.
                        pwdStrength = 3;
                        tvHintPWd.setText(getResources().getString(R.string.Registe_hint_3));
                    }
                } else {
                    // Drains the lit bars from the highest down, 500 ms apart. From 3: bar three
                    // now, bar two at 500 ms, bar one at 1,000 ms.
                    if (pwdStrength == 1) {
                        hidePwdBar(layoutPwd1, tvPwd1);
                    } else if (pwdStrength == 2) {
                        hidePwdBar(layoutPwd2, tvPwd2);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hidePwdBar(layoutPwd1, tvPwd1);
                            }
                        }, 500);
                    } else if (pwdStrength == 3) {
                        hidePwdBar(layoutPwd3, tvPwd3);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hidePwdBar(layoutPwd2, tvPwd2);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hidePwdBar(layoutPwd1, tvPwd1);
                                    }
                                }, 500);
                            }
                        }, 500);
                    }
                    tvHintPWd.setText(getResources().getString(R.string.Registe_hint_1));
                    pwdStrength = 0;
                }
            }
        });
    }

    /**
     * Grows v2's width from 0 to v's current width over 500 ms, requesting a layout on each frame;
     * v only supplies the target width. v's width is read at call time, so a v that has not been
     * laid out yet gives 0 and v2 stays empty.
     */
    private void showPwdBar(View v, final View v2) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, v.getWidth());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int temp = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = v2.getLayoutParams();
                params.width = temp;
                v2.requestLayout();
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    /**
     * Mirror of showPwdBar: shrinks v2 from v's full width down to 0 over 500 ms, starting at full
     * width whatever v2's width was before.
     */
    private void hidePwdBar(View v, final View v2) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(v.getWidth(), 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int temp = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = v2.getLayoutParams();
                params.width = temp;
                v2.requestLayout();
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    @OnClick({R.id.tv_getcode, R.id.tv_enter, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                finish();
                break;
            case R.id.tv_getcode:
                // A code is requested as soon as any phone text is present; the number is not
                // otherwise checked here.
                if (etTel.getText().length() == 0) {
                    etTel.requestFocus();
                    Toast.makeText(context, R.string.Registe_Toast_Tel, Toast.LENGTH_SHORT).show();
                    return;
                }
                requestVerifyCode();
                break;
            case R.id.tv_enter:
                // Fields are checked in screen order, and only the first problem is reported, with
                // focus moved to that field. The password needs at least 8 characters here, so 7
                // is refused and 8 passes.
                if (etTel.getText().length() == 0) {
                    etTel.requestFocus();
                    Toast.makeText(context, R.string.Registe_Toast_Tel, Toast.LENGTH_SHORT).show();
                } else if (etCode.getText().length() == 0) {
                    etCode.requestFocus();
                    Toast.makeText(context, R.string.Registe_Toast_Code, Toast.LENGTH_SHORT).show();
                } else if (etPwd.getText().length() == 0) {
                    etPwd.requestFocus();
                    Toast.makeText(context, R.string.Registe_Toast_Pwd, Toast.LENGTH_SHORT).show();
                } else if (etPwd.getText().length() < 8) {
                    etPwd.requestFocus();
                    Toast.makeText(context, R.string.Registe_Toast_Pwd2, Toast.LENGTH_SHORT).show();
                } else {
                    if (isForgot) {
                        resetPassword();
                    } else {
                        register();
                    }
                }
                break;
        }
    }

    private void requestVerifyCode() {
        // Type is 1 for reset and 0 for sign-up, matching the type argument passed to
        // submitSms.
        String typeParam = "type" + (isForgot ? 1 : 0);
        // The nonce goes both into the signed string and into the request as its timestamp
        // argument, so both sides hash the same value.
        String timestamp = SignUtils.getNonce();
        // Name and value pairs are joined with no separators, followed by the key. For phone
        // 13800000000 in sign-up mode the text is "mobile13800000000timestamp" + nonce + "type0" +
        // key. The phone is trimmed both here and in the call below, so the signature and the
        // request carry the same number.
        String sign = SignUtils.sign("mobile" + etTel.getText().toString().trim() + "timestamp" + timestamp + typeParam + "YOUR_SIGN_KEY");
        loadingDialog.show();
        apiService.submitSms(etTel.getText().toString().trim(),
                (isForgot ? 1 : 0), sign, timestamp).enqueue(new ApiCallback<BaseResponse>(context) {
            @Override
            public void onSuccess(BaseResponse t) {
                Toast.makeText(context, R.string.Registe_Toast_GetCode, Toast.LENGTH_SHORT).show();
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves the button usable right away.
                codeTimer.start();
                loadingDialog.dismiss();
            }

            @Override
            public void onError(int code, String msgCN, int type) {
                // Only errors of the ERROR kind show the server message; other kinds just close
                // the dialog.
                if (type == ApiCallback.CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, msgCN, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }
        });
    }

    private void register() {
        // Showing progress text and disabling the button blocks a second submission while the call
        // is in flight.
        tvEnter.setText(getResources().getString(R.string.Registe_hint_4));
        tvEnter.setEnabled(false);
        loadingDialog.show();
        // Phone, code, password and invite are all sent trimmed; an empty invite is sent as an
        // empty string.
        apiService.signUp(etTel.getText().toString().trim(),
                etCode.getText().toString().trim(),
                etPwd.getText().toString().trim(),
                etInvite.getText().toString().trim())
                .enqueue(new ApiCallback<BaseResponse>(context) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        Toast.makeText(context, R.string.Registe_Toast_Registe, Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onError(int code, String msgCN, int type) {
                        if (type == ApiCallback.CallbackResult.ERROR.ordinal()) {
                            Toast.makeText(context, msgCN, Toast.LENGTH_SHORT).show();
                        }
                        // On error the button is re-enabled with the register label so the user
                        // can try again.
                        tvEnter.setEnabled(true);
                        tvEnter.setText(getResources().getString(R.string.Registe_Registe));
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        // The base callback handles the failure first; this override only restores
                        // the button.
                        super.onFailure(call, t);
                        tvEnter.setText(getResources().getString(R.string.Registe_Registe));
                        tvEnter.setEnabled(true);
                    }
                });
    }

    private void resetPassword() {
        tvEnter.setText(getResources().getString(R.string.Registe_hint_5));
        tvEnter.setEnabled(false);
        loadingDialog.show();
        // Unlike register, these fields are sent as typed, without trimming.
        apiService.resetPassword(etTel.getText().toString(),
                etCode.getText().toString(), etPwd.getText().toString())
                .enqueue(new ApiCallback<BaseResponse>(context) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        Toast.makeText(context, R.string.Registe_Toast_SetPwd, Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onError(int code, String msgCN, int type) {
                        if (type == ApiCallback.CallbackResult.ERROR.ordinal()) {
                            Toast.makeText(context, msgCN, Toast.LENGTH_SHORT).show();
                        }
                        tvEnter.setEnabled(true);
                        // Restores the reset-mode label that setupViews set.
                        tvEnter.setText(getResources().getString(R.string.Registe_Enter1));
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        tvEnter.setEnabled(true);
                        tvEnter.setText(getResources().getString(R.string.Registe_Enter1));
                    }
                });
    }
}
