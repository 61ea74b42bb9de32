package com.ixrelin.wallet.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ixrelin.wallet.R;

/**
 * The friend found behind an invite code: the name (tv_name), the add-friend button (iv_add) and the game entry (btn_game).
 */
public class GameCodeDialog {

    private Context context;

    public GameCodeDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds the dialog, shows it and returns it; callers look up its views by id.
     */
    public Dialog getDialog() {
        Dialog dialog = new Dialog(context, R.style.selectorDialog);
        dialog.setContentView(R.layout.dialog_game_code);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
