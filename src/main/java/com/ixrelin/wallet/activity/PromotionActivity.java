/*
 * Invite screen: it shows the user's invite code and the activity rules, and lets the user copy an
 * invite note with the invite URL, open PrizeDetailsActivity, or fill a QR image of the invite
 * URL. onCreate binds views and sizes the status-bar spacer, then initView reads the cached user
 * info and creates the dialog helpers and clipboard handle. One click handler dispatches on view
 * id for all five clickable views.
 */
package com.ixrelin.wallet.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.ixrelin.wallet.base.BaseActivity;
import com.ixrelin.wallet.bean.UserInfoBean;
import com.ixrelin.wallet.dialog.QrCodeHolder;
import com.ixrelin.wallet.dialog.QrCodeUrlDialog;
import com.ixrelin.wallet.util.QrCodeUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

public class PromotionActivity extends BaseActivity {


    @BindView(R.id.titleBar_iv_left)
    ImageView titleBarIvLeft;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.layout_qrcode)
    LinearLayout layoutQrcode;
    @BindView(R.id.layout_url)
    LinearLayout layoutUrl;
    @BindView(R.id.iv_url)
    ImageView ivUrl;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;

    /**
     * Built once in initView and reused; the QR click takes its dialog from this builder each
     * time.
     */
    QrCodeUrlDialog qrcodeDialogBuilder;
    QrCodeHolder qrCodeHolder;
    /**
     * Set on each QR click to the dialog obtained from qrcodeDialogBuilder.
     */
    Dialog qrcodeDialog;
    ClipboardManager clipboard;

    /**
     * Snapshot of the application's user info taken in initView. The copy actions combine it with
     * a fresh application.getUserInfo() read.
     */
    UserInfoBean userInfo;

    public void initView() {
        // The rule text arrives with literal backslash-n pairs, and these are turned into real
        // line breaks before display.
        tvRule.setText(application.getUserInfo().getActive_content().replace("\\n", "\n"));
        qrcodeDialogBuilder = new QrCodeUrlDialog(this);
        qrCodeHolder = new QrCodeHolder(this);

        userInfo = application.getUserInfo();
        titleBarIvLeft.setVisibility(View.VISIBLE);
        titleBarIvLeft.setImageResource(R.mipmap.ic_back);
        // Gets a handle to the clipboard service.
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        tvCode.setText(userInfo.getMy_invite_code() + "");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);
        ButterKnife.bind(this);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        initView();

    }

    /**
     * One method serves all five bound views; the view id picks the action.
     */
    @OnClick({R.id.titleBar_iv_left, R.id.tv_enter, R.id.tv_total, R.id.layout_qrcode, R.id.layout_url})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_enter:
                // The note and URL are joined with no separator and copied, and then a toast
                // confirms the copy.
                clipboard.setText(application.getUserInfo().getInvite_note() + userInfo.getMy_invite_url());
                Toast.makeText(this, getResources().getString(R.string.PromotionActivity_Toast_1), Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_total:
                startActivity(new Intent(context, PrizeDetailsActivity.class));
                break;
            case R.id.layout_qrcode:
                // Looks up the dialog's own iv_url image view and fills it with a 200 by 200 QR
                // bitmap encoding the current invite URL.
                qrcodeDialog = qrcodeDialogBuilder.getDialog();
                ImageView imgUrlQrcode = qrcodeDialog.findViewById(R.id.iv_url);
                Bitmap mBitmap = QrCodeUtils.createQrBitmap(application.getUserInfo().getMy_invite_url(), 200, 200);
                imgUrlQrcode.setImageBitmap(mBitmap);

                break;

            // Same copy action as tv_enter, so tapping the URL row and the button copies the same
            // text.
            case R.id.layout_url:
                clipboard.setText(application.getUserInfo().getInvite_note() + userInfo.getMy_invite_url());
                Toast.makeText(this, getResources().getString(R.string.PromotionActivity_Toast_1), Toast.LENGTH_SHORT).show();
                break;


        }
    }
}
