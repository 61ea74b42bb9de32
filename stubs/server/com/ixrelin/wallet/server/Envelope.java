// Server stand-in (the wallet server the app talks to): a result with extra top-level keys (symbol, amount).
package com.ixrelin.wallet.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class Envelope {
    public final Object result;
    public final Map<String, Object> extra = new LinkedHashMap<>();

    public Envelope(Object result) {
        this.result = result;
    }

    public Envelope put(String key, Object value) {
        extra.put(key, value);
        return this;
    }
}
