// Stand-in for the push SDK's message (its content, alias, user account and topic).
package com.xiaomi.mipush.sdk;

import android.content.Intent;

/**
 * Stand-in for the push SDK's message, read from the delivered intent's extras "content", "alias",
 * "user_account" and "topic".
 */
public class MiPushMessage {
    private final String content;
    private final String alias;
    private final String userAccount;
    private final String topic;

    public MiPushMessage(Intent intent) {
        content = intent.getStringExtra("content");
        alias = intent.getStringExtra("alias");
        userAccount = intent.getStringExtra("user_account");
        topic = intent.getStringExtra("topic");
    }

    public String getContent() {
        return content;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getTopic() {
        return topic;
    }
}
