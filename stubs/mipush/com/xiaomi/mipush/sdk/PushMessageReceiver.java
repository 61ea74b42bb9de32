// Stand-in for the push SDK's receiver base: turns a delivered broadcast into the callbacks the app's receiver overrides.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the push SDK's receiver base (com.xiaomi.mipush.sdk.PushMessageReceiver), under the
 * one-letter names the app's receiver overrides. The push service delivers a broadcast; onReceive
 * turns it into a callback:
 * ACTION_RECEIVE_MESSAGE  -> a(Context, i) (pass-through message), or b(Context, i) when the extra
 *                            EXTRA_CLICKED is true (a tapped notification);
 * ACTION_MESSAGE_ARRIVED  -> c(Context, i) (a notification arrived);
 * ACTION_COMMAND_RESULT   -> a(Context, h) (a command result), and b(Context, h) too for "register".
 * Message extras are listed on i, command extras on h.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String ACTION_COMMAND_RESULT = "com.xiaomi.mipush.COMMAND_RESULT";
    public static final String EXTRA_CLICKED = "clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_RECEIVE_MESSAGE.equals(action)) {
            if (intent.getBooleanExtra(EXTRA_CLICKED, false)) {
                b(context, new i(intent));
            } else {
                a(context, new i(intent));
            }
        } else if (ACTION_MESSAGE_ARRIVED.equals(action)) {
            c(context, new i(intent));
        } else if (ACTION_COMMAND_RESULT.equals(action)) {
            h message = new h(intent);
            a(context, message);
            if ("register".equals(message.a())) {
                b(context, message);
            }
        }
    }

    /** A pass-through message. */
    public void a(Context context, i message) {
    }

    /** A notification the user tapped. */
    public void b(Context context, i message) {
    }

    /** A notification that arrived. */
    public void c(Context context, i message) {
    }

    /** The result of a command (register, set-alias, subscribe-topic, accept-time, ...). */
    public void a(Context context, h message) {
    }

    /** The result of registering with the push service. */
    public void b(Context context, h message) {
    }
}
