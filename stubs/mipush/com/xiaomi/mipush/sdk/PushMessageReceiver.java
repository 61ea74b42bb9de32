// Stand-in for the push SDK's receiver base: turns a delivered broadcast into the callbacks the app's receiver overrides.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the push SDK's receiver base (com.xiaomi.mipush.sdk.PushMessageReceiver). The push
 * service delivers a broadcast; onReceive turns it into a callback:
 * ACTION_RECEIVE_MESSAGE  -> onReceivePassThroughMessage, or onNotificationMessageClicked when the
 *                            extra EXTRA_CLICKED is true (a tapped notification);
 * ACTION_MESSAGE_ARRIVED  -> onNotificationMessageArrived (a notification arrived);
 * ACTION_COMMAND_RESULT   -> onCommandResult, and onReceiveRegisterResult too for "register".
 * Message extras are listed on MiPushMessage, command extras on MiPushCommandMessage.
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
                onNotificationMessageClicked(context, new MiPushMessage(intent));
            } else {
                onReceivePassThroughMessage(context, new MiPushMessage(intent));
            }
        } else if (ACTION_MESSAGE_ARRIVED.equals(action)) {
            onNotificationMessageArrived(context, new MiPushMessage(intent));
        } else if (ACTION_COMMAND_RESULT.equals(action)) {
            MiPushCommandMessage message = new MiPushCommandMessage(intent);
            onCommandResult(context, message);
            if ("register".equals(message.getCommand())) {
                onReceiveRegisterResult(context, message);
            }
        }
    }

    /** A pass-through message. */
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    /** A notification the user tapped. */
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    /** A notification that arrived. */
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    /** The result of a command (register, set-alias, subscribe-topic, accept-time, ...). */
    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    /** The result of registering with the push service. */
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
