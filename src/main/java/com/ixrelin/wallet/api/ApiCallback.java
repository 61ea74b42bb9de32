/*
 * Base Retrofit callback that turns each reply into exactly one call of the abstract onSuccess or
 * onError, after any logging, toast or redirect. onResponse reads errno from the body as a
 * BaseResponse and matches it against ApiService.ResultCode ordinals. SUCCESS goes to onSuccess.
 * RELOGIN opens LoginActivity unless it is already on top. errno 8 starts an encrypted getToken
 * request whose result is stored through WxApplication. Any other errno is reported as an error.
 * onError also receives a CallbackResult ordinal that separates server errors from HTTP and
 * transport failures.
 */
package com.ixrelin.wallet.api;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.activity.LoginActivity;
import com.ixrelin.wallet.application.WxApplication;
import com.ixrelin.wallet.util.AesUtil;
import com.ixrelin.wallet.util.DeviceUtils;
import com.ixrelin.wallet.util.SignUtils;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public  abstract class ApiCallback<T> implements Callback<T> {
    private Context context;

    public ApiCallback(Context context) {
        this.context = context;
    }


    /**
     * 请求结果
     */
    public enum CallbackResult{
        /**
         * Subclasses get only the ordinal: ERROR 0, FAILED 1, FAILURE 2, so reordering these
         * constants changes what onError receives.
         */
        ERROR, FAILED, FAILURE
    }

    /**
     * 判断当前页面是否是登录页
     */
    private boolean isLoginActivityTop() {
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the foreground task's top activity is checked, so a LoginActivity lower in the back
        // stack does not count.
        ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
        String className = cn.getClassName();
        if(className.equals(LoginActivity.class.getName()))
            return true;
        else
            return false;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e("loge", "onFailure:" + t.hashCode() + "---" + t.getMessage());
        Toast.makeText(context, context.getResources().getString(R.string.WxAPICallback_hint2),Toast.LENGTH_SHORT).show();
        // There is no server errno here, so the throwable's hash code is passed as the code.
        this.onError(t.hashCode(), t.getMessage(), CallbackResult.FAILURE.ordinal());
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {

            // T must be BaseResponse or a subclass such as BaseDictResponse for this cast to
            // succeed.
            BaseResponse baseResponse = (BaseResponse)response.body();

            if (baseResponse.getErrno() == ApiService.ResultCode.SUCCESS.ordinal()) {
                this.onSuccess(response.body());
            }else if (baseResponse.getErrno() == ApiService.ResultCode.RELOGIN.ordinal()) {
                WxApplication app = (WxApplication)context.getApplicationContext();
                //防止多次弹出登录
                if(!isLoginActivityTop()){
                    context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    Toast.makeText(context, context.getResources().getString(R.string.WxAPICallback_hint1),Toast.LENGTH_SHORT).show();
                }
                this.onError(baseResponse.getErrno(), baseResponse.getErrmsg(), CallbackResult.ERROR.ordinal());


            }else if (baseResponse.getErrno() == 8) {

                //秘钥
                final  String KEY = "YOUR_AES_KEY";
                // IV is KEY's lowercase hash, reversed and cut to its first 16 characters, and it
                // becomes AesUtil.encrypt's second argument.
                final  String IV = new StringBuilder(SignUtils.hash(KEY).toLowerCase()).reverse().toString().substring(0,16);
                String   date = SignUtils.getTimestamp().substring(0,10);
                String  token = date+"_"+ DeviceUtils.getDeviceId();

                try {
                    String tokens = AesUtil.encrypt(token,IV);
                    final WxApplication app = (WxApplication) context.getApplicationContext();

                    RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), tokens);
                    app.apiService.getToken(params).enqueue(new ApiCallback<BaseDictResponse>(context) {
                        @Override
                        public void onError(int code, String errmsg, int callResult) {
                            // Only server errors toast here, because HTTP and transport failures
                            // were already toasted by the base class.
                            if(callResult == CallbackResult.ERROR.ordinal()){
                                Toast.makeText(context, errmsg,Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onSuccess(BaseDictResponse baseDictResponse) {
                            try {
                                // This token is still the outer date_deviceId string, because the
                                // local token declared on the next line is not yet in scope. Its
                                // hash, reversed and cut to 16 characters, is the decryption
                                // argument.
                                String tokens = new StringBuilder(SignUtils.hash(token)).reverse().toString();
                                String token =AesUtil.decrypt(baseDictResponse.getResult().toString(),tokens.substring(0,16));
                                // The value is re-encrypted with the first 16 characters of KEY's
                                // hash, which is neither lowercased nor reversed, unlike IV.
                                String tokenfinal = AesUtil.encrypt(token,SignUtils.hash(KEY).substring(0,16));
                                app.saveKey(tokenfinal);
                                app.setLoginFlag("no");

                            }catch (Exception e){

                            }
                        }
                    });
                } catch (Exception e) {

                }

                // getToken is asynchronous, so this FAILED report runs before the new key is
                // saved.
                this.onError(baseResponse.getErrno(), baseResponse.getErrmsg(), CallbackResult.FAILED.ordinal());

            } else {
                this.onError(baseResponse.getErrno(), baseResponse.getErrmsg(), CallbackResult.ERROR.ordinal());
            }
        }else {
            Log.e("loge", "<-- " + response.code() + "   " + response.message()+ " -->");
           Toast.makeText(context,response.message(),Toast.LENGTH_SHORT).show();
            // The HTTP status, such as 404, is passed as errno.
            this.onError(response.code(), response.message(), CallbackResult.FAILED.ordinal());
        }
    }

    public abstract void onError(int errno, String errmsg, int callResult);

    public abstract void onSuccess(T response);




}
