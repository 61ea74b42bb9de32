/*
 * Shows a plain network-error message in a default-themed dialog built in code, without a layout
 * file.
 */
package com.ixrelin.wallet.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.TextView;

import com.ixrelin.wallet.R;

/**
 * 网络错误提示框
 */
public class NetworkDialog {
    private final Activity activity;

    public NetworkDialog(Activity activity) {
        this.activity = activity;
    }

    /** 显示网络错误提示，返回显示中的对话框 */
    public Dialog getDialog() {
        // Uses the default dialog theme, unlike the layout-based dialogs that use selectorDialog.
        Dialog dialog = new Dialog(activity);
        TextView message = new TextView(activity);
        message.setText(R.string.WxAPICallback_hint2);
        message.setGravity(Gravity.CENTER);
        message.setPadding(40, 40, 40, 40);
        dialog.setContentView(message);
        dialog.setCanceledOnTouchOutside(true);
        // A finishing activity can no longer host a window, so show is skipped then. The unshown
        // dialog is still returned, so callers always get an object.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
