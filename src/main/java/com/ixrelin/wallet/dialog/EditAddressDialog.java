package com.ixrelin.wallet.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ixrelin.wallet.R;

/**
 * 添加地址弹框: the name (et_addr_name) and address (et_addr_address) fields, the scan button
 * (iv_choose) and the confirm button (tv_enter); callers set the listeners.
 */
public class EditAddressDialog {
    private Context context;

    public EditAddressDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds a new dialog, shows it and returns it.
     */
    public Dialog getDialog() {
        Dialog dialog = new Dialog(context, R.style.selectorDialog);
        dialog.setContentView(R.layout.dialog_edit_address);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
