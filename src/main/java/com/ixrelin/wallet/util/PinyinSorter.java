/*
 * Returns a new sorted copy and leaves the caller's list unchanged. The order comes from the
 * Collator for Locale.CHINA, not from plain char comparison.
 */
package com.ixrelin.wallet.util;

import android.content.Context;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * 按拼音（字母）顺序排序
 */
public class PinyinSorter {

    public static ArrayList<String> sortByPinyin(ArrayList<String> list, Context context) {
        ArrayList<String> sorted = new ArrayList<String>(list);
        Collections.sort(sorted, Collator.getInstance(Locale.CHINA));
        return sorted;
    }
}
