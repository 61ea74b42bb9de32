/*
 * Form-encoded POSTs that all go to the root path of the Retrofit instance's base URL, so their
 * fields, not their paths, tell the calls apart. Each call sends a sign field.
 */
package com.ixrelin.wallet.api;

import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ProxyApi {

    @FormUrlEncoded
    @POST("/")
    Call<BaseDictResponse> submitCode(@Field("token") String token,
                                      @Field("code") String code,
                                      @Field("sign") String sign);

    /**
     * With encoded = true, Retrofit sends json_data as given without URL-encoding it, so callers
     * must pass text that is already form-encoded. The reply is left as an untyped Object.
     */
    @FormUrlEncoded
    @POST("/")
    Call<Object> proxyRequest(@Field("url") String url,
                              @Field("platform") String platform,
                              @Field("token") String token,
                              @Field(value = "json_data", encoded = true) String json_data,
                              @Field("sign") String sign);

    @FormUrlEncoded
    @POST("/")
    Call<BaseResponse> addFriend(@Field("token") String token,
                                 @Field("user_id") String user_id,
                                 @Field("sign") String sign);
}
