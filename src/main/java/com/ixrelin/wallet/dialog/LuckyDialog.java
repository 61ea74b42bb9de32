package com.ixrelin.wallet.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ixrelin.wallet.R;

/**
 * The lucky-draw result: the prize image (iv_lucky) and the amount won (tv_lucky).
 */
public class LuckyDialog {

    private Context context;

    public LuckyDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds the dialog, shows it and returns it; callers look up its views by id.
     */
    public Dialog getDialog() {
        Dialog dialog = new Dialog(context, R.style.selectorDialog);
        dialog.setContentView(R.layout.dialog_lucky);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
