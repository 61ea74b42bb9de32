// Stand-in for the push SDK's message (its content, description, extra and title).
package com.xiaomi.mipush.sdk;

import android.content.Intent;

/**
 * Stand-in for the push SDK's message (MiPushMessage), under the names the app's receiver calls:
 * c() content, d() description, e() extra, f() title, read from the delivered intent's extras
 * "content", "description", "extra" and "title".
 */
public class i {
    private final String content;
    private final String description;
    private final String extra;
    private final String title;

    public i(Intent intent) {
        content = intent.getStringExtra("content");
        description = intent.getStringExtra("description");
        extra = intent.getStringExtra("extra");
        title = intent.getStringExtra("title");
    }

    public String c() {
        return content;
    }

    public String d() {
        return description;
    }

    public String e() {
        return extra;
    }

    public String f() {
        return title;
    }
}
