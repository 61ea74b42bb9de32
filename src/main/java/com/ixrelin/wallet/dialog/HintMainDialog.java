package com.ixrelin.wallet.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ixrelin.wallet.R;

/**
 * The welcome image (iv_hint).
 */
public class HintMainDialog {

    private Context context;

    public HintMainDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds the dialog, shows it and returns it; callers look up its views by id.
     */
    public Dialog getDialog() {
        Dialog dialog = new Dialog(context, R.style.selectorDialog);
        dialog.setContentView(R.layout.dialog_hint_main);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
