package com.ixrelin.wallet.dialog;

import android.app.Activity;

/**
 * The invite QR code popup of the promotion screen. Its caller only constructs it; the QR code is
 * shown through QrCodeUrlDialog.
 */
public class QrCodeHolder {

    private Activity activity;

    public QrCodeHolder(Activity activity) {
        this.activity = activity;
    }
}
