/*
 * Generic envelope for responses whose result is a list, paired with an error code and message
 * kept as text.
 */
package com.ixrelin.wallet.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 数据模型，封装返回的数据 dlist
 */
public class BaseDListBean<T> implements Serializable {
    //获取接口返回的errno
    private String errno;
    //获取接口返回的errmsg
    private String errmsg;
    //获取接口返回的result,并实现泛型化。
    private ArrayList<T> result;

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
     * Because T is erased at run time, a parser needs the full parameterized type to fill this
     * list. Null when the key was absent.
     */
    public ArrayList<T> getResult() {
        return result;
    }

    public void setResult(ArrayList<T> result) {
        this.result = result;
    }
}
