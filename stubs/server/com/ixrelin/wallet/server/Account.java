// Server stand-in (the wallet server the app talks to): one user account, held in memory.
package com.ixrelin.wallet.server;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public class Account {
    public String id, mobile, password, payPassword, nickname, avatar, token, address, inviteCode, invitedBy, pushUserId;
    public String groupApplyStatus = "0", highAuth = "0";
    public Map<String, BigDecimal> balances = new LinkedHashMap<>();

    public BigDecimal balance(String currency) {
        BigDecimal b = balances.get(currency);
        return b == null ? BigDecimal.ZERO : b;
    }

    /** Adds amount (negative to take) to the balance of currency; returns the new balance. */
    public BigDecimal add(String currency, BigDecimal amount) {
        BigDecimal b = balance(currency).add(amount);
        balances.put(currency, b);
        return b;
    }
}
