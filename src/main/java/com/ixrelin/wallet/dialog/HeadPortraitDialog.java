package com.ixrelin.wallet.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ixrelin.wallet.R;

/**
 * 头像选择弹框: shows a dialog with the photo album entry (tv_photo_album); callers set its
 * listener on the returned dialog.
 */
public class HeadPortraitDialog {
    private Context context;
    private Dialog dialog;

    public HeadPortraitDialog(Context context) {
        this.context = context;
    }

    public Dialog getDialog() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.selectorDialog);
            dialog.setContentView(R.layout.dialog_head_portrait);
        }
        dialog.show();
        return dialog;
    }
}
