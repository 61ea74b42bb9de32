package com.ixrelin.wallet.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入格式: a leading "." becomes "0.", a leading zero is not followed by another digit, and at
 * most DECIMALS digits follow the point, so the field always holds a number Double.valueOf reads.
 */
public class AmountFormatWatcher implements TextWatcher {
    private static final int DECIMALS = 8;
    private EditText editText;

    public AmountFormatWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String formatted = text;
        if (formatted.startsWith(".")) {
            formatted = "0" + formatted;
        }
        while (formatted.length() > 1 && formatted.charAt(0) == '0' && formatted.charAt(1) != '.') {
            formatted = formatted.substring(1);
        }
        int point = formatted.indexOf(".");
        if (point != -1) {
            String fraction = formatted.substring(point + 1).replace(".", "");
            if (fraction.length() > DECIMALS) {
                fraction = fraction.substring(0, DECIMALS);
            }
            formatted = formatted.substring(0, point + 1) + fraction;
        }
        if (!formatted.equals(text)) {
            s.replace(0, s.length(), formatted);
            editText.setSelection(s.length());
        }
    }
}
