/*
 * Shows the deposit screen for one currency: the signed-in user's avatar and nickname, the
 * currency's address as text and as a 200 by 200 QR bitmap, and a button that copies the address.
 * onCreate reads the currency from the intent, binds the views, sizes the status-bar spacer and
 * then calls refreshView. The click handler depends on the clipboard manager and currency that
 * those steps set.
 */
package com.ixrelin.wallet.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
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
import com.ixrelin.wallet.util.QrCodeUtils;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.mrxmgd.baselib.view.MImageView;
import com.squareup.picasso.Picasso;

//充值
public class RechargeActivity extends BaseActivity {
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.iv_avatar)
    MImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_url)
    TextView tvUrl;
    @BindView(R.id.tv_copyUrl)
    TextView tvCopyUrl;
    private CurrencyBean currency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // The currency arrives as a Serializable extra under "currency". refreshView and the copy
        // button both read its address, so the launching code must supply it.
        currency= (CurrencyBean) getIntent().getSerializableExtra("currency");
        // Binding must come after setContentView, because it looks the views up in the inflated
        // layout. It must also come before the next line, which uses layoutStatus.
        ButterKnife.bind(this);
        // Makes the top spacer exactly as tall as the system status bar.
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        refreshView();
    }

    UserInfoBean userInfo;
    ClipboardManager clipboardManager;
    public void refreshView() {
        // The clipboard manager is fetched here rather than on click, so copying only works after
        // refreshView has run at least once.
        clipboardManager= (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        userInfo = application.getUserInfo();
        // Picasso shows the default head image while the avatar loads and again if loading fails.
        Picasso.with(context).load(userInfo.getAvatar())
                .error(R.mipmap.ic_head)
                .placeholder(R.mipmap.ic_head)
                .into(ivAvatar);
        tvName.setText(userInfo.getNickname());
        tvUrl.setText(currency.getAddress());
        ivQrcode.setImageBitmap(QrCodeUtils.createQrBitmap(currency.getAddress(), 200, 200));
    }

    @OnClick({R.id.titleBar_iv_left, R.id.tv_copyUrl})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_copyUrl:
                // Copies the same address that tvUrl shows and the QR code encodes, then confirms
                // with a short toast.
                clipboardManager.setText(currency.getAddress());
                Toast.makeText(this,R.string.RA_Toast,Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
