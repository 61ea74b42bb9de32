/*
 * Holds one currency row of the wallet, or the currency, address and amount of a scanned payment
 * request. Gson fills it; the setters let the app build one locally.
 */
package com.ixrelin.wallet.bean;

import java.io.Serializable;

/**
 * One currency of the wallet (useraccount/balance1 row, useraccount/balancedetail) or a scanned payment request; amounts are decimal Strings.
 */
public class CurrencyBean implements Serializable {
    private String currency;//币种id
    private String short_name;//币种简称
    private String cover;//图标
    /**
     * balance is the total; can_balance is the part that can be used. Both are Strings, so convert
     * them before doing any arithmetic.
     */
    private String balance;//余额
    private String can_balance;//可用余额
    private String value;//估值
    /**
     * Compare these two flags with "1", not as numbers; any other value, null included, means the
     * action is off.
     */
    private String takeout_status;//1 可提现
    private String transfer_status;//1 可转账
    private String address;//充值/收款地址
    /**
     * Used only for a payment request, where it gives the amount asked for.
     */
    private String amount;//收款金额

    public String getCurrency() {
        return currency;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getCover() {
        return cover;
    }

    public String getBalance() {
        return balance;
    }

    public String getCan_balance() {
        return can_balance;
    }

    public String getValue() {
        return value;
    }

    public String getTakeout_status() {
        return takeout_status;
    }

    public String getTransfer_status() {
        return transfer_status;
    }

    public String getAddress() {
        return address;
    }

    public String getAmount() {
        return amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
