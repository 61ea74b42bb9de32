// Stand-in for the base library's loading dialog: a small dialog with a spinner.
package com.mrxmgd.baselib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (RuntimeException e) {
            // the activity is finishing: nothing to show on
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
