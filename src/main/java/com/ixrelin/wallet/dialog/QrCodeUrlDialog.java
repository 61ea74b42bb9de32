package com.ixrelin.wallet.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.ixrelin.wallet.R;

/**
 * 二维码弹框: shows a dialog holding one image (iv_url); the caller puts the QR code bitmap into it.
 */
public class QrCodeUrlDialog {
    private Activity activity;

    public QrCodeUrlDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new dialog, shows it and returns it. A tap outside closes it.
     */
    public Dialog getDialog() {
        Dialog dialog = new Dialog(activity, R.style.selectorDialog);
        dialog.setContentView(R.layout.dialog_qrcode_url);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
