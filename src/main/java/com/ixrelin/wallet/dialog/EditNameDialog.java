package com.ixrelin.wallet.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ixrelin.wallet.R;

/**
 * 修改昵称弹框: shows a dialog with a hint (tv_hint), the name field (et_name) and the confirm
 * button (tv_enter); callers set the confirm listener on the returned dialog.
 */
public class EditNameDialog {
    private Context context;
    private Dialog dialog;

    public EditNameDialog(Context context) {
        this.context = context;
    }

    public Dialog getDialog() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.selectorDialog);
            dialog.setContentView(R.layout.dialog_edit_name);
        }
        dialog.show();
        return dialog;
    }
}
