// Stand-in for the base library's response envelope: {"errno":0,"errmsg":"..."}.
package com.mrxmgd.baselib.retrofit.response;

public class BaseResponse {
    private int errno;
    private String errmsg;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
