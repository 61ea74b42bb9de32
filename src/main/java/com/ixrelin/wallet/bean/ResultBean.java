/*
 * Envelope for responses whose result is a single string, alongside an error code and message.
 */
package com.ixrelin.wallet.bean;

import java.io.Serializable;

/**
 * 数据模型，封装返回的数据 result
 */
public class ResultBean implements Serializable {
    //获取接口返回的errno
    private String errno;
    //获取接口返回的errmsg
    private String errmsg;
    //获取接口返回的result
    private String result;

    public String getErrno() {
        return errno;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    /**
     * Typed String, so a result that is an object or array will not fit; list results belong in
     * BaseDListBean.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
