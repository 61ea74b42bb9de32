package com.ixrelin.wallet.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ixrelin.wallet.R;

/**
 * 提取确认框: a message (tv_message) and the confirm button (tv_enter); callers set both.
 */
public class PutHintDialog {
    private Context context;

    public PutHintDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds the dialog, shows it and returns it.
     */
    public Dialog getDialog() {
        Dialog dialog = new Dialog(context, R.style.selectorDialog);
        dialog.setContentView(R.layout.dialog_put_hint);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
