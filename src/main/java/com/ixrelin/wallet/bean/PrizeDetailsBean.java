/*
 * Holds one prize entry as text: amount, category_id, creation time, from_user_id and str.
 */
package com.ixrelin.wallet.bean;

import java.io.Serializable;

public class PrizeDetailsBean implements Serializable {
    /**
     * The amount is text, so totals need parsing; joining "1.5" and "2" as strings gives "1.52".
     */
    private String amount;
    /**
     * category_id is an id string, not a number, so compare it with equals.
     */
    private String category_id;
    private String ctime;
    private String from_user_id;
    private String str;

    public String getAmount() {
        return amount;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCtime() {
        return ctime;
    }

    public String getFrom_user_id() {
        return from_user_id;
    }

    public String getStr() {
        return str;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setFrom_user_id(String from_user_id) {
        this.from_user_id = from_user_id;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
