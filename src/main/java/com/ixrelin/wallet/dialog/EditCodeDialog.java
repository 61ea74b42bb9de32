package com.ixrelin.wallet.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ixrelin.wallet.R;

/**
 * 短信验证码弹框: shows a dialog with the hint (tv_hint), the code field (et_code), the resend
 * button (btn_getcode) and the confirm button (tv_enter); callers set the texts and listeners.
 */
public class EditCodeDialog {
    private Context context;

    public EditCodeDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds a new dialog, shows it and returns it.
     */
    public Dialog getDialog() {
        Dialog dialog = new Dialog(context, R.style.selectorDialog);
        dialog.setContentView(R.layout.dialog_edit_code);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
