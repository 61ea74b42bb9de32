// Stand-in for the base library's bottom tab: a label (android:text) with an icon above it
// (android:drawableTop); when selected, label and icon take the selected colour, else grey.
package com.mrxmgd.baselib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MTabView extends TextView {

    private static final int SELECTED_COLOR = Color.parseColor("#2B6DE5");
    private static final int NORMAL_COLOR = Color.parseColor("#999999");

    public MTabView(Context context) {
        this(context, null);
    }

    public MTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setClickable(true);
        applyState();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        applyState();
    }

    private void applyState() {
        int color = isSelected() ? SELECTED_COLOR : NORMAL_COLOR;
        setTextColor(color);
        for (Drawable d : getCompoundDrawables()) {
            if (d != null) {
                d.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
