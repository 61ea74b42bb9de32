// Stand-in for the base library's text helpers.
package com.mrxmgd.baselib.util;

import android.content.Context;
import android.graphics.Paint;

public class TextUtils {

    /** Drawn width in px of text at the given text size in px. */
    public static float getTextWidth(Context context, String text, int textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text == null ? "" : text);
    }
}
