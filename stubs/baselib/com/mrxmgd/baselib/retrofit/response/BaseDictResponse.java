// Stand-in for the base library's envelope with a result: {"errno":0,"errmsg":"...","result":...,"symbol":...,"amount":...}.
package com.mrxmgd.baselib.retrofit.response;

public class BaseDictResponse<T> extends BaseResponse {
    private T result;
    private String symbol;
    private String amount;

    public T getResult() {
        return result;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getAmount() {
        return amount;
    }
}
