/*
 * Shows a settings screen with a switch and a row for the gesture lock, and sends the user to
 * LockActivity with a "type" extra. The extra depends on whether application.getGestureLock()
 * returns a non-empty value. The switch listener and the row click both read that same stored
 * value to choose between "isFirst", "close" and "setLock". onResume sets the switch from the
 * stored value again, so a lock saved or removed in LockActivity shows when the user comes back.
 */
package com.ixrelin.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.base.BaseActivity;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

public class LockCenterActivity extends BaseActivity {

    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.wallet_title)
    TextView tvTitle;
    @BindView(R.id.layout_lock)
    LinearLayout layoutLock;
    @BindView(R.id.switch_lock)
    Switch switchLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_center);
        ButterKnife.bind(this);
        // The top bar is the status bar height plus 50dp converted to pixels, and the spacer
        // inside it is exactly the status bar height, so the title row sits below the status bar.
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(context) + DensityUtils.dip2px(context, 50f);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        // The listener is attached once here; later setChecked calls in onResume go through it as
        // well, so its branches must tolerate those calls.
        initSwitchListener();

    }

    private void initSwitchListener() {
        switchLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Turning the switch on while a lock is already stored does nothing. This is the
                // case when onResume checks the switch from the stored value, so that sync opens
                // no LockActivity.
                if (isChecked) {
                    if (!TextUtils.isEmpty(application.getGestureLock()))
                        return;
                    // With no stored lock, turning the switch on starts the first-time setup. The
                    // switch stays checked meanwhile; if setup stores nothing, onResume sets it
                    // back off.
                    startActivity(new Intent(LockCenterActivity.this, LockActivity.class).putExtra("type", "isFirst"));
                } else if (!TextUtils.isEmpty(application.getGestureLock())) {
                    // Only a saved password is asked for before the lock is turned off.
                    startActivity(new Intent(LockCenterActivity.this, LockActivity.class).putExtra("type", "close"));

                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resyncs the switch with storage on every return. Unchecking here with no lock stored
        // hits the listener's off branch, which needs a non-empty lock, so no "close" screen
        // opens.
        switchLock.setChecked(!TextUtils.isEmpty(application.getGestureLock()));
    }

    @OnClick({R.id.iv_left, R.id.layout_lock})
    public void onViewClicked(View view) {
        // The row click does not toggle the switch itself; any change to the lock shows through
        // onResume.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.layout_lock:
                // With a lock stored, the row opens the "setLock" mode; with none, it starts the
                // same "isFirst" setup as turning the switch on.
                if (!TextUtils.isEmpty(application.getGestureLock())) {
                    startActivity(new Intent(this, LockActivity.class).putExtra("type", "setLock"));
                } else {
                    startActivity(new Intent(this, LockActivity.class).putExtra("type", "isFirst"));
                }
                break;
        }
    }

}
