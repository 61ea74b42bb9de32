// Stand-in for the base library's alert dialog: a message with a cancel and a confirm view (R.id.tv_cancle, R.id.tv_enter).
package com.mrxmgd.baselib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrelin.wallet.R;

public class CustomAlertDialog {
    private final Context context;
    private Dialog dialog;

    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    /** Shows the message with its two buttons; cancel closes the dialog, the caller sets what confirm does. */
    public Dialog showDialog(String message, String cancel, String enter, boolean cancelable) {
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        root.addView(text(R.id.tv_title, message));
        LinearLayout buttons = new LinearLayout(context);
        TextView tvCancel = text(R.id.tv_cancle, cancel);
        TextView tvEnter = text(R.id.tv_enter, enter);
        buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(tvEnter, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public void cancel() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private TextView text(int id, String s) {
        TextView tv = new TextView(context);
        tv.setId(id);
        tv.setText(s);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(20, 20, 20, 20);
        return tv;
    }
}
