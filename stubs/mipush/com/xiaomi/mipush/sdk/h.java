// Stand-in for the push SDK's command result (command, arguments, result code).
package com.xiaomi.mipush.sdk;

import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the push SDK's command result (MiPushCommandMessage), under the names the app's
 * receiver calls: a() the command, b() its arguments, c() the result code (0 = success), read from
 * the delivered intent's extras "command", "arguments" (a string array list) and "result_code".
 */
public class h {
    private final String command;
    private final List<String> arguments;
    private final long resultCode;

    public h(Intent intent) {
        command = intent.getStringExtra("command");
        arguments = intent.getStringArrayListExtra("arguments");
        resultCode = intent.getLongExtra("result_code", 0L);
    }

    public String a() {
        return command;
    }

    public List<String> b() {
        return arguments;
    }

    public long c() {
        return resultCode;
    }
}
