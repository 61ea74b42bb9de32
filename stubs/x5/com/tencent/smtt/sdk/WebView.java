// Stand-in for the X5 browser core's WebView (com.tencent.smtt.sdk): Android's own android.webkit.WebView under the X5 name.
package com.tencent.smtt.sdk;

import android.content.Context;

public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }
}
