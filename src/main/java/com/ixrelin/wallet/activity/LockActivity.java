/*
 * Runs a 3x3 gesture-lock screen whose mode comes from the "type" intent extra. "isFirst" records
 * a new pattern drawn twice, and "setLock" first checks the saved pattern, then records a new one
 * twice. "close" checks the pattern and then clears the lock, while any other value, including a
 * missing extra, unlocks and closes on success. onCreate binds views, reads the extra and calls
 * setupGestureLock, which sets texts, prepares a 30-second lockout timer and wires the
 * MyGestureLock adapter and listener. Drawn patterns collect as digit strings in currentPattern
 * and firstPattern, and confirmed ones are stored via application after SignUtils.encode.
 */
package com.ixrelin.wallet.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.ixrelin.wallet.base.BaseActivity;
import com.ixrelin.wallet.util.SignUtils;
import com.ixrelin.wallet.view.MyGestureLock;
import com.ixrelin.wallet.view.MyStyleLockView;
import com.mrxmgd.baselib.dialog.CustomAlertDialog;
import com.mrxmgd.baselib.manager.AppManager;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

public class LockActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.gesturelock)
    MyGestureLock gestureLock;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    CustomAlertDialog alertDialog;
    Dialog dialog;

    /**
     * Holds the mode string from the "type" extra; a null from a missing extra is turned into ""
     * in setupGestureLock, so the many pageType.equals calls cannot throw.
     */
    private String pageType = "";
    /**
     * An empty value means no first drawing has been accepted yet. Otherwise the next completed
     * gesture is treated as the confirmation and compared with it.
     */
    private String firstPattern = "";
    /**
     * Cell indices are appended as text in drawing order; for example, selecting cells 0, 1, 2 and
     * 5 gives "0125".
     */
    private String currentPattern = "";//记录当前密码
    private String savedLock = "";
    /**
     * Compared with pageType to pick the mode; these literals must match what callers put in the
     * "type" extra.
     */
    private final String typeFirst = "isFirst";
    private final String typeClose = "close";
    private final String typeSetLock = "setLock";
    /**
     * Created in setupGestureLock, so it is non-null once onCreate has run; onDestroy relies on
     * that.
     */
    CountDownTimer countDownTimer;

    private void setupGestureLock() {
        alertDialog = new CustomAlertDialog(this);

        // getStringExtra returns null when the caller passed no "type", and this guard lets that
        // case fall into the plain unlock branch.
        if (pageType == null) {
            pageType = "";
        }

        savedLock = application.getGestureLock();
        if (pageType.equals(typeFirst)) {
            ivLeft.setVisibility(View.VISIBLE);
            ivLeft.setImageResource(R.mipmap.ic_back);
            tvTitle.setText(getResources().getString(R.string.LockActivity_Title1));
            tvHint.setText(getResources().getString(R.string.LockActivity_hint1));
        } else if (pageType.equals(typeSetLock)) {
            ivLeft.setVisibility(View.VISIBLE);
            ivLeft.setImageResource(R.mipmap.ic_back);
            tvTitle.setText(getResources().getString(R.string.LockActivity_Title2));
            tvHint.setText(getResources().getString(R.string.LockActivity_hint2));
        } else if (pageType.equals(typeClose)) {
            ivLeft.setVisibility(View.VISIBLE);
            ivLeft.setImageResource(R.mipmap.ic_back);
            // Close mode sets only the title; the hint keeps the text from the layout.
            tvTitle.setText(getResources().getString(R.string.LockActivity_Title3));
        } else {
            tvTitle.setText(getResources().getString(R.string.LockActivity_Title3));
            tvHint.setText(getResources().getString(R.string.LockActivity_hint3));
        }

        // Counts 30 000 ms in steps of 1 000 ms. onTick shows whole seconds left, so 29 400 ms
        // displays 29, and onFinish re-enables the touch that onErrorLimitReached turned off.
        countDownTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvHint.setText(String.format(getResources().getString(R.string.LockActivity_hint4), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tvHint.setText(getResources().getString(R.string.LockActivity_hint5));
                gestureLock.setTouchable(true);
            }
        };

        gestureLock.setAdapter(new MyGestureLock.LockAdapter() {
            @Override
            public int getGridSize() {
                return 3;
            }

            @Override
            public MyStyleLockView createCellView(Context context, int cellIndex) {
                return new MyStyleLockView(context);
            }

            @Override
            public int getSpacing() {
                return 5;
            }

            // In isFirst mode there is nothing to match yet, so an empty password is returned; the
            // other modes hand the widget the stored value, which was saved in SignUtils.encode
            // form.
            @Override
            public String getPassword() {
                if (pageType.equals(typeFirst)) {
                    return "";
                }
                return application.getGestureLock();
            }

            // The limit of 1000 in isFirst mode keeps a user who is recording a new pattern from
            // being locked out; the checking modes allow 5 errors.
            @Override
            public int getMaxErrorCount() {
                if (pageType.equals(typeFirst)) {
                    return 1000;
                } else if (pageType.equals(typeSetLock)) {
                    return 5;
                } else {
                    return 5;
                }

            }

        });
        gestureLock.setOnGestureEventListener(new MyGestureLock.GestureListener() {
            @Override
            public void onCellSelected(int index) {
                // Digits are collected only while recording, meaning isFirst mode or setLock mode
                // after the old pattern has passed. During a check, only the widget's success flag
                // is used.
                if (pageType.equals(typeFirst)) {
                    currentPattern += index;
                } else if (pageType.equals(typeSetLock)) {
                    if (awaitingConfirm) {
                        currentPattern += index;
                    }
                }
            }

            @Override
            public void onGestureComplete(boolean success) {
                if (pageType.equals(typeFirst)) {
                    if (TextUtils.isEmpty(firstPattern)) {
                        //限制最少连接点
                        if (currentPattern.length() < 4) {
                            currentPattern = "";
                            Toast.makeText(context, getResources().getString(R.string.LockActivity_Toast_1), Toast.LENGTH_SHORT).show();
                            tvHint.setText(getResources().getString(R.string.LockActivity_hint3));
                        } else {
                            firstPattern = currentPattern;
                            tvHint.setText(getResources().getString(R.string.LockActivity_hint8));
                        }
                    } else {
                        // The second drawing must match the first exactly; only then is the
                        // pattern encoded, saved and the screen closed.
                        if (firstPattern.equals(currentPattern)) {
                            Toast.makeText(context, getResources().getString(R.string.LockActivity_Toast_2), Toast.LENGTH_SHORT).show();
                            application.setGestureLock(SignUtils.encode(firstPattern));
                            finish();
                        } else {
                            tvHint.setText(getResources().getString(R.string.LockActivity_hint5));
                            Toast.makeText(context, getResources().getString(R.string.LockActivity_Toast_3), Toast.LENGTH_SHORT).show();
                            // On a mismatch, both drawings are thrown away, so the user starts
                            // again from the first drawing, not just the confirmation.
                            firstPattern = "";
                        }

                    }
                    // Cleared after every finished gesture, so each drawing starts with no digits.
                    currentPattern = "";
                } else if (pageType.equals(typeSetLock)) {
                    // awaitingConfirm is false until the old pattern has been drawn correctly;
                    // until then, this branch acts only on the success flag.
                    if (awaitingConfirm) {
                        if (TextUtils.isEmpty(firstPattern)) {
                            if (currentPattern.length() < 4) {
                                currentPattern = "";
                                Toast.makeText(context, getResources().getString(R.string.LockActivity_Toast_1), Toast.LENGTH_SHORT).show();
                                tvHint.setText(getResources().getString(R.string.LockActivity_hint7));
                            } else {
                                firstPattern = currentPattern;
                                tvHint.setText(getResources().getString(R.string.LockActivity_hint8));
                            }
                        } else {
                            if (firstPattern.equals(currentPattern)) {
                                Toast.makeText(context, getResources().getString(R.string.LockActivity_Toast_5), Toast.LENGTH_SHORT).show();
                                application.setGestureLock(SignUtils.encode(firstPattern));
                                finish();
                            } else {
                                tvHint.setText(getResources().getString(R.string.LockActivity_hint5));
                                Toast.makeText(context, getResources().getString(R.string.LockActivity_Toast_3), Toast.LENGTH_SHORT).show();
                                firstPattern = "";
                            }

                        }
                        currentPattern = "";
                    } else {
                        if (success) {
                            // old pattern verified: record the new one without an error limit
                            gestureLock.maxErrorCount = 1000;
                            // From now on, onCellSelected collects digits and later gestures take
                            // the recording branch above, with the same two-drawing and 4-cell
                            // rules as isFirst mode.
                            awaitingConfirm = true;
                            tvHint.setText(getResources().getString(R.string.LockActivity_hint1));
                        } else {
                            tvHint.setText(getResources().getString(R.string.LockActivity_hint9));
                            Toast.makeText(context, getResources().getString(R.string.LockActivity_Toast_4), Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    if (success) {
                        if (pageType.equals(typeClose)) {
                            // An empty string is saved, which turns the gesture lock off; the
                            // confirmation toast follows and the screen closes.
                            application.setGestureLock("");
                            Toast.makeText(context, getResources().getString(R.string.LockActivity_Toast_6), Toast.LENGTH_SHORT).show();
                            finish();
                            AppManager.getAppManager().finishActivity(LockActivity.class);
                        } else {
                            finish();
                        }

                    } else {
                        tvHint.setText(getResources().getString(R.string.LockActivity_hint9));
                        Toast.makeText(context, getResources().getString(R.string.LockActivity_Toast_4), Toast.LENGTH_SHORT).show();
                    }

                }
                // Runs after every completed gesture in every mode, so the grid is cleared for the
                // next attempt.
                gestureLock.resetState();
            }

            @Override
            public void onErrorLimitReached() {
                // Starts the 30-second lockout. The hint shows 30 at once, before the timer's
                // first tick arrives.
                countDownTimer.start();
                tvHint.setText(String.format(getResources().getString(R.string.LockActivity_hint4), 30));
                Toast.makeText(context, String.format(getResources().getString(R.string.LockActivity_hint4), 30), Toast.LENGTH_SHORT).show();
                // Touch stays off until the timer's onFinish turns it back on.
                gestureLock.setTouchable(false);
            }
        });
    }

    /**
     * Used only in setLock mode; it switches that mode from checking the old pattern to recording
     * the new one.
     */
    private boolean awaitingConfirm = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        ButterKnife.bind(this);
        ButterKnife.bind(this);
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(context) + DensityUtils.dip2px(context, 50f);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        // This must come before setupGestureLock, which reads pageType and replaces a null value.
        pageType = getIntent().getStringExtra("type");
        setupGestureLock();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running lockout countdown, so no further onTick or onFinish calls update views
        // after the activity is destroyed.
        countDownTimer.cancel();
    }

    /**
     * Starts at 0, so the first Back press in unlock mode always shows the toast instead of
     * exiting.
     */
    long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // The setting modes simply close on Back. In unlock mode, two presses within 1000 ms exit
        // the whole app; presses 600 ms apart exit, while presses 1500 ms apart show the toast
        // again.
        if (pageType.equals(typeFirst) || pageType.equals(typeClose) || pageType.equals(typeSetLock)) {
            finish();
        } else {
            if (System.currentTimeMillis() - lastBackPressTime > 1000) {
                Toast.makeText(this, getResources().getString(R.string.LoginA_Toast_Out), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                AppManager.getAppManager().AppExit(this);
            }
        }
    }

    @OnClick({R.id.titleBar_iv_left, R.id.tv_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_forget:
                // showDialog returns the Dialog, and its tv_enter view then gets the click handler
                // below for the confirm action.
                dialog = alertDialog.showDialog(context.getResources().getString(R.string.LockActivity_hint10), context.getResources().getString(R.string.TA_Dialog_Cancel), context.getResources().getString(R.string.TA_Dialog_Enter), true);
                TextView tvEnter = (TextView) dialog.findViewById(R.id.tv_enter);
                tvEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stored lock is set to null, all activities tracked by AppManager are
                        // finished, and LoginActivity is started in their place.
                        application.setGestureLock(null);
                        AppManager.getAppManager().finishAllActivity();
                        startActivity(new Intent(context, LoginActivity.class));
                        finish();
                    }
                });
                break;
        }
    }

}
