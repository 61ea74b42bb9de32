/*
 * Runs the send-coin screen: it fills the payee and amount from the currency extra, a scanned QR
 * text or a picked address, loads the fee and the min/max limits, and splits the typed amount
 * across two labels. A payment tap goes through field checks, a confirm dialog, an SMS code
 * request and a code dialog before submitTransfer sends everything in one call. The field
 * codeDialog holds first the confirm dialog and then the code dialog, and countDownTimer is shared
 * by the first code request and every resend. The limits stay "0" until the fee reply overwrites
 * them.
 */
package com.ixrelin.wallet.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import com.ixrelin.wallet.bean.ResultBean;
import com.ixrelin.wallet.dialog.EditCodeDialog;
import com.ixrelin.wallet.util.AmountFormatWatcher;
import com.ixrelin.wallet.util.ResponseDecoder;
import com.ixrelin.wallet.zxing.QRCodeScanActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mrxmgd.baselib.dialog.CustomAlertDialog;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.mrxmgd.baselib.util.TextUtils;

import retrofit2.Call;

public class TransferActivity extends BaseActivity {


    @BindView(R.id.et_payee)
    EditText etPayee;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.et_pay_pwd)
    EditText etPwd;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.titleBar_iv_left)
    ImageView titleBarIvLeft;
    @BindView(R.id.titleBar_iv_right)
    ImageView titleBarIvRight;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_forgot)
    TextView tvForgot;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_choose)
    ImageView iv_choose;
    @BindView(R.id.tv_transfer_fee)
    TextView tvTransferFee;
    @BindView(R.id.tv_min)
    TextView tvMin;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.tv_num1)
    TextView tvNum1;
    @BindView(R.id.tv_num2)
    TextView tvNum2;

    /**
     * Builds the code-entry dialog once in initViews; requestSmsCode fetches its Dialog and wires
     * the views inside it on each successful request.
     */
    EditCodeDialog codeDialogBuilder;
    /**
     * Holds whichever dialog is on screen, first the confirm dialog from the payment click and
     * then the code dialog, so each click handler dismisses the one it was opened from.
     */
    Dialog codeDialog;
    /**
     * Created in requestSmsCode and restarted by resendSmsCode; onDestroy cancels it so no tick
     * touches the views after the screen is gone.
     */
    CountDownTimer countDownTimer;

    /**
     * Pixel sizes used to place the seek bar's progress label; stepWidth is how far the label
     * moves per progress unit.
     */
    int screenWidth, horizontalPadding, seekbarWidth, stepWidth, textWidth;
    CustomAlertDialog messageDialog;
    /**
     * Both extras are read with + "" in onCreate, so an absent extra becomes the text "null",
     * which initViews checks for along with the empty string.
     */
    String transferUri = "";//传过来的地址
    String ethereumUri = "";//传过来的参数
    private CurrencyBean currency;
    /**
     * Until the fee reply replaces them, both limits are "0", so the payment check rejects any
     * amount above zero as over the maximum.
     */
    private String maxAmount = "0";
    private String minAmount = "0";


    /**
     * Drops an input chunk only when it is exactly one space or one newline; returning null keeps
     * the source as typed, so a pasted text with spaces inside it still gets through.
     */
    private InputFilter spaceFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    };

    /**
     * 提交转账
     *
     * @param code 验证码
     */
    private void submitTransfer(String code) {
        // Sends payee, amount, note and password trimmed, together with the SMS code, and a null
        // currency id when no currency extra was given. The loading dialog stays up until one of
        // the three callbacks dismisses it.
        loadingDialog.show();
        apiService.sendCoin(application.getToken(), etPayee.getText().toString().trim(), etAmount.getText().toString().trim(),
                etNote.getText().toString().trim(), etPwd.getText().toString().trim(), code, currency != null ? currency.getCurrency() : null)
                .enqueue(new ApiCallback<BaseResponse>(context) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        loadingDialog.dismiss();
                        Toast.makeText(context, R.string.TA_Toast_Success, Toast.LENGTH_SHORT).show();
                        // Clears the password and the other fields before finish() so nothing
                        // typed is left in the views.
                        etPayee.setText("");
                        etAmount.setText("");
                        etNote.setText("");
                        etPwd.setText("");
                        finish();
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        loadingDialog.dismiss();
                        networkDialog.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
                    }

                    @Override
                    public void onError(int code, String message, int type) {
                        // Only the ERROR result type shows the server message; other types just
                        // close the loading dialog.
                        if (type == ApiCallback.CallbackResult.ERROR.ordinal()) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                        }
                        // Enables the payment button again so the user can retry, since a running
                        // countdown keeps it disabled.
                        tvPayment.setEnabled(true);
                        loadingDialog.dismiss();

                    }
                });
    }

    /**
     * 获取手续费
     */
    private void loadFeeInfo() {
        // Sends whatever etAmount holds at call time. In initViews this runs first, before any
        // amount is filled in, and the reply is not asked for again when the amount changes.
        apiService.getPoundage(application.getToken(), currency != null ? currency.getCurrency() : null, etAmount.getText().toString(), 1).enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onSuccess(BaseDictResponse baseDictResponse) {
                Gson gson = new Gson();
                // The response object is turned back into JSON and passed through ResponseDecoder.
                // The decoded text is parsed as a ResultBean, whose result string is parsed again
                // as a FeeBean.
                String baseResp = ResponseDecoder.decode(gson.toJson(baseDictResponse), context);
                Gson gsonBase = new Gson();
                ResultBean resultBean = gsonBase.fromJson(baseResp, ResultBean.class);
                FeeBean feeBean = new Gson().fromJson(resultBean.getResult(), FeeBean.class);
                tvMin.setText(getResources().getString(R.string.TransferActivity_hint2) + feeBean.getMin_amount());
                etAmount.setHint(getResources().getString(R.string.TransferActivity_hint3) + feeBean.getCan_amount());
                tvTransferFee.setText(feeBean.getFee() + feeBean.getCurrency());
                // These strings feed the min/max check in the payment click and the fill-all
                // button; they are compared as doubles only when non-null and non-empty.
                maxAmount = feeBean.getCan_amount();
                minAmount = feeBean.getMin_amount();
            }

            @Override
            public void onError(int code, String message, int type) {
                if (type == ApiCallback.CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // setFilters replaces any filters on the field, so the password field ends up with only
        // spaceFilter.
        etPwd.setFilters(new InputFilter[]{spaceFilter});
    }

    /**
     * 请求验证码
     */
    private void requestSmsCode() {
        // The code is requested for the same currency id the transfer will use. On success the
        // code dialog is prepared and the payment button stays locked until the 60 s countdown
        // finishes.
        loadingDialog.show();
        apiService.sendPaySms(application.getToken(), 4, currency != null ? currency.getCurrency() : null).enqueue(new ApiCallback<BaseResponse>(context) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                Toast.makeText(context, getResources().getString(R.string.TransferActivity_Toast3), Toast.LENGTH_SHORT).show();
                String mobile = application.getUserInfo().getMobile();
                // Keeps the first three and everything from index 7 on, with four asterisks
                // between them; for example "12345678901" becomes "123****8901".
                String phoneNumber = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
                loadingDialog.dismiss();
                codeDialog = codeDialogBuilder.getDialog();
                TextView tvHint = (TextView) codeDialog.findViewById(R.id.tv_hint);
                Button btnGetCode = (Button) codeDialog.findViewById(R.id.btn_getcode);
                TextView btnPwdEnter = (TextView) codeDialog.findViewById(R.id.tv_enter);
                EditText etCode = (EditText) codeDialog.findViewById(R.id.et_code);
                tvHint.setText(getResources().getString(R.string.TransferActivity_hint4) + phoneNumber + getResources().getString(R.string.TransferActivity_hint5));
                etCode.setText("");
                // Counts down 60 s in 1 s steps. Each tick writes the whole seconds left on both
                // the resend button and the payment button and keeps both disabled.
                countDownTimer = new CountDownTimer(60000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        btnGetCode.setText(millisUntilFinished / 1000 + getResources().getString(R.string.TransferActivity_hint6));
                        btnGetCode.setBackgroundResource(R.color.colorHint);
                        btnGetCode.setEnabled(false);
                        tvPayment.setEnabled(false);
                        tvPayment.setText(millisUntilFinished / 1000 + getResources().getString(R.string.TransferActivity_hint6));
                    }

                    @Override
                    public void onFinish() {
                        // Puts back the resend label and background and enables both buttons, so a
                        // new code or a new payment can be started.
                        btnGetCode.setText(getResources().getString(R.string.TransferActivity_hint7));
                        btnGetCode.setEnabled(true);
                        btnGetCode.setBackgroundResource(R.mipmap.button_new2);
                        tvPayment.setEnabled(true);
                        tvPayment.setText(getResources().getString(R.string.TransferActivity_hint8));
                    }
                };
                // The listener is set on every successful request, replacing the previous one, so
                // the resend button always calls resendSmsCode.
                btnGetCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resendSmsCode();
                    }
                });
                countDownTimer.start();
                // Disables the button at once instead of waiting for the first tick.
                tvPayment.setEnabled(false);
                btnPwdEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rejects only an empty code; any non-empty text is sent as it is, and the
                        // server decides whether it is valid.
                        if (etCode.getText().toString().length() == 0) {
                            Toast.makeText(context, getResources().getString(R.string.TransferActivity_Toast4), Toast.LENGTH_SHORT).show();
                        } else {
                            codeDialog.dismiss();
                            submitTransfer(etCode.getText().toString());
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String message, int type) {
                if (type == ApiCallback.CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                }
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 重发验证码
     */
    private void resendSmsCode() {
        // The resend button is disabled from the first tick until onFinish, so this normally runs
        // on a finished timer. start() then runs it again from 60 s with the listeners set up in
        // requestSmsCode.
        loadingDialog.show();
        apiService.sendPaySms(application.getToken(), 4, currency != null ? currency.getCurrency() : null).enqueue(new ApiCallback<BaseResponse>(context) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                Toast.makeText(context, getResources().getString(R.string.TransferActivity_Toast3), Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                countDownTimer.start();

                tvPayment.setEnabled(false);
            }

            @Override
            public void onError(int code, String message, int type) {
                if (type == ApiCallback.CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                }
                loadingDialog.dismiss();

            }
        });
    }

    public void initViews() {
        // Runs before the fields are filled, so the fee request carries the amount as it stands at
        // this point.
        loadFeeInfo();
        if (currency != null) {
            tvTitle.setText(currency.getShort_name() + getResources().getString(R.string.TA_Transfer_Accounts));
            if (currency.getAddress() != null) {
                etPayee.setText(currency.getAddress());
                etPayee.setSelection(etPayee.getText().length());
            }
            if (currency.getAmount() != null)
                etAmount.setText(currency.getAmount());
        }
        etAmount.addTextChangedListener(new AmountFormatWatcher(etAmount));
        // A non-empty transferUri is read as one leading character, then the amount, then '?' and
        // the payee. For example "x12.5?0xab" gives amount "12.5" and payee "0xab". It overrides
        // the currency extra's payee and amount.
        if (!transferUri.equals("null") && transferUri.length() != 0) {
            etPayee.setText(transferUri.substring(transferUri.indexOf("?") + 1));
            etAmount.setText(transferUri.substring(1, transferUri.indexOf("?")));
        }

        // Applied after transferUri, so when both extras are present the ethereum payee wins.
        if (!ethereumUri.equals("null") && ethereumUri.length() != 0) {
            etPayee.setText(ethereumUri);
        }

        codeDialogBuilder = new EditCodeDialog(this);
        messageDialog = new CustomAlertDialog(this);
        // With a 1080 px screen at density 3, the 50 dp padding is 150 px per side. That makes
        // seekbarWidth 780, and a max of 100 gives a stepWidth of 7 (integer division).
        screenWidth = ScreenUtils.getScreenWidth(this);
        horizontalPadding = DensityUtils.dip2px(this, 50);
        seekbarWidth = screenWidth - horizontalPadding * 2;
        stepWidth = seekbarWidth / seekbar.getMax(); // 每格进度对应的宽度

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textView.setText("" + seekBar.getProgress());
                textWidth = (int) TextUtils.getTextWidth(TransferActivity.this, textView.getText().toString(), DensityUtils.sp2px(TransferActivity.this, 14));
                // At progress 100 the label is pulled left by a quarter of its text width; every
                // other value places its left edge at progress * stepWidth.
                if (progress == 100) {
                    textView.layout(progress * stepWidth - textWidth / 4, 0, screenWidth, DensityUtils.dip2px(TransferActivity.this, 40));
                } else {
                    textView.layout(progress * stepWidth, 0, screenWidth, DensityUtils.dip2px(TransferActivity.this, 40));

                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Splits the amount into an integer part and a ".fraction plus short name" part.
                // "12.34" shows "12" and ".34 <short name>". Empty shows "0." and "00 <short
                // name>". Without a currency the short name is empty.
                String shortName = currency != null ? currency.getShort_name() : "";
                if (android.text.TextUtils.isEmpty(s.toString())) {
                    tvNum1.setText("0.");
                    tvNum2.setText("00" + " " + shortName);
                } else {
                    if (s.toString().indexOf(".") != -1) {//包含小数点
                        tvNum1.setText(s.toString().substring(0, s.toString().indexOf(".")));
                        tvNum2.setText(s.toString().substring(s.toString().indexOf(".")) + " " + shortName);
                    } else {
                        tvNum1.setText(s.toString());
                        tvNum2.setText(shortName);
                    }
                }
            }
        });
        // Sets the same filter as loadFeeInfo, so it is in place even before the fee request's
        // setup has run.
        etPwd.setFilters(new InputFilter[]{spaceFilter});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored, so a cancelled scan or picker leaves the
        // fields unchanged.
        if (resultCode == RESULT_OK) {
            // 1001 is the scan result. A text containing "currency", "{" and "get" is read as
            // CurrencyBean JSON (a toast refuses it if it is no JSON). Otherwise "ethereum:" keeps
            // the text after the first ':', and any "0x" text is used whole.
            if (requestCode == 1001 && data != null) {
                String content = data.getStringExtra("recode");
                if (content.indexOf("currency") != -1 && content.indexOf("{") != -1 && content.indexOf("get") != -1) {
                    CurrencyBean currencyBean;
                    try {
                        currencyBean = new Gson().fromJson(content, CurrencyBean.class);
                    } catch (JsonSyntaxException e) {
                        Toast.makeText(context, R.string.TA_Toast_QR_Code, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A JSON text without an address or amount leaves that field as it was, so a
                    // partial code can fill just one of them.
                    if (currencyBean.getAddress() != null) {
                        etPayee.setText(currencyBean.getAddress());
                        etPayee.setSelection(etPayee.getText().length());
                    }
                    if (currencyBean.getAmount() != null) {
                        etAmount.setText(currencyBean.getAmount());
                    }
                } else {
                    if (content.indexOf("ethereum:") != -1)
                        etPayee.setText(content.substring(content.indexOf(":") + 1));
                    else if (content.indexOf("0x") != -1)
                        etPayee.setText(data.getStringExtra("recode"));
                    else {
                        Toast.makeText(context, R.string.TA_Toast_QR_Code, Toast.LENGTH_SHORT).show();

                    }
                }
            }
            // The address picker returns an AddrBean under "addr"; the "" + turns a null address
            // into the text "null" rather than clearing the field.
            if (requestCode == 1002 && data != null) {
                AddrBean addrBean = (AddrBean) data.getSerializableExtra("addr");
                etPayee.setText("" + addrBean.getAddress());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfert);
        // getStringExtra returns null for a missing key, and concatenation turns it into "null",
        // which is why initViews compares against that text.
        transferUri = getIntent().getStringExtra("zhuanzhang") + "";
        ethereumUri = getIntent().getStringExtra("ethereum") + "";
        currency = (CurrencyBean) getIntent().getSerializableExtra("currency");
        // Must run before initViews, which reads and writes the bound views; the extras are read
        // first so initViews can use them.
        ButterKnife.bind(this);
        // Sizes the top spacer to the status bar height so the title bar sits below it.
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a successful code request, hence the null check.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.titleBar_iv_left, R.id.titleBar_iv_right, R.id.tv_payment, R.id.tv_forgot, R.id.iv_choose, R.id.tv_all})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.titleBar_iv_right:
                intent = new Intent(this, QRCodeScanActivity.class);
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_payment:
                // Checks run in this order and stop at the first failure: payee, amount, password,
                // then minimum and maximum. Only the empty-field cases move focus to the field.
                if (etPayee.getText().length() == 0) {
                    etPayee.requestFocus();
                    Toast.makeText(context, R.string.TA_Toast_Payee, Toast.LENGTH_SHORT).show();
                } else if (etAmount.getText().length() == 0) {
                    etAmount.requestFocus();
                    Toast.makeText(context, R.string.TA_Toast_Amout, Toast.LENGTH_SHORT).show();
                } else if (etPwd.getText().length() == 0) {
                    etPwd.requestFocus();
                    Toast.makeText(context, R.string.TA_Toast_Pwd, Toast.LENGTH_SHORT).show();
                } else if (minAmount != null && minAmount.length() > 0 && Double.valueOf(etAmount.getText().toString()) < Double.valueOf(minAmount)) {
                    Toast.makeText(context, getResources().getString(R.string.TransferActivity_Toast1), Toast.LENGTH_SHORT).show();
                } else if (maxAmount != null && maxAmount.length() > 0 && Double.valueOf(etAmount.getText().toString()) > Double.valueOf(maxAmount)) {
                    Toast.makeText(context, getResources().getString(R.string.TransferActivity_Toast2), Toast.LENGTH_SHORT).show();
                } else {
                    // Tapping the confirm dialog's tv_enter starts the SMS code request; the
                    // transfer itself is sent only after a code is entered.
                    codeDialog = messageDialog.showDialog(
                            context.getResources().getString(R.string.TA_Dialog_Message),
                            context.getResources().getString(R.string.TA_Dialog_Cancel),
                            context.getResources().getString(R.string.TA_Dialog_Enter), true);
                    View tvConfirm = codeDialog.findViewById(R.id.tv_enter);
                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            codeDialog.dismiss();
                            requestSmsCode();
                        }
                    });
                }
                break;
            case R.id.tv_forgot:
                startActivity(new Intent(this, GetPwdActivity.class));
                break;
            case R.id.iv_choose:
                // The picker gets the currency id and short name to filter addresses; without a
                // currency the server's default is listed, under no short name.
                AddrBean addrBean = new AddrBean();
                addrBean.setId(currency != null ? currency.getCurrency() : null);
                addrBean.setShort_name(currency != null ? currency.getShort_name() : "");
                intent = new Intent(this, AddrListActivity.class);
                intent.putExtra("needResult", "TransferActivity");
                intent.putExtra("AddrBean", addrBean);
                startActivityForResult(intent, 1002);
                break;
            case R.id.tv_all:
                // Copies the fee reply's available amount into the field and puts the cursor at
                // its end; with an empty or null limit nothing happens.
                if (maxAmount != null && maxAmount.length() > 0) {
                    etAmount.setText(maxAmount);
                    etAmount.setSelection(etAmount.getText().toString().length());
                }
                break;
        }
    }

}
