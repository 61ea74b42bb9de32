/*
 * Submits an outgoing transfer of the currency passed in the intent. On creation, loadFee fetches
 * the fee, the minimum amount and the available amount, and the payment checks use them later.
 * Tapping the payment text checks the payee, amount and pay password. A payee equal to either of
 * two fixed addresses also needs a note of at least six characters, then goes through
 * showConfirmDialog, a server lookup whose dialog shows the note with a returned nickname. Any
 * other payee gets a plain confirmation alert instead. Both paths then call sendSmsCode, whose
 * dialog collects the code and hands it to submitTransfer. The payee can also be filled from a QR
 * scan or the address list through onActivityResult.
 */
package com.ixrelin.wallet.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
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
import com.ixrelin.wallet.bean.AddrBean;
import com.ixrelin.wallet.bean.CurrencyBean;
import com.ixrelin.wallet.bean.FeeBean;
import com.ixrelin.wallet.bean.GameBean;
import com.ixrelin.wallet.bean.ResultBean;
import com.ixrelin.wallet.dialog.EditCodeDialog;
import com.ixrelin.wallet.dialog.PutHintDialog;
import com.ixrelin.wallet.util.AmountFormatWatcher;
import com.ixrelin.wallet.util.ResponseDecoder;
import com.ixrelin.wallet.zxing.QRCodeScanActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mrxmgd.baselib.dialog.CustomAlertDialog;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;
import com.mrxmgd.baselib.util.ScreenUtils;

import retrofit2.Call;

/**
 * 转出页面
 */
