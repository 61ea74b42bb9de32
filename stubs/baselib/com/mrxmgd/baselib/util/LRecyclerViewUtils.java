// Stand-in for the base library's LRecyclerView styling helper: the stand-in LRecyclerView draws no
// header or footer, so the style is only the list's own look (no over-scroll glow).
package com.mrxmgd.baselib.util;

import android.content.Context;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class LRecyclerViewUtils {

    public static LRecyclerView setStyle(Context context, LRecyclerView recyclerView) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return recyclerView;
    }
}
