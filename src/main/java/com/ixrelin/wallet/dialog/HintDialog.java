package com.ixrelin.wallet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ixrelin.wallet.R;

/**
 * 暂未开放提示框: a message (tv_message) and a button (tv_enter) that closes it.
 */
public class HintDialog {
    private Context context;

    public HintDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds the dialog, shows it and returns it.
     */
    public Dialog getDialog() {
        final Dialog dialog = new Dialog(context, R.style.selectorDialog);
        dialog.setContentView(R.layout.dialog_hint);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }
}
