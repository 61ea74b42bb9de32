/*
 * Holds an image address and a link address as Strings, filled by Gson and only read.
 */
package com.ixrelin.wallet.bean;

import java.io.Serializable;

/**
 * 数据模型，首页弹窗图片 (welcome/spread)
 */
public class WelcomeImgBean implements Serializable {
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
