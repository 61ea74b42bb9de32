/*
 * Describes an uploaded file by its hash, size and URL.
 */
package com.ixrelin.wallet.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 数据模型，文件上传实体类
 */
public class FileUploadBean implements Serializable {
    /**
     * The annotation pins the JSON key to "hash", so renaming the field leaves binding unchanged.
     */
    @SerializedName("hash")
    private String hash;
    /**
     * A float holds integers exactly only up to 16,777,216, so a size of 16,777,217 comes back as
     * 16,777,216.
     */
    private float size;
    private String url;

    public String getHash() {
        return hash;
    }

    public float getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
