/*
 * Models one transaction row: amounts, balance, fee and addresses as text, category and type as
 * ints, plus several descriptive strings, all with plain accessors.
 */
package com.ixrelin.wallet.bean;

import java.io.Serializable;

/**
 * Without a serialVersionUID, the runtime derives one from the class shape, so changing the fields
 * breaks loading copies serialized before the change.
 */
public class TransactionRecordBean implements Serializable {

    private String id;
    /**
     * category and type are ints, so an absent key reads as 0; a 0 may therefore mean missing
     * rather than a real code.
     */
    private int category;
    /**
     * amount, balance and fee are text, so arithmetic such as amount plus fee needs parsing; "5" +
     * "0.1" concatenates to "50.1".
     */
    private String amount;
    private String balance;
    private String ctime;
    private int type;
    private String from_user_id;
    private String extra;
    /**
     * status_str is stored independently of type and category; nothing here derives one from
     * another.
     */
    private String status_str;
    private String str;
    private String intro;
    private String notes;
    /**
     * Both addresses are stored as given; nothing here checks their format.
     */
    private String my_address;
    private String other_address;
    private String fee;

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * Returns 0 when category was never set.
     */
    public int getCategory() {
        return category;
    }

    public String getCtime() {
        return ctime;
    }

    public String getExtra() {
        return extra;
    }

    public String getFee() {
        return fee;
    }

    public String getFrom_user_id() {
        return from_user_id;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getMy_address() {
        return my_address;
    }

    public String getNotes() {
        return notes;
    }

    public String getOther_address() {
        return other_address;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getStr() {
        return str;
    }

    public int getType() {
        return type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFrom_user_id(String from_user_id) {
        this.from_user_id = from_user_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setMy_address(String my_address) {
        this.my_address = my_address;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOther_address(String other_address) {
        this.other_address = other_address;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public void setType(int type) {
        this.type = type;
    }
}
