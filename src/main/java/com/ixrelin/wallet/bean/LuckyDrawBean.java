/*
 * Holds the status and quantity of a lucky-draw reply, both as Strings filled by Gson.
 */
package com.ixrelin.wallet.bean;

import java.io.Serializable;

/**
 * 数据模型，抽奖结果 (prize/luck)
 */
public class LuckyDrawBean implements Serializable {
    private String status;
    private String quantity;

    public String getStatus() {
        return status;
    }

    public String getQuantity() {
        return quantity;
    }
}
