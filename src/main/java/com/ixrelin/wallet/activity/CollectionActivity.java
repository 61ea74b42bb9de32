/*
 * Shows a receive screen for one currency: the user's avatar and nickname, the address passed in
 * with the launching intent, and a QR code that encodes a request for an amount. onCreate reads
 * the currency extra and binds the views. initData then fills the screen and draws the first code
 * with amount "0". Every later edit of the amount field redraws the code through refreshQrCode.
 * The copy link puts the same address on the clipboard, and the back arrow closes the screen.
 */
package com.ixrelin.wallet.activity;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.ixrelin.wallet.base.BaseActivity;
import com.ixrelin.wallet.bean.CurrencyBean;
import com.ixrelin.wallet.bean.UserInfoBean;
import com.ixrelin.wallet.util.AmountFormatWatcher;
import com.ixrelin.wallet.util.QrCodeUtils;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.mrxmgd.baselib.view.MImageView;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_url)
    TextView tvUrl;
    @BindView(R.id.tv_copyUrl)
    TextView tvCopyUrl;
    @BindView(R.id.iv_avatar)
    MImageView ivAvatar;
    @BindView(R.id.et_getMoney)
    EditText etGetMoney;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    /**
     * Read from the application in initData before the first refreshQrCode call, so the
     * JSONException fallback can use its address.
     */
    UserInfoBean userInfo;
    /**
     * Comes from the "currency" intent extra and supplies the address that is shown, copied and
     * encoded, so it must be read before initData runs.
     */
    private CurrencyBean currency;


    ClipboardManager clipboardManager;

    private void initData() {
        // Registered before the watcher added in onCreate, so this watcher is notified of each
        // edit first.
        etGetMoney.addTextChangedListener(new AmountFormatWatcher(etGetMoney));
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        userInfo = application.getUserInfo();
        Picasso.with(context).load(userInfo.getAvatar()).error(R.mipmap.ic_head).placeholder(R.mipmap.ic_head).into(ivAvatar);
        tvName.setText(userInfo.getNickname());
        tvUrl.setText(currency.getAddress());
        refreshQrCode("0");
    }

    /**
     * Builds a JSON object of type "get" with currency, short_name, the raw amount string and the
     * address, then renders it as a 200 by 200 bitmap. For input "12.5" the payload carries
     * "amount":"12.5". If building the JSON throws, the code holds only the user's own address.
     */
    private void refreshQrCode(String amount) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "get");
            jsonObject.put("currency", currency.getCurrency());
            jsonObject.put("short_name", currency.getShort_name());
            jsonObject.put("amount", amount);
            jsonObject.put("address", currency.getAddress());
            ivQrcode.setImageBitmap(QrCodeUtils.createQrBitmap(jsonObject.toString(), 200, 200));
        } catch (JSONException e) {
            ivQrcode.setImageBitmap(QrCodeUtils.createQrBitmap(userInfo.getAddress(), 200, 200));
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        currency = (CurrencyBean) getIntent().getSerializableExtra("currency");
        // Binding has to come before any use of the view fields, because the status bar spacer
        // below and initData both read them.
        ButterKnife.bind(this);
        //设置状态栏高度
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        initData();
        etGetMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field still produces a code, with amount "0" rather than an empty
                // string.
                if (s.length() == 0) {
                    refreshQrCode("0");
                } else {
                    refreshQrCode(s.toString());
                }
            }
        });
    }

    @OnClick({R.id.titleBar_iv_left, R.id.tv_copyUrl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_copyUrl:
                // Copies the currency's address, which is the same one shown in tvUrl and encoded
                // in the QR payload.
                clipboardManager.setText(currency.getAddress());
                Toast.makeText(this, R.string.CA_Toast, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
