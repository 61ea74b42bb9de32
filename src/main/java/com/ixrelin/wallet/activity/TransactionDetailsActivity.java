/*
 * Shows one transaction record passed in the "transactionBean" extra. onCreate inflates the
 * layout, binds the views, sizes the status spacer and fills each text field from the record. The
 * back arrow closes the screen.
 */
package com.ixrelin.wallet.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.base.BaseActivity;
import com.ixrelin.wallet.bean.TransactionRecordBean;
import com.mrxmgd.baselib.util.ScreenUtils;

public class TransactionDetailsActivity extends BaseActivity {


    @BindView(R.id.titleBar_iv_left)
    ImageView titleBarIvLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView titleBarTvTitle;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_No)
    TextView tvNo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;

    TransactionRecordBean transactionRecord;

    private void populateViews() {
        // Type 1 gets a plus sign and every other type gets a minus, so an amount of 5 shows as +5
        // or -5. The other fields are prefixed with "", so a null value shows as the text null.
        tvAmount.setText((transactionRecord.getType() == 1 ? "+" : "-") + transactionRecord.getAmount());
        tvStatus.setText("" + transactionRecord.getStatus_str());
        tvAccount.setText("" + transactionRecord.getOther_address());
        tvFee.setText("" + transactionRecord.getFee());
        tvNo.setText("" + transactionRecord.getId());
        tvTime.setText("" + transactionRecord.getCtime());
        tvNote.setText("" + transactionRecord.getNotes());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);

        // The caller must put a TransactionRecordBean under this key, since populateViews reads it
        // straight away.
        transactionRecord = (TransactionRecordBean) getIntent().getSerializableExtra("transactionBean");
        populateViews();

    }

    @OnClick(R.id.titleBar_iv_left)
    public void onViewClicked() {
        finish();
    }
}
