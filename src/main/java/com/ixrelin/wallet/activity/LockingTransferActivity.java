/*
 * Transfers part of a locked position to a payee, guarded by a pay password and an SMS code. The
 * payment button checks the three fields and opens a confirmation dialog, which calls
 * requestSmsCode. On success, that method fills the code dialog, starts a 60 s countdown and
 * disables payment. Entering a code calls submitTransfer, and a successful transfer posts an
 * EventBus event, closes the record list and finishes this screen. resendSmsCode reuses the timer
 * that requestSmsCode created, and onActivityResult fills the payee and amount from a QR scan or
 * the address list.
 */
package com.ixrelin.wallet.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.ixrelin.wallet.bean.LockBean;
import com.ixrelin.wallet.dialog.EditCodeDialog;
import com.ixrelin.wallet.zxing.QRCodeScanActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mrxmgd.baselib.dialog.CustomAlertDialog;
import com.mrxmgd.baselib.manager.AppManager;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;
import com.mrxmgd.baselib.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 锁仓释放
 */
public class LockingTransferActivity extends BaseActivity {

    @BindView(R.id.tv_transfer)
    TextView tvTransfer;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.et_payee_item)
    EditText etPayee;
    @BindView(R.id.et_amount_item)
    EditText etAmount;
    @BindView(R.id.et_pay_pwd_item)
    EditText etPwd;
    @BindView(R.id.iv_choose)
    ImageView ivChoose;
    @BindView(R.id.tv_forgot)
    TextView tvForgot;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;

    /**
     * The first dialog in the flow, which asks the user to confirm before a code is requested.
     */
    CustomAlertDialog confirmDialog;
    /**
     * Holds whichever dialog is current: first the confirmation dialog, then the SMS code dialog.
     */
    Dialog payDialog;
    /**
     * Created on each successful SMS request, the earlier one cancelled. resendSmsCode restarts
     * this same timer; onDestroy cancels it.
     */
    CountDownTimer countDownTimer;
    /**
     * Supplies the SMS code dialog through getDialog, and requestSmsCode rewires that dialog's
     * views on each success.
     */
    EditCodeDialog dialogFactory;

    LockBean lockBean;

    /**
     * Returning "" drops an inserted chunk that is exactly one space or one newline, and returning
     * null keeps the input as typed. A pasted "a b" passes through, because the whole chunk is not
     * a single space.
     */
    private InputFilter passwordFilter=new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if(source.toString().equals(" ")||source.toString().contentEquals("\n")){
                return "";
            }else {
                return null;
            }
        }
    };

    private void initView() {
        // The launching intent must carry a LockBean. Its quantity is shown here and its id goes
        // into the transfer request.
        lockBean=(LockBean) getIntent().getSerializableExtra("LockBean");
        tvTransfer.setText(lockBean.getQuantity() );
        // setFilters replaces any filters already on the field with this single filter.
        etPwd.setFilters(new InputFilter[]{passwordFilter});
        confirmDialog = new CustomAlertDialog(this);
        //验证码对话框
        dialogFactory = new EditCodeDialog(LockingTransferActivity.this);

    }

    //提交转账
    private void submitTransfer(String code) {
        loadingDialog.show();
        // Payment stays disabled while the request runs. An error enables it again, and a success
        // finishes the screen.
        tvPayment.setEnabled(false);
        // Sends the lock id, the trimmed payee, amount and password, and the code exactly as
        // typed.
        apiService.transferLockPosition(application.getUserInfo().getToken(),lockBean.getId(),etPayee.getText().toString().trim(),
                etAmount.getText().toString().trim(), etPwd.getText().toString().trim(),code).enqueue(
                new ApiCallback<BaseResponse>(context) {
                    @Override
                    public void onError(int code, String message, int resultType) {
                        if (resultType == ApiCallback.CallbackResult.ERROR.ordinal()) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                        tvPayment.setEnabled(true);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResponse result) {
                        loadingDialog.dismiss();
                        // Subscribers on the default EventBus receive the string
                        // "lockingTransfer". The record list is finished through AppManager, so
                        // closing this screen does not go back to that list.
                        EventBus.getDefault().post("lockingTransfer");
                        AppManager.getAppManager().finishActivity(LockingRecordListActivity.class);
                        Toast.makeText(context, R.string.LockingTransferA_Toast, Toast.LENGTH_SHORT).show();
                        finish();

                        // finish() does not end this method, so the fields are still cleared
                        // afterwards.
                        etPayee.setText("");
                        etAmount.setText("");
                        etPwd.setText("");
                    }
                });
    }


    /**
     * 发送短息验证码
     */
    private void requestSmsCode() {
        loadingDialog.show();
        // Sends the same request as resendSmsCode; only the success path differs.
        apiService.sendPaySms(application.getToken(),5,"1").enqueue(
                new ApiCallback<BaseResponse>(context) {
                    @Override
                    public void onError(int code, String message, int resultType) {
                        if (resultType == ApiCallback.CallbackResult.ERROR.ordinal()) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                        loadingDialog.dismiss();
                    }

                    //验证码发送成功
                    @Override
                    public void onSuccess(BaseResponse result) {
                        Toast.makeText(context, getResources().getString( R.string.LockingTransferA_Toast_1), Toast.LENGTH_SHORT).show();
                        //隐藏手机号中间四位
                        String mobile = application.getUserInfo().getMobile();
                        // Keeps the first three characters and everything from index 7 on, so
                        // "12345678901" becomes "123****8901". The mobile number must have at
                        // least 7 characters.
                        String maskedMobile = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
                        loadingDialog.dismiss();
                        // The code dialog is fetched again on each success, and its hint, code
                        // field and buttons are set up anew.
                        payDialog = dialogFactory.getDialog();
                        TextView tvHint = (TextView) payDialog.findViewById(R.id.tv_hint);
                        final Button btnGetCode = (Button) payDialog.findViewById(R.id.btn_getcode);
                        TextView tvEnter = (TextView) payDialog.findViewById(R.id.tv_enter);
                        final EditText etCode = (EditText) payDialog.findViewById(R.id.et_code);
                        tvHint.setText(getResources().getString(R.string.LockingTransferA_hint_1) + maskedMobile + getResources().getString(R.string.LockingTransferA_hint_2));
                        // Clears any code left from an earlier attempt.
                        etCode.setText("");
                        // 60 s countdown with 1 s ticks. onTick shows whole seconds left, so 45300
                        // ms gives 45. A countdown left from an earlier code is stopped first.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        countDownTimer = new CountDownTimer(60000, 1000) {

                            @Override
                            public void onFinish() {
                                // When the countdown ends, the get-code button can be pressed
                                // again and the payment button gets its normal label back.
                                btnGetCode.setText(getResources().getString(R.string.LockingTransferA_hint_4));
                                btnGetCode.setEnabled(true);
                                btnGetCode.setBackgroundResource(R.mipmap.button_new2);
                                // The payment button comes back when the countdown ends, unless a
                                // failed transfer has already brought it back.
                                tvPayment.setEnabled(true);
                                tvPayment.setText(getResources().getString(R.string.LockingTransferA_hint_5));
                            }

                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Each tick disables the get-code button and shows the same
                                // seconds-left text on the payment button.
                                btnGetCode.setText(millisUntilFinished / 1000 + getResources().getString(R.string.LockingTransferA_hint_3));
                                btnGetCode.setBackgroundResource(R.color.colorHint);
                                btnGetCode.setEnabled(false);
                                tvPayment.setText(millisUntilFinished / 1000 + getResources().getString(R.string.LockingTransferA_hint_3));
                            }
                        };
                        // A resend goes through resendSmsCode, which restarts this same timer.
                        btnGetCode.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                resendSmsCode();
                            }
                        });
                        // Payment is disabled once the countdown starts, and it stays so until
                        // onFinish or a failed transfer.
                        countDownTimer.start();
                        tvPayment.setEnabled(false);
                        tvEnter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // An empty code is refused with a toast and the dialog stays open.
                                // Otherwise the dialog closes before the transfer is sent.
                                if (etCode.getText().toString().length() == 0) {
                                    Toast.makeText(context, getResources().getString(R.string.LockingTransferA_Toast_2), Toast.LENGTH_SHORT).show();
                                } else {
                                    payDialog.dismiss();
                                    //划转验证
                                    submitTransfer(etCode.getText().toString());
                                }
                            }
                        });

                    }
                });
    }

    /**
     * 发送短息验证码
     */
    private void resendSmsCode() {
        // Sends the same request as requestSmsCode, but on success it only shows a toast, restarts
        // the timer and disables payment. It relies on countDownTimer already being set, which
        // holds because only the dialog wired in requestSmsCode calls it.
        loadingDialog.show();
        apiService.sendPaySms(application.getToken(),5,"1").enqueue(
                new ApiCallback<BaseResponse>(context) {
                    @Override
                    public void onError(int code, String message, int resultType) {
                        if (resultType == ApiCallback.CallbackResult.ERROR.ordinal()) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                        loadingDialog.dismiss();
                    }

                    //验证码发送成功
                    @Override
                    public void onSuccess(BaseResponse result) {
                        Toast.makeText(context, getResources().getString(R.string.LockingTransferA_Toast_1), Toast.LENGTH_SHORT).show();
                        // The get-code button is disabled during the ticks, so this normally runs
                        // after onFinish and counts a full 60 s again.
                        countDownTimer.start();
                        tvPayment.setEnabled(false);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results returned with RESULT_OK are used.
        if (resultCode == Activity.RESULT_OK) {
            // 1001 is the QR scan started from the right title-bar icon, and its text comes back
            // in the "recode" extra.
            if (requestCode == 1001) {
                if (data != null) {
                    String recode = data.getStringExtra("recode");
                    // Scanned text containing "currency", "{" and "get" is read as a CurrencyBean.
                    // Anything else, or such text that is no JSON, goes into the payee field as is.
                    if (recode.indexOf("currency") != -1 && recode.indexOf("{") != -1 && recode.indexOf("get") != -1) {
                        CurrencyBean currencyBean;
                        try {
                            currencyBean = new Gson().fromJson(recode, CurrencyBean.class);
                        } catch (JsonSyntaxException e) {
                            etPayee.setText(recode);
                            return;
                        }
                        // A missing address or amount leaves that field as it was. The cursor is
                        // moved to the end of the filled payee.
                        if (currencyBean.getAddress() != null) {
                            etPayee.setText(currencyBean.getAddress());
                            etPayee.setSelection(etPayee.getText().length());
                        }
                        if (currencyBean.getAmount() != null) {
                            etAmount.setText(currencyBean.getAmount());
                        }
                    } else {
                        etPayee.setText(data.getStringExtra("recode"));
                    }
                }
            }
            // 1002 is the address picker started from iv_choose, which returns an AddrBean under
            // "addr".
            if (requestCode == 1002) {
                if (data != null) {
                    AddrBean addrBean =(AddrBean)data.getSerializableExtra("addr");
                    etPayee.setText("" + addrBean.getAddress());
                }
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locking_transfer);
        ButterKnife.bind(this);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        // initView must come after ButterKnife.bind because it writes to bound views.
        initView();

    }

    @OnClick({R.id.tv_payment, R.id.iv_choose, R.id.tv_forgot, R.id.titleBar_iv_left, R.id.titleBar_iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_payment:
                // The checks run in the order payee, amount, password, and only the first empty
                // field gets a toast.
                if (etPayee.getText().toString().length() == 0) {
                    Toast.makeText(context, getResources().getString(R.string.LockingTransferA_Toast_3), Toast.LENGTH_SHORT).show();
                } else if (etAmount.getText().toString().length() == 0) {
                    Toast.makeText(context, getResources().getString(R.string.LockingTransferA_Toast_4), Toast.LENGTH_SHORT).show();
                }else if (etPwd.getText().toString().length() == 0) {
                    Toast.makeText(context, getResources().getString(R.string.LockingTransferA_Toast_5), Toast.LENGTH_SHORT).show();
                } else {

                    // The confirmation dialog's enter button closes it and moves on to the SMS
                    // request.
                    payDialog = confirmDialog.showDialog(getResources().getString(R.string.LockingTransferA_dialog_messge), getResources().getString(R.string.LockingTransferA_dialog_c), getResources().getString(R.string.LockingTransferA_dialog_3), true);
                    payDialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            payDialog.dismiss();
                            requestSmsCode();
                        }
                    });
                }

                break;
            case R.id.iv_choose:
                // This AddrBean and the needResult extra go to AddrListActivity, and the picked
                // address comes back as request 1002.
                AddrBean addrBean=new AddrBean();
                addrBean.setId("1");
                addrBean.setShort_name("BRC");

                Intent intent = new Intent(LockingTransferActivity.this, AddrListActivity.class);
                intent.putExtra("needResult", "TransferActivity");
                intent.putExtra("AddrBean", addrBean);
                startActivityForResult(intent, 1002);
                break;
            case R.id.tv_forgot:
                startActivity(new Intent(LockingTransferActivity.this, GetPwdActivity.class));
                break;
            case R.id.titleBar_iv_right:
                // The scan result comes back as request 1001.
                startActivityForResult(new Intent(this, QRCodeScanActivity.class), 1001);
                break;
            case R.id.titleBar_iv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops any further ticks from touching views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
