/*
 * Handles Xiaomi push callbacks and keeps the latest message content, registration id, alias,
 * topic, user account and accept-time window in instance fields. When a notification arrives it
 * raises the application's unread count, refreshes the launcher badge and posts "isMessage" on the
 * default EventBus. A JSON body whose message_type is 1 and message_value is 7 also clears the
 * stored user and, if the app is running, closes every activity and opens LoginActivity. Tapping a
 * notification opens SplashActivity. Command and register results store their arguments only when
 * the result code is 0.
 */
package com.ixrelin.wallet.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixrelin.wallet.activity.LoginActivity;
import com.ixrelin.wallet.activity.SplashActivity;
import com.ixrelin.wallet.application.WxApplication;
import com.ixrelin.wallet.util.ActivityTracker;
import com.mrxmgd.baselib.manager.AppManager;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 小米推送接收类
 */
public class MiPushReceiver extends com.xiaomi.mipush.sdk.PushMessageReceiver {

    private long lastMessageId = -1;
    /**
     * Set from the first command argument of a successful register result, in both onCommandResult
     * and onReceiveRegisterResult.
     */
    private String regId;

    private String acceptStartTime;
    private String acceptEndTime;
    private String topic;
    private String alias;

    private String userAccount;
    private String messageContent;

    /**
     * The two values a notification's JSON must carry in message_type and message_value to count
     * as a forced logout.
     */
    private final int logoutMessageType = 1;
    private final int logoutMessageValue = 7;

    // 保存收到的消息内容
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {

        messageContent = message.getContent();
        // Only the first non-empty of topic, alias and user account is kept for each message. The
        // other two fields keep their earlier values.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
    }

    // 打开启动页
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {

        try {
            // Content that is not a JSON object throws JSONException, which is caught below, so no
            // activity is started for it.
            JSONObject j = new JSONObject(message.getContent());
            int msgType = j.has("msg_type") ? j.getInt("msg_type") : 0;

            Intent intent = new Intent(context, SplashActivity.class).putExtra("msg", true);
            // NEW_TASK is needed because a receiver context is not an Activity, and Android
            // refuses to start an activity from such a context without it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 更新未读消息数，收到下线消息时退回登录页
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {

        messageContent = message.getContent();
        WxApplication app = (WxApplication) context.getApplicationContext();
        if (message != null) {
            new ActivityTracker();
            // The count is the application's stored value plus one: with 4 stored, the badge shows
            // "5" and 5 is stored back.
            final int messageCount = app.getMessageCount() + 1;
            ActivityTracker.updateBadge(context, getClass(), true, "" + messageCount, true);
            app.setMessageCount(messageCount);
            // Subscribers on the default EventBus that take a String receive "isMessage" for each
            // arrived notification.
            org.greenrobot.eventbus.EventBus.getDefault().post("isMessage");
        }

        try {
            JSONObject j = new JSONObject(message.getContent());
            // A missing key reads as 0, which never matches the logout values 1 and 7.
            int type = j.has("message_type") ? j.getInt("message_type") : 0;
            int value = j.has("message_value") ? j.getInt("message_value") : 0;

            if (type == logoutMessageType && value == logoutMessageValue) {
                // The user info is cleared even when the app is not running; only closing the
                // activities and opening the login screen depend on isRunning.
                app.setUserInfo(null);
                if(AppManager.getAppManager().isRunning(context))  {
                    AppManager.getAppManager().finishAllActivity();
                    context.startActivity(new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same choice as in onReceivePassThroughMessage: only the first non-empty of topic, alias
        // and user account is stored.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
    }

    // 处理命令结果
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A null or too short argument list gives null for the missing argument instead of
        // throwing.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);


        // Each command stores its arguments only when the result code is 0L. Any other value leaves
        // the fields as they were.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Register also hands the id to the application through setUid, which
                // onReceiveRegisterResult does not do.
                regId = cmdArg1;
                ((WxApplication) context.getApplicationContext()).setUid(cmdArg1);

            }

        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {

                alias = cmdArg1;
            }

        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {

                alias = cmdArg1;
            }

        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {

                topic = cmdArg1;
            }

        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {

                topic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // accept-time carries two arguments, the start and the end of the window, taken in
                // that order.
                acceptStartTime = cmdArg1;
                acceptEndTime = cmdArg2;
            }

        }

    }

    // 处理注册结果
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Only register is handled here. Its argument is kept only when the result code is 0L.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;

            }

        }
    }

}
