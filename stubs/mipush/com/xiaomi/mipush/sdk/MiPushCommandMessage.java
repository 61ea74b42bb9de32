// Stand-in for the push SDK's command result (command, arguments, result code).
package com.xiaomi.mipush.sdk;

import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the push SDK's command result, read from the delivered intent's extras "command",
 * "arguments" (a string array list) and "result_code" (0 = success).
 */
public class MiPushCommandMessage {
    private final String command;
    private final List<String> arguments;
    private final long resultCode;

    public MiPushCommandMessage(Intent intent) {
        command = intent.getStringExtra("command");
        arguments = intent.getStringArrayListExtra("arguments");
        resultCode = intent.getLongExtra("result_code", 0L);
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return arguments;
    }

    public long getResultCode() {
        return resultCode;
    }
}