public class PutForwardActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.put_titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.put_titleBar_iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_put_choose)
    ImageView ivChoose;
    @BindView(R.id.et_put_payee)
    EditText etPutPayee;
    @BindView(R.id.et_put_amount)
    EditText etPutAmount;
    @BindView(R.id.et_put_pay_pwd)
    EditText etPutPayPwd;
    @BindView(R.id.et_put_note)
    EditText etPutNote;
    @BindView(R.id.tv_put_fee)
    TextView tvPutFee;
    @BindView(R.id.tv_put_payment)
    TextView tvPutPayment;
    @BindView(R.id.tv_forgot)
    TextView tvForgot;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_min)
    TextView tvMin;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;

    /**
     * Holds whichever dialog is current: first the plain confirmation alert, then the SMS code
     * dialog that sendSmsCode assigns, which submitTransfer dismisses on success.
     */
    Dialog codeDialog;
    Dialog resultDialog;
    /**
     * Built as "" + extra in onCreate, so a missing extra becomes the text "null", which init
     * filters out.
     */
    String presetPayee = "";//预设的收款方地址

    /**
     * Created in sendSmsCode, restarted by resendSmsCode and cancelled in onDestroy.
     */
    CountDownTimer countDownTimer;
    EditCodeDialog codeDialogFactory;
    PutHintDialog resultDialogFactory;
    private CurrencyBean currencyBean;
    /**
     * Both start at "0" and are replaced by server values when loadFee succeeds. Until then any
     * positive amount fails the upper-bound check in onViewClicked.
     */
    private String canAmount = "0";
    /**
     * Upper-cased once here so they can be compared against the upper-cased payee text, which
     * makes the match case-insensitive.
     */
    private String gameAddressOne = "0x65043331a41cc4350030BB4011E2a7a85c90Ec11".toUpperCase();
    private String gameAddressTwo = "0xddC3abd615CF78CF0D7b57adF1a0242dc28795b1".toUpperCase();
    private String minAmount = "0";

    CustomAlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_forward);
        ButterKnife.bind(this);
        // Sizes the top spacer to the status bar height so the content starts below it.
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        currencyBean = (CurrencyBean) getIntent().getSerializableExtra("currency");
        // The "" + prefix turns a null extra into the string "null" rather than a null reference.
        presetPayee = "" + getIntent().getStringExtra("tichu");
        init();
    }

    private void init() {
        // Runs before the amount watcher is attached, so the amount sent to getPoundage is
        // whatever the field holds as laid out.
        loadFee();
        resultDialogFactory = new PutHintDialog(this);
        codeDialogFactory = new EditCodeDialog(this);
        etPutAmount.addTextChangedListener(new AmountFormatWatcher(etPutAmount));
        if (currencyBean != null) {
            tvTitle.setText(currencyBean.getShort_name() + getResources().getString(R.string.PFA_Propose));
        }
        // Skips both the "null" produced for a missing extra and an empty value.
        if (!presetPayee.equals("null") && presetPayee.length() != 0) {
            etPutPayee.setText(presetPayee);
        }
        alertDialog = new CustomAlertDialog(this);
        // Only the pay password field gets the filter.
        etPutPayPwd.setFilters(new InputFilter[]{spaceFilter});
    }

    /**
     * Removes an inserted chunk only when it is exactly one space or one newline; returning null
     * keeps the input as typed. A pasted "a b" passes unchanged because the whole chunk is not a
     * single space.
     */
    private InputFilter spaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {//过滤空格与换行
                return "";
            }
            return null;
        }
    };

    @OnClick({R.id.put_titleBar_iv_left, R.id.put_titleBar_iv_right, R.id.iv_put_choose, R.id.tv_forgot,
            R.id.tv_put_payment, R.id.tv_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_put_choose:
                AddrBean addrBean = new AddrBean();
                // Without a currency bean the id is null and the short name is empty.
                addrBean.setId(currencyBean != null ? currencyBean.getCurrency() : null);
                addrBean.setShort_name(currencyBean != null ? currencyBean.getShort_name() : "");
                Intent intent = new Intent(this, AddrListActivity.class);
                intent.putExtra("needResult", "TransferActivity");
                intent.putExtra("AddrBean", addrBean);
                // Request 1002 is matched in onActivityResult, which reads the chosen address from
                // the "addr" extra.
                startActivityForResult(intent, 1002);
                break;
            case R.id.put_titleBar_iv_left:
                finish();
                break;
            case R.id.put_titleBar_iv_right:
                // Request 1001 is matched in onActivityResult, which reads the scanned text from
                // the "recode" extra.
                startActivityForResult(new Intent(this, QRCodeScanActivity.class), 1001);
                break;
            case R.id.tv_forgot:
                startActivity(new Intent(this, GetPwdActivity.class));
                break;
            case R.id.tv_all:
                // Copies the available amount from loadFee into the field and puts the cursor at
                // its end.
                if (canAmount != null && canAmount.length() > 0) {
                    etPutAmount.setText(canAmount);
                    etPutAmount.setSelection(etPutAmount.getText().toString().length());
                }
                break;
            case R.id.tv_put_payment:
                // Empty fields are checked in order: payee, then amount, then password. The first
                // empty one gets focus and a toast, and the rest are not checked.
                if (etPutPayee.getText().length() == 0) {
                    etPutPayee.requestFocus();
                    Toast.makeText(PutForwardActivity.this.context, R.string.PFA_Toast_addr, Toast.LENGTH_SHORT).show();
                } else if (etPutAmount.getText().length() == 0) {
                    etPutAmount.requestFocus();
                    Toast.makeText(PutForwardActivity.this.context, R.string.PFA_Toast_Amount, Toast.LENGTH_SHORT).show();
                } else if (etPutPayPwd.getText().length() == 0) {
                    etPutPayPwd.requestFocus();
                    Toast.makeText(PutForwardActivity.this.context, R.string.PFA_Toast_Pwd, Toast.LENGTH_SHORT).show();
                } else {
                    // Bounds are compared as doubles and are inclusive. With minAmount "0.5",
                    // entering "0.3" shows Toast_3. With canAmount "10", entering "12" shows
                    // Toast_4. Entering exactly 0.5 or 10 passes both checks.
                    if (minAmount != null && minAmount.length() > 0 && Double.valueOf(etPutAmount.getText().toString()) < Double.valueOf(minAmount)) {
                        Toast.makeText(PutForwardActivity.this.context, getResources().getString(R.string.PutForwardActivity_Toast_3), Toast.LENGTH_SHORT).show();

                    } else if (canAmount != null && canAmount.length() > 0 && Double.valueOf(etPutAmount.getText().toString()) > Double.valueOf(canAmount)) {
                        Toast.makeText(PutForwardActivity.this.context, getResources().getString(R.string.PutForwardActivity_Toast_4), Toast.LENGTH_SHORT).show();

                    } else if (etPutPayee.getText().toString().toUpperCase().equals(gameAddressOne) || etPutPayee.getText().toString().toUpperCase().equals(gameAddressTwo)) {
                        if (etPutNote.getText().length() < 6) {
                            Toast.makeText(PutForwardActivity.this.context, getResources().getString(R.string.PutForwardActivity_Toast_5), Toast.LENGTH_SHORT).show();

                        } else {

                            showConfirmDialog(etPutPayee.getText().toString(), etPutNote.getText().toString());
                        }

                    } else {
                        // The confirm button here only dismisses the alert and requests an SMS
                        // code; the transfer itself is sent later from the code dialog.
                        codeDialog = alertDialog.showDialog(context.getResources().getString(R.string.PFA_Dialog_Message),
                                context.getResources().getString(R.string.PFA_Dialog_Cancel),
                                context.getResources().getString(R.string.PFA_Dialog_Enter), true);
                        codeDialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                codeDialog.dismiss();
                                sendSmsCode();
                            }
                        });

                    }
                }
                break;
        }
    }

    /**
     * Sends the token, the trimmed payee, amount, note and password, the SMS code and the currency
     * id. On success it clears all four fields and finishes the screen.
     */
    private void submitTransfer(String smsCode) {
        loadingDialog.show();
        Call<BaseResponse> api = apiService.applyTakeOut(application.getToken(), etPutPayee.getText().toString().trim(),
                etPutAmount.getText().toString().trim(), etPutNote.getText().toString().trim(), etPutPayPwd.getText().toString().trim(),
                smsCode, currencyBean != null ? currencyBean.getCurrency() : null);
        api.enqueue(new ApiCallback<BaseResponse>(context) {
            @Override
            public void onError(int code, String message, int type) {
                // Messages are shown only for the ERROR callback type; other types just close the
                // loading dialog.
                if (type == CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(PutForwardActivity.this.context, message, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                loadingDialog.dismiss();
                Toast.makeText(PutForwardActivity.this.context, PutForwardActivity.this.context.getResources().getString(R.string.PFA_Toast), Toast.LENGTH_SHORT).show();
                etPutPayee.setText("");
                etPutAmount.setText("");
                etPutNote.setText("");
                etPutPayPwd.setText("");
                // At this point codeDialog is the SMS code dialog assigned in sendSmsCode.
                codeDialog.dismiss();
                finish();
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // After the base failure handling, the window background of the activity's
                // networkDialog is reset.
                super.onFailure(call, t);
                loadingDialog.dismiss();
                //重置窗口背景
                PutForwardActivity.this.networkDialog.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
            }
        });
    }

    /**
     * Asks the server about the payee address and the note. The response is turned back into JSON,
     * passed through ResponseDecoder, and read as a ResultBean whose result string is parsed as a
     * GameBean. Confirming the resulting dialog starts sendSmsCode.
     */
    private void showConfirmDialog(String address, String remark) {
        loadingDialog.show();

        Call<BaseDictResponse> call = apiService.getSendInfo(application.getToken(), address, remark
        );
        call.enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onError(int code, String message, int type) {
                loadingDialog.dismiss();
                if (type == CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(PutForwardActivity.this.context, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                loadingDialog.dismiss();
                String decodeResult = ResponseDecoder.decode(new Gson().toJson(response), PutForwardActivity.this.context);
                Gson gson = new Gson();
                ResultBean bean = gson.fromJson(decodeResult, ResultBean.class);
                GameBean gameBean = new Gson().fromJson(bean.getResult(), GameBean.class);
                resultDialog = resultDialogFactory.getDialog();

                final TextView tvMessage = resultDialog.findViewById(R.id.tv_message);
                // The note and nickname are inserted into HTML between the two strings. For
                // example, note "123456" and nickname "abc" produce <font
                // color='red'>123456(abc)</font>.
                tvMessage.setText(Html.fromHtml(getResources().getString(R.string.PutForwardActivity_Toast_6) + "<font color='red'>" + etPutNote.getText().toString()
                        + "(" + gameBean.getNickname() + ")" + "</font>" + getResources().getString(R.string.PutForwardActivity_Toast_7)));
                final TextView tvEnter = resultDialog.findViewById(R.id.tv_enter);
                tvEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resultDialog.dismiss();
                        sendSmsCode();
                    }
                });


            }
        });
    }

    /**
     * Asks for the poundage of the current currency, passing 2 as the last argument, and decodes
     * the reply through the same chain as showConfirmDialog. Errors only show a toast, so
     * canAmount and minAmount keep "0".
     */
    private void loadFee() {
        Call<BaseDictResponse> call = apiService.getPoundage(application.getToken(), currencyBean != null
                ? currencyBean.getCurrency() : null, etPutAmount.getText().toString(), 2);
        call.enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onError(int code, String message, int type) {
                if (type == CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(PutForwardActivity.this.context, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                String decodeResult = ResponseDecoder.decode(new Gson().toJson(response), PutForwardActivity.this.context);
                Gson gson = new Gson();
                ResultBean bean = gson.fromJson(decodeResult, ResultBean.class);
                FeeBean feeBean = new Gson().fromJson(bean.getResult(), FeeBean.class);
                // Fee and currency are joined with no separator between them.
                tvPutFee.setText(feeBean.getFee() + feeBean.getCurrency());
                tvMin.setText(getResources().getString(R.string.PutForwardActivity_hint_2) + feeBean.getMin_amount());
                etPutAmount.setHint(getResources().getString(R.string.PutForwardActivity_hint_3) + feeBean.getCan_amount());
                // These two values feed the tv_all shortcut and the bound checks in onViewClicked.
                canAmount = feeBean.getCan_amount();
                minAmount = feeBean.getMin_amount();

            }
        });
    }

    /**
     * Requests a pay SMS with type 6. On success it builds the code dialog, starts the 60-second
     * resend timer and wires the confirm button to submitTransfer.
     */
    private void sendSmsCode() {
        loadingDialog.show();
        Call<BaseResponse> api = apiService.sendPaySms(application.getToken(), 6, currencyBean != null
                ? currencyBean.getCurrency() : null);
        api.enqueue(new ApiCallback<BaseResponse>(context) {
            @Override
            public void onError(int code, String message, int type) {
                if (type == CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(PutForwardActivity.this.context, message, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                Toast.makeText(PutForwardActivity.this.context, getResources().getString(R.string.PutForwardActivity_Toast_1), Toast.LENGTH_SHORT).show();
                String number = PutForwardActivity.this.application.getUserInfo().getMobile();
                // Keeps the first three characters and everything from index 7 on, so
                // "12345678901" shows as "123****8901".
                number = number.substring(0, 3) + "****" + number.substring(7, number.length());
                loadingDialog.dismiss();
                codeDialog = codeDialogFactory.getDialog();
                TextView tvHint = codeDialog.findViewById(R.id.tv_hint);
                final Button btnGetCode = codeDialog.findViewById(R.id.btn_getcode);
                TextView tvEnter = codeDialog.findViewById(R.id.tv_enter);
                final EditText etCode = codeDialog.findViewById(R.id.et_code);
                tvHint.setText(getResources().getString(R.string.PutForwardActivity_hint_4)
                        + number + getResources().getString(R.string.PutForwardActivity_hint_5));
                etCode.setText("");

                // Ticks every second for 60 seconds. Each tick shows the remaining seconds on both
                // the get-code button and the payment text and keeps both disabled; onFinish
                // restores their labels and enables them.
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        btnGetCode.setText(millisUntilFinished / 1000 + getResources().getString(R.string.PutForwardActivity_hint_6));
                        btnGetCode.setBackgroundResource(R.color.colorHint);
                        btnGetCode.setEnabled(false);
                        //将提交按钮也设置成不可点击状态
                        tvPutPayment.setEnabled(false);
                        tvPutPayment.setText(millisUntilFinished / 1000 + getResources().getString(R.string.PutForwardActivity_hint_6));
                    }

                    @Override
                    public void onFinish() {
                        btnGetCode.setText(getResources().getString(R.string.PutForwardActivity_hint_7));
                        btnGetCode.setEnabled(true);
                        btnGetCode.setBackgroundResource(R.mipmap.button_new2);
                        //将提交按钮设置成可点击状态
                        tvPutPayment.setEnabled(true);
                        tvPutPayment.setText(getResources().getString(R.string.PutForwardActivity_hint_8));
                    }
                };

                //重新发送验证码
                btnGetCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resendSmsCode();
                    }
                });

                // The payment text is also disabled right away, so a second transfer cannot start
                // while a code is pending.
                countDownTimer.start();
                //先将提交按钮设置为不可点击状态
                tvPutPayment.setEnabled(false);
                tvEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty code only shows a toast. Otherwise the code is passed
                        // untrimmed, and the dialog stays open until the transfer succeeds.
                        if (etCode.getText().toString().length() == 0) {
                            Toast.makeText(PutForwardActivity.this.context, getResources().getString(R.string.PutForwardActivity_Toast_2), Toast.LENGTH_SHORT).show();
                        } else {
                            //输入验证码后点击确认则请求接口
                            submitTransfer(etCode.getText().toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the same type-6 SMS request as sendSmsCode but keeps the existing dialog, and on
     * success only restarts countDownTimer. It can only be reached from the button that
     * sendSmsCode wires, so the timer already exists.
     */
    private void resendSmsCode() {
        loadingDialog.show();
        Call<BaseResponse> api = apiService.sendPaySms(application.getToken(), 6, currencyBean != null
                ? currencyBean.getCurrency() : null);
        api.enqueue(new ApiCallback<BaseResponse>(context) {
            @Override
            public void onError(int code, String message, int type) {
                if (type == CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(PutForwardActivity.this.context, message, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                loadingDialog.dismiss();
                Toast.makeText(PutForwardActivity.this.context, getResources().getString(R.string.PutForwardActivity_Toast_1), Toast.LENGTH_SHORT).show();
                countDownTimer.start();
                tvPutPayment.setEnabled(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码/条码回传
        if (resultCode == Activity.RESULT_OK) {
            // The scan text counts as a JSON payload only if it contains "currency", "{" and
            // "get". Any other text, or such text that is no JSON, is taken whole as the payee
            // address.
            if (requestCode == 1001 && data != null) {
                String content = data.getStringExtra("recode");
                if (content.indexOf("currency") != -1 && content.indexOf("{") != -1 && content.indexOf("get") != -1) {//解析二维码里面的json字符串
                    Gson gson = new Gson();
                    // This local shadows the field, so a scanned payload never changes the
                    // currency used for the transfer.
                    CurrencyBean currencyBean;
                    try {
                        currencyBean = gson.fromJson(content, CurrencyBean.class);
                    } catch (JsonSyntaxException e) {
                        // Text that passes the keyword check but is not valid JSON is used whole
                        // as the payee address.
                        etPutPayee.setText(content);
                        return;
                    }
                    // Only non-null fields from the payload overwrite the inputs, so a payload
                    // without an amount leaves the amount field as it was.
                    if (currencyBean.getAddress() != null) {
                        etPutPayee.setText(currencyBean.getAddress());
                        etPutPayee.setSelection(etPutPayee.getText().length());
                    }
                    if (currencyBean.getAmount() != null) {
                        etPutAmount.setText(currencyBean.getAmount());
                    }
                } else {
                    etPutPayee.setText(data.getStringExtra("recode"));
                }

            }
            if (requestCode == 1002 && data != null) {
                // Reads the address chosen in the address list, requested with code 1002.
                AddrBean AddrBean = (AddrBean) data.getSerializableExtra("addr");
                etPutPayee.setText("" + AddrBean.getAddress());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating views after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
