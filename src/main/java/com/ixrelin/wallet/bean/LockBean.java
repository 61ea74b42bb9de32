package com.ixrelin.wallet.bean;

import java.io.Serializable;

/**
 * A lock position (lockposition/log) or one of its unlock records (lockposition/unlucklog); quantities are decimal Strings.
 */
public class LockBean implements Serializable {
    private String id;
    private String name;
    private String time;
    private String quantity;//数量
    private String prize_quantity;//奖励数量

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrize_quantity() {
        return prize_quantity;
    }
}
