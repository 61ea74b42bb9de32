/*
 * Shows the app version and server-provided contact details. onCreate binds views, sizes the
 * status-bar spacer, and calls init, which gets the clipboard service, creates the QR dialog and
 * writes the version label. It then calls checkVersion, which sends the platform name, version
 * name and version code to getSystemSetting. The reply fills the contact rows, appUrl and the QR
 * image. loadingDialog is shown before the request and dismissed on each of the error, success and
 * failure paths.
 */
package com.ixrelin.wallet.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.ixrelin.wallet.bean.ResultBean;
import com.ixrelin.wallet.bean.UpgradeBean;
import com.ixrelin.wallet.dialog.QrCodeUrlDialog;
import com.ixrelin.wallet.util.QrCodeUtils;
import com.ixrelin.wallet.util.ResponseDecoder;
import com.google.gson.Gson;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.mrxmgd.baselib.util.VersionUtils;
import com.squareup.picasso.Picasso;

import retrofit2.Call;

/**
 * Shows the app version plus contact rows and a QR image, all filled from the checkVersion
 * response. Tapping a contact row copies its text to the clipboard.
 */
public class AboutActivity extends BaseActivity {

    /**
     * Created in init. A tap on ivMyUrl puts a 200 by 200 QR bitmap of appUrl into this dialog's
     * iv_url view.
     */
    QrCodeUrlDialog qrCodeUrlDialog;
    /**
     * Set only by a successful checkVersion reply, so it stays null until then.
     */
    String appUrl;

    @BindView(R.id.titleBar_iv_left)
    ImageView titleBarIvLeft;
    @BindView(R.id.layout_telegram)
    LinearLayout layoutTelegram;
    @BindView(R.id.layout_twitter)
    LinearLayout layoutTwitter;
    @BindView(R.id.tv_telegram)
    TextView tvTelegram;
    @BindView(R.id.tv_twitter)
    TextView tvTwitter;
    @BindView(R.id.iv_myurl)
    ImageView ivMyUrl;
    @BindView(R.id.tv_banben)
    TextView tvBanben;
    @BindView(R.id.layout_web)
    LinearLayout layoutWeb;
    @BindView(R.id.tv_web)
    TextView tvWeb;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    /**
     * Obtained in init; the copy actions in onViewClicked rely on init having run first.
     */
    ClipboardManager clipboard;

    public void init() {
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        qrCodeUrlDialog = new QrCodeUrlDialog(this);

        // The label, a full-width colon and the version name are joined into one string.
        tvBanben.setText(context.getResources().getString(R.string.AboutA_Version) + "：" + VersionUtils.getVersionName(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        init();
        // Runs after init, so the views and dialogs the callbacks use are ready.
        checkVersion();
    }

    @OnClick({R.id.titleBar_iv_left, R.id.layout_twitter, R.id.iv_myurl, R.id.layout_telegram, R.id.layout_web})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.layout_telegram:
                // Each copy action puts the row's current text on the clipboard. The toast
                // prefixes the service name to the shared AboutA_Taost string.
                clipboard.setText(tvTelegram.getText());
                Toast.makeText(AboutActivity.this, "Telegram " + context.getResources().getString(R.string.AboutA_Taost), Toast.LENGTH_SHORT).show();
                break;
            case R.id.layout_twitter:
                clipboard.setText(tvTwitter.getText());
                Toast.makeText(AboutActivity.this, "Twitter " + context.getResources().getString(R.string.AboutA_Taost), Toast.LENGTH_SHORT).show();
                break;
            case R.id.layout_web:
                clipboard.setText(tvWeb.getText());
                Toast.makeText(AboutActivity.this, "Web " + context.getResources().getString(R.string.AboutA_Taost), Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_myurl:
                ((ImageView) qrCodeUrlDialog.getDialog().findViewById(R.id.iv_url)).setImageBitmap(QrCodeUtils.createQrBitmap(appUrl, 200, 200));
                break;
        }
    }

    /**
     * The version code is sent as a string by appending an empty string to it.
     */
    private void checkVersion() {
        loadingDialog.show();
        apiService.getSystemSetting(application.getToken(), "android",
                VersionUtils.getVersionName(context), VersionUtils.getVersionCode(context) + "")
                .enqueue(new ApiCallback<BaseDictResponse>(context) {
                    @Override
                    public void onError(int code, String msg, int type) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseDictResponse response) {
                        // The response is turned back into JSON, run through ResponseDecoder, and
                        // parsed as a ResultBean; its result string is then parsed as an
                        // UpgradeBean.
                        ResultBean bean = new Gson().fromJson(ResponseDecoder.decode(new Gson().toJson(response), context), ResultBean.class);
                        UpgradeBean upgrade = new Gson().fromJson(bean.getResult(), UpgradeBean.class);
                        // Each contact row is shown only for a non-empty value; a missing one
                        // counts as empty.
                        if (!TextUtils.isEmpty(upgrade.getTelegram())) {
                            layoutTelegram.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(upgrade.getTwitter())) {
                            layoutTwitter.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(upgrade.getWeb_url())) {
                            layoutWeb.setVisibility(View.VISIBLE);
                        }
                        // The texts are set whether or not each row is visible. The copy actions
                        // read them back from these views.
                        tvTelegram.setText(upgrade.getTelegram());
                        tvTwitter.setText(upgrade.getTwitter());
                        tvWeb.setText(upgrade.getWeb_url());
                        appUrl = upgrade.getApp_url();
                        // Picasso loads the QR image URL from the reply into ivMyUrl without
                        // blocking this callback.
                        Picasso.with(context).load(upgrade.getWechat_qr()).into(ivMyUrl);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<BaseDictResponse> call, Throwable t) {
                        // The base failure handling runs before the dialog is dismissed and the
                        // network dialog's background is replaced.
                        super.onFailure(call, t);
                        loadingDialog.dismiss();
                        networkDialog.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
                    }
                });
    }
}
