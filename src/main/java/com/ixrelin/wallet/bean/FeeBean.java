/*
 * Carries one currency's withdrawal settings and available balance, all as text.
 */
package com.ixrelin.wallet.bean;

import java.io.Serializable;

public class FeeBean implements Serializable {
    private String currency;//货币名
    private String fee;//提现手续费
    /**
     * Kept as a string, so a check against an entered amount must parse both first; compared as
     * text, "100" sorts before "20".
     */
    private String min_amount;//最低提现金额
    private String currency_name;//货币名称
    private String can_amount;//可用余额

    /**
     * Returns null when the key was absent, as do the other getters here.
     */
    public String getCan_amount() {
        return can_amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public String getFee() {
        return fee;
    }

    public String getMin_amount() {
        return min_amount;
    }

    public void setCan_amount(String can_amount) {
        this.can_amount = can_amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setMin_amount(String min_amount) {
        this.min_amount = min_amount;
    }
}
