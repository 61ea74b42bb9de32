package com.ixrelin.wallet.bean;

import java.io.Serializable;

/**
 * An address-book entry (id, name, address), a currency of the address book (id = currency id, short_name), or a game user found by code (name, friend).
 */
public class AddrBean implements Serializable {
    private String id;
    private String short_name;//币种简称
    private String name;//地址名称
    private String address;//地址
    private String friend;//1 已是好友

    public String getId() {
        return id;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getFriend() {
        return friend;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }
}
