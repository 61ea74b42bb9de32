package com.ixrelin.wallet.util;

import android.content.Context;
import android.content.Intent;

/**
 * The app-icon badge: the unread count shown on the launcher icon.
 */
public class ActivityTracker {

    /**
     * Sends the launcher the badge count ("0" clears it) for this package's launcher activity;
     * cls names the caller and is used only when the package has no launcher activity. show false
     * clears the badge; the last flag is accepted as the callers pass it.
     */
    public static void updateBadge(Context context, Class<?> cls, boolean show, String count, boolean notify) {
        int badge = 0;
        try {
            badge = show ? Integer.parseInt(count) : 0;
        } catch (NumberFormatException e) {
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String className = launch != null && launch.getComponent() != null ? launch.getComponent().getClassName() : cls.getName();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", badge);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", className);
        context.sendBroadcast(intent);
    }
}
