package com.ixrelin.wallet.dialog;

import android.content.Context;

/**
 * The vote dialog of the wallet tab. Its caller only constructs it and never shows it.
 */
public class VoteDialog {

    private Context context;

    public VoteDialog(Context context) {
        this.context = context;
    }
}
