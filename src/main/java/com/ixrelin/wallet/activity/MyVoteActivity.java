/*
 * Lets the user cast a vote for the candidate passed in the launching intent, spending a
 * whole-number amount capped by their balance. On start it fetches the balance, splits it into
 * integer and fractional labels, and keeps the integer part as the cap. Pressing the submit text
 * checks amount and password, asks for confirmation, then requests an SMS code. Once the code is
 * sent, a code dialog with a 60-second resend countdown opens, and its confirm button submits the
 * vote with amount, candidate address, password and code. A successful vote closes the dialog and
 * finishes the activity.
 */
package com.ixrelin.wallet.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.ixrelin.wallet.bean.CurrencyBean;
import com.ixrelin.wallet.bean.ResultBean;
import com.ixrelin.wallet.bean.VoteBean;
import com.ixrelin.wallet.dialog.EditCodeDialog;
import com.ixrelin.wallet.util.ResponseDecoder;
import com.google.gson.Gson;
import com.mrxmgd.baselib.dialog.CustomAlertDialog;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;


public class MyVoteActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.tv_num1)
    TextView tvNum1;
    @BindView(R.id.tv_num2)
    TextView tvNum2;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.iv_logo)
    CircleImageView circleImageView;
    /**
     * The candidate, read from the intent extra "vote" in init; its name, logo and address are
     * used.
     */
    VoteBean vote;
    /**
     * Integer part of the balance and the cap that amountFilter enforces. It stays 0 until
     * loadBalance succeeds, so any digit typed before then exceeds it.
     */
    int balance = 0;
    private CustomAlertDialog alertDialog;
    private EditCodeDialog verifyCodeDialog;
    /**
     * Holds whichever dialog is current: first the confirmation from alertDialog, then the code
     * dialog from verifyCodeDialog, which submitVote's success later dismisses.
     */
    private Dialog dialog;//dialog实例
    /**
     * Shared by sendCode and resendSmsCode; onDestroy cancels it.
     */
    CountDownTimer countDownTimer;//获取验证码倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vote);
        ButterKnife.bind(this);
        // The spacer under the title bar gets the status bar's height; the bound views are only
        // usable after the bind call above.
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        init();
    }

    /**
     * loadBalance is started first but completes asynchronously. The launching intent must carry a
     * VoteBean under "vote", because its name and logo are read here.
     */
    private void init() {
        loadBalance();
        alertDialog = new CustomAlertDialog(this);
        verifyCodeDialog = new EditCodeDialog(this);
        vote = (VoteBean) getIntent().getSerializableExtra("vote");
        // setFilters replaces any filters the layout set, so the password field only drops typed
        // spaces and newlines and the amount field only enforces the balance cap.
        etPwd.setFilters(new InputFilter[]{noSpaceFilter});
        etAmount.setFilters(new InputFilter[]{amountFilter});
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back);
        tvTitle.setText(context.getResources().getString(R.string.vote_me));
        tvName.setText(vote.getName());
        Picasso.with(context).load(vote.getLogo()).into(circleImageView);
    }

    private void submitVote(String code) {
        // Sends the amount and password as typed plus the SMS code; the loading dialog is
        // dismissed on both outcomes.
        loadingDialog.show();
        apiService.supportVote(application.getToken(),
                etAmount.getText().toString(), vote.getAddress(), etPwd.getText().toString(), code).enqueue(new ApiCallback<BaseResponse>(context) {
            @Override
            public void onError(int code, String msg, int state) {
                // A toast appears only for the ERROR state; other failure states stay silent, but
                // the loading dialog is dismissed either way.
                if (state == CallbackResult.ERROR.ordinal()) {

                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                loadingDialog.dismiss();
                Toast.makeText(context, context.getResources().getString(R.string.vote_success), Toast.LENGTH_SHORT).show();
                // dialog here is the code dialog assigned in sendCode, so it is closed before
                // finishing.
                dialog.dismiss();
                finish();
            }
        });
    }


    @OnClick({R.id.titleBar_iv_left, R.id.tv_enter})
    public void onViewClicked(View view) {
        // Both ids reach this one handler through the generated binding, which passes the clicked
        // view.
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_enter:
                // Amount is checked before password, so an empty amount is reported even when the
                // password is also empty.
                if (TextUtils.isEmpty(etAmount.getText().toString())) {
                    Toast.makeText(context, context.getResources().getString(R.string.PFA_Toast_Amount), Toast.LENGTH_SHORT).show();
                    etAmount.getResources();
                } else if (TextUtils.isEmpty(etPwd.getText().toString())) {
                    etPwd.requestFocus();
                    Toast.makeText(context, R.string.PFA_Toast_Pwd, Toast.LENGTH_SHORT).show();
                } else {
                    // The returned dialog's tv_enter button is rebound below, so confirming
                    // dismisses it and requests the SMS code; nothing is sent before that.
                    dialog = alertDialog.showDialog(context.getResources().getString(R.string.vote_sure),
                            context.getResources().getString(R.string.PFA_Dialog_Cancel),
                            context.getResources().getString(R.string.PFA_Dialog_Enter),
                            true);
                    dialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            sendCode();
                        }
                    });
                }
                break;
        }

    }

    /**
     * Returning null keeps the typed text and "" drops it. A leading 0 is refused. For a single
     * digit, the new value is taken as dest with the digit put in at the cursor. If that exceeds
     * balance, the field is set to balance. Example: balance 150, text "15", typing "3" gives 153,
     * so the field becomes "150". Other input passes unchanged.
     */
    private InputFilter amountFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only an empty field refuses 0; a 0 after other digits is checked against the cap
            // like any other digit.
            if (dest.length() == 0 && source.toString().equals("0")) {//第一位不能输入0
                Toast.makeText(context, context.getResources().getString(R.string.vote_minimum), Toast.LENGTH_SHORT).show();
                return "";
            } else if (source.toString().equals("0") || source.toString().equals("1")
                    || source.toString().equals("2") || source.toString().equals("3")
                    || source.toString().equals("4") || source.toString().equals("5")
                    || source.toString().equals("6") || source.toString().equals("7")
                    || source.toString().equals("8") || source.toString().equals("9")) {
                // The range dstart..dend of dest is replaced by the digit, so typing over a
                // selection is checked too: balance 80, text "95" with "9" selected, typing "7"
                // gives 75, which is kept.
                if (Integer.parseInt(new StringBuilder(dest).replace(dstart, dend, source.toString()).toString()) > balance) {
                    etAmount.setText(balance + "");
                    // setText resets the cursor, so it is moved to the end of the capped value.
                    etAmount.setSelection(etAmount.getText().toString().length());
                    return "";
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    };

    private InputFilter noSpaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // Only an insertion that is exactly one space or one newline is dropped; pasted text
            // containing spaces passes.
            if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    };

    private void sendCode() {
        loadingDialog.show();
        // Same request as resendSmsCode; only this one builds the code dialog.
        apiService.sendPaySms(application.getToken(), 7, "1").enqueue(new ApiCallback<BaseResponse>(context) {
            @Override
            public void onError(int code, String msg, int state) {
                if (state == CallbackResult.ERROR.ordinal()) {

                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                Toast.makeText(context, getResources().getString(R.string.PutForwardActivity_Toast_1), Toast.LENGTH_SHORT).show();
                String mobile = application.getUserInfo().getMobile();
                // Keeps the first three characters and everything from index 7, with four
                // asterisks between; the number needs at least seven characters, or substring
                // throws.
                String maskedMobile = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());

                loadingDialog.dismiss();

                // The field now holds the code dialog, replacing the confirmation dialog dismissed
                // earlier.
                dialog = verifyCodeDialog.getDialog();
                TextView tvHint = dialog.findViewById(R.id.tv_hint);
                Button btnCode = dialog.findViewById(R.id.btn_getcode);
                TextView tvConfirm = dialog.findViewById(R.id.tv_enter);
                EditText etCode = dialog.findViewById(R.id.et_code);

                tvHint.setText(getResources().getString(R.string.PutForwardActivity_hint_4) + maskedMobile + getResources().getString(R.string.PutForwardActivity_hint_5));
                // Cleared in case the dialog still holds text from an earlier attempt.
                etCode.setText("");
                countDownTimer =
                        new CountDownTimer(60 * 1000, 1000) {
                            @Override
                            public void onTick(long l) {
                                btnCode.setText(l / 1000 + getResources().getString(R.string.PutForwardActivity_hint_6));
                                btnCode.setBackgroundResource(R.color.colorHint);
                                btnCode.setEnabled(false);
                                tvEnter.setEnabled(false);
                                tvEnter.setText(l / 1000 + getResources().getString(R.string.PutForwardActivity_hint_6));
                            }

                            @Override
                            public void onFinish() {
                                btnCode.setText(getResources().getString(R.string.PutForwardActivity_hint_7));
                                btnCode.setEnabled(true);
                                btnCode.setBackgroundResource(R.mipmap.button_new2);
                                tvEnter.setEnabled(true);
                                tvEnter.setText(context.getResources().getString(R.string.vote_enter));
                            }
                        };
                btnCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Resend reuses countDownTimer and restarts it from 60 seconds.
                        resendSmsCode();
                    }
                });
                countDownTimer.start();
                // Submit is disabled directly here as well as by each tick.
                tvEnter.setEnabled(false);
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty code is refused with a toast; any nonempty text is submitted as
                        // is.
                        if (etCode.getText().toString().length() == 0) {
                            Toast.makeText(context, getResources().getString(R.string.PutForwardActivity_Toast_2), Toast.LENGTH_SHORT).show();
                        } else {
                            submitVote(etCode.getText().toString());
                        }
                    }
                });
            }
        });
    }

    private void resendSmsCode() {
        loadingDialog.show();
        apiService.sendPaySms(application.getToken(), 7, "1").enqueue(new ApiCallback<BaseResponse>(context) {
            @Override
            public void onError(int code, String msg, int state) {
                if (state == ApiCallback.CallbackResult.ERROR.ordinal()) {

                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                loadingDialog.dismiss();
                Toast.makeText(context, getResources().getString(R.string.PutForwardActivity_Toast_1), Toast.LENGTH_SHORT).show();
                // Cancel then start restarts the same timer from its full 60 seconds, and the
                // button labels follow the new ticks.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer.start();
                tvEnter.setEnabled(false);
            }
        });
    }

    private void loadBalance() {
        apiService.getBalanceDetail(application.getToken(), "1").enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onError(int code, String msg, int state) {
                if (state == CallbackResult.ERROR.ordinal()) {

                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                // The response is serialized back to JSON and passed to ResponseDecoder.decode;
                // the decoded ResultBean's result string is the JSON for a CurrencyBean.
                ResultBean resultBean = new Gson().fromJson(ResponseDecoder.decode(new Gson().toJson(response), context), ResultBean.class);
                CurrencyBean currencyBean = new Gson().fromJson(resultBean.getResult(), CurrencyBean.class);
                // Splits at the first dot: balance "12.5" with short name S shows "12" and ".5 S";
                // balance "40" shows "40" and "S".
                if (currencyBean.getBalance().indexOf(".") != -1) {
                    tvNum1.setText(currencyBean.getBalance().substring(0, currencyBean.getBalance().indexOf(".")));
                    tvNum2.setText(currencyBean.getBalance().substring(currencyBean.getBalance().indexOf(".")) + " " + currencyBean.getShort_name());

                } else {
                    tvNum1.setText(currencyBean.getBalance());
                    tvNum2.setText(currencyBean.getShort_name());
                }
                // The cap is parsed from the integer label, so a balance of "12.5" caps amounts at
                // 12.
                balance = Integer.parseInt(tvNum1.getText().toString());
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks that would otherwise keep updating views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
