/*
 * Retrofit declarations for the wallet's HTTP endpoints, with paths relative to the base URL of
 * the Retrofit instance that builds the service. WxApplication exposes one instance as apiService,
 * which ApiCallback uses for getToken. All calls except checkVersion (a GET) and getToken (a JSON
 * body) are form-encoded POSTs, and most of them carry the session token as a field. Replies are
 * parsed as BaseResponse or BaseDictResponse, and ApiCallback compares their errno with the
 * ResultCode ordinals declared at the end.
 */
package com.ixrelin.wallet.api;

import com.ixrelin.wallet.bean.UpgradeBean;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {

    //检查版本更新
    @GET("version/check")
    Call<BaseDictResponse<UpgradeBean>> checkVersion();

    //系统设置
    @FormUrlEncoded
    @POST("system/setting")
    Call<BaseDictResponse> getSystemSetting(@Field("token") String token,
                                            @Field("platform") String platform,
                                            @Field("version_name") String version_name,
                                            @Field("version_code") String version_code);


    //注册
    @FormUrlEncoded
    @POST("user/signup")
    Call<BaseResponse> signUp(@Field("mobile") String mobile,
                              @Field("captcha") String captcha,
                              @Field("password") String password,
                              @Field("invite_code") String invite_code);

    //登录
    @FormUrlEncoded
    @POST("user/login")
    Call<BaseDictResponse> login(@Field("mobile") String mobile,
                             @Field("captcha") String captcha,
                             @Field("password") String password,
                             @Field("sign") String sign,
                             @Field("timestamp") String timestamp);

    //绑定设备
    @FormUrlEncoded
    @POST("user/bind")
    Call<BaseResponse> bindPush(@Field("token") String token,
                                @Field("push_user_id") String push_user_id,
                                @Field("platform") String platform,
                                @Field("app_id") String app_id);
    //获取token
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("auth/token")
    Call<BaseDictResponse> getToken(@Body RequestBody params);

    //开始授权
    @FormUrlEncoded
    @POST("auth/begin")
    Call<BaseDictResponse> beginAuth(@Field("token") String token);

    //结束授权
    @FormUrlEncoded
    @POST("auth/end")
    Call<BaseResponse> endAuth(@Field("token") String token);

    //忘记登录密码
    @FormUrlEncoded
    @POST("user/resetpassword")
    Call<BaseResponse> resetPassword(@Field("mobile") String mobile,
                             @Field("captcha") String captcha,
                             @Field("password") String password);

    //修改登录密码
    @FormUrlEncoded
    @POST("user/setpwd")
    Call<BaseResponse> setPassword(@Field("token") String token,
                                     @Field("old_pwd") String old_pwd,
                                     @Field("pwd") String pwd,
                                     @Field("pwd2") String pwd2);

    //忘记（修改）交易密码
    @FormUrlEncoded
    @POST("user/lostpaypwd")
    Call<BaseResponse> resetPayPassword(@Field("mobile") String mobile,
                                 @Field("captcha") String captcha,
                                 @Field("password") String password,
                                        @Field("password2") String password2);

    //获取短信
    @FormUrlEncoded
    @POST("sms/submit")
    Call<BaseResponse> submitSms(@Field("mobile") String mobile,
                                @Field("type") int type,
                                @Field("sign") String sign,
                                @Field("timestamp") String timestamp);

    //获取验证码
    @FormUrlEncoded
    @POST("sms/sendpay")
    Call<BaseResponse> sendPaySms(@Field("token") String token,
                                  @Field("type") int type,
                                  @Field("currency") String currency);

    //获取用户信息
    @FormUrlEncoded
    @POST("user/info")
    Call<BaseDictResponse> getUserInfo(@FieldMap Map<String,Object> maps);

    //修改个人资料
    @FormUrlEncoded
    @POST("user/changeuserinfo")
    Call<BaseResponse> changeUserInfo(@Field("token") String token,
                                      @Field("avatar") String avatar,
                                      @Field("nickname") String nickname);

    //发送币
    @FormUrlEncoded
    @POST("user/sendcoin")
    Call<BaseResponse> sendCoin(@Field("token") String token,
                                @Field("to_user_id") String to_user_id,
                                @Field("amount") String amount,
                                @Field("notes") String notes,
                                @Field("pwd") String pwd,
                                @Field("captcha") String captcha,
                                @Field("currency") String currency);

    //获取发送信息
    @FormUrlEncoded
    @POST("user/getsendinfo")
    Call<BaseDictResponse>  getSendInfo(@Field("token") String token,
                                       @Field("address") String address,
                                       @Field("notes") String notes);

    //获取币种列表
    @FormUrlEncoded
    @POST("useraccount/currencylist")
    Call<BaseDictResponse>  listCurrencies(@Field("token") String token);

    //list钱包地址列表
    @FormUrlEncoded
    @POST("user/addresslist")
    Call<BaseDictResponse> listAddresses(@Field("token") String token,
                             @Field("currency") String currency);

    //添加钱包地址
    @FormUrlEncoded
    @POST("user/addaddress")
    Call<BaseResponse> addAddress(@Field("token") String token,
                                  @Field("id") String id,
                              @Field("name") String name,
                              @Field("address") String address,
                              @Field("currency") String currency);

    //删除钱包地址
    @FormUrlEncoded
    @POST("user/deladdress")
    Call<BaseResponse> deleteAddress(@Field("token") String token,
                                 @Field("id") String id);

    //提取
    @FormUrlEncoded
    @POST("user/applytakeout")
    Call<BaseResponse> applyTakeOut(@Field("token") String token,
                                    @Field("address") String address,
                                    @Field("amount") String amount,
                                    @Field("notes") String notes,
                                    @Field("pwd") String pwd,
                                    @Field("captcha") String captcha,
                                    @Field("currency") String currency);
    //资产详情
    @FormUrlEncoded
    @POST("useraccount/balancedetail")
    Call<BaseDictResponse> getBalanceDetail(@Field("token") String token,
                                            @Field("currency") String currency);

    //账户流水
    @FormUrlEncoded
    @POST("useraccount/flow")
    Call<BaseDictResponse> listAccountFlow(@Field("token") String token,
                               @Field("currency") String currency,
                               @Field("page") int page,
                               @Field("page_size") int page_size);

    //邀请流水
    @FormUrlEncoded
    @POST("useraccount/flowinvite")
    Call<BaseDictResponse> listInviteFlow(@Field("token") String token,
                                        @Field("page") int page,
                                        @Field("page_size") int page_size);

    //获取消息列表
    @FormUrlEncoded
    @POST("message/list")
    Call<BaseDictResponse> listMessages(@Field("token") String token,
                                 @Field("page") int page,
                                 @Field("page_size") int page_size);

    //日志
    @FormUrlEncoded
    @POST("lockposition/log")
    Call<BaseDictResponse> listLockLog(@Field("token") String token,
                                        @Field("page") int page,
                                        @Field("page_size") int page_size);

    //创建钱包
    @FormUrlEncoded
    @POST("user/createwallet")
    Call<BaseDictResponse> createWallet(@Field("token") String token,
                                        @Field("currency") String currency);


    //抽奖
    @FormUrlEncoded
    @POST("prize/luck")
    Call<BaseDictResponse> drawPrize(@Field("token") String token,
                                 @Field("sn") String sn);

    //留言
    @FormUrlEncoded
    @POST("feedback/add")
    Call<BaseResponse> addFeedback(@Field("token") String token,
                                 @Field("mobile") String mobile,
                                 @Field("content") String content,
                                   @Field("platform") String platform);

    //当前报根节点
    @FormUrlEncoded
    @POST("vote/node")
    Call<BaseDictResponse> getVoteNode(@Field("token") String token);

    //锁仓解锁记录
    @FormUrlEncoded
    @POST("lockposition/unlucklog")
    Call<BaseDictResponse> listUnluckLog(@Field("token") String token,
                                   @Field("lockposition_id") String lockposition_id,
                                   @Field("page") int page,
                                   @Field("page_size") int page_size);

    //获取手续费
    @FormUrlEncoded
    @POST("user/getpoundage1")
    Call<BaseDictResponse> getPoundage(@Field("token") String token,
                                   @Field("currency") String currency,
                                   @Field("amount") String amount,
                                   @Field("type") int type);

    //转位置
    @FormUrlEncoded
    @POST("lockposition/transfer")
    Call<BaseResponse> transferLockPosition(@Field("token") String token,
                                            @Field("task_id") String task_id,
                                   @Field("to_user_id") String to_user_id,
                                   @Field("amount") String amount,
                                   @Field("password") String password,
                                            @Field("captcha") String captcha);

    //资产列表
    @FormUrlEncoded
    @POST("useraccount/balance1")
    Call<BaseDictResponse> listBalance(@Field("token") String token,
                                   @Field("page") int page,
                                   @Field("page_size") int page_size);





    //投票
    @FormUrlEncoded
    @POST("vote/support")
    Call<BaseResponse> supportVote(@Field("token") String token,
                                    @Field("brc_quantity") String brc_quantity,
                                    @Field("address") String address,
                                    @Field("pay_password") String pay_password,
                                    @Field("captcha") String captcha);
    //我的投票列表
    @FormUrlEncoded
    @POST("vote/myvote")
    Call<BaseDictResponse> listMyVotes(@Field("token") String token,
                                 @Field("page") int page,
                                 @Field("page_size") int page_size);

    //初始化
    @FormUrlEncoded
    @POST("welcome/spread")
    Call<BaseDictResponse> getWelcomeSpread(@Field("token") String token);

    /**
     * Sends token, name and card as form fields and is typed as plain BaseResponse, so callers
     * read errno and errmsg from it, as ApiCallback does.
     */
    @FormUrlEncoded
    @POST("user/communityapply")
    Call<BaseResponse> applyCommunity(@Field("token") String token,
                                      @Field("name") String name,
                                      @Field("card") String card
    );

    //服务器返回的状态码
    enum  ResultCode{
        /**
         * SUCCESS is ordinal 0, and ApiCallback.onResponse sends errno 0 to onSuccess. Because
         * these constants are matched by ordinal(), inserting, removing or reordering them changes
         * which server errno each name stands for.
         */
        SUCCESS,//操作成功
        /**
         * Ordinal 1. ApiCallback has no branch for it, so errno 1 reaches onError with
         * CallbackResult.ERROR.
         */
        INVALID_PARAM,//参数不合法
        /**
         * Ordinal 2, which ends in the generic ERROR branch of ApiCallback.
         */
        NO_PERMISSION,//无权限
        /**
         * Ordinal 3, which ends in the generic ERROR branch of ApiCallback.
         */
        NOT_FOUND,//数据不存在
        /**
         * Ordinal 4, which ends in the generic ERROR branch of ApiCallback.
         */
        SERVER_ERROR,//服务器内部错误
        /**
         * Ordinal 5. Only RELOGIN is routed to LoginActivity, so errno 5 ends as a plain ERROR
         * with no redirect.
         */
        TIMEOUT,//登录超时
        /**
         * Ordinal 6, which ends in the generic ERROR branch of ApiCallback.
         */
        MAINTENANCE,//平台在维护
        /**
         * Ordinal 7, the last constant. ApiCallback opens LoginActivity for errno 7 unless it is
         * already on top. errno 8, which triggers the token request, has no constant here. A
         * constant appended after RELOGIN would take ordinal 8 and fall into that same branch.
         */
        RELOGIN;//登录失效
    }
}
