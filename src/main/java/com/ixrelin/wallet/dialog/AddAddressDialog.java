package com.ixrelin.wallet.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ixrelin.wallet.R;

/**
 * Add a scanned address to the address book: currency (spinner), name (et_addr_name), address (et_addr_address), confirm (tv_enter).
 */
public class AddAddressDialog {

    private Context context;

    public AddAddressDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds the dialog, shows it and returns it; callers look up its views by id.
     */
    public Dialog getDialog() {
        Dialog dialog = new Dialog(context, R.style.selectorDialog);
        dialog.setContentView(R.layout.dialog_add_address);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
