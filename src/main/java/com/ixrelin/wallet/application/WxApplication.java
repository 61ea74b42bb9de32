/*
 * Sets up the app-wide services and keeps the logged-in state. onCreate builds the Retrofit
 * interfaces, reloads the saved user and config from the "wallet" preferences and registers a
 * network listener. Screens reach the token, user info and flags through the getters and setters
 * here. Each setter writes through to the preferences. The game interface can take a one-time path
 * override: setRequestPath stores it, and the next game request uses it and clears it.
 */
package com.ixrelin.wallet.application;

import android.app.Application;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ixrelin.wallet.R;
import com.ixrelin.wallet.api.ApiService;
import com.ixrelin.wallet.api.FileUploadApi;
import com.ixrelin.wallet.api.ProxyApi;
import com.ixrelin.wallet.bean.UpgradeBean;
import com.ixrelin.wallet.bean.UserInfoBean;
import com.ixrelin.wallet.receiver.NetworkReceiver;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 应用：接口服务，以及保存在本地的登录用户、会话密钥和各项标记
 */
public class WxApplication extends Application {

    public ApiService apiService;
    public FileUploadApi fileUploadApi;
    public ProxyApi gameApi;
    public Gson gson;
    //系统配置
    public UpgradeBean upgradeBean;
    //扫码得到的抽奖码
    public String prizeCode;

    private SharedPreferences preferences;
    private UserInfoBean userInfo;
    //下一次游戏接口请求的路径
    private volatile String requestPath;
    private String cacheData;

    @Override
    public void onCreate() {
        super.onCreate();
        gson = new Gson();
        preferences = getSharedPreferences("wallet", MODE_PRIVATE);
        // Retrofit callbacks are posted to the main looper, so ApiCallback code can touch views
        // and show toasts directly.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Executor mainExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                mainHandler.post(command);
            }
        };
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(mainExecutor);
        Retrofit retrofit = builder.build();
        // apiService and fileUploadApi are created before the builder gets gameClient, so they
        // keep the default client and never pass through the path interceptor.
        apiService = retrofit.create(ApiService.class);
        fileUploadApi = retrofit.create(FileUploadApi.class);
        OkHttpClient gameClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The path is read and cleared in one step, so an override applies to exactly one
                // request; later game calls use their own URL again.
                String path = requestPath;
                requestPath = null;
                if (path != null) {
                    HttpUrl url = request.url().resolve("/" + path);
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }
        }).build();
        // Reuses the same builder (base URL, converter, main-thread executor) and adds only the
        // intercepting client.
        gameApi = builder.client(gameClient).build().create(ProxyApi.class);
        // With no saved entry, the string is null and Gson returns null, so userInfo and
        // upgradeBean start as null until a login or config call sets them.
        userInfo = gson.fromJson(preferences.getString("userInfo", null), UserInfoBean.class);
        upgradeBean = gson.fromJson(preferences.getString("config", null), UpgradeBean.class);
        //网络状态监听
        registerReceiver(new NetworkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public String getToken() {
        // Returns "" instead of null when nobody is logged in, so requests can always pass a token
        // argument.
        return userInfo == null || userInfo.getToken() == null ? "" : userInfo.getToken();
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /** null 表示退出登录 */
    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        // Putting null removes the key, so after logout the next start reads no user.
        preferences.edit().putString("userInfo", userInfo == null ? null : gson.toJson(userInfo)).apply();
    }

    public void saveKey(String key) {
        preferences.edit().putString("key", key).apply();
    }

    public String getKey() {
        return preferences.getString("key", "");
    }

    public String getLoginFlag() {
        // With nothing saved, the flag reads as "is".
        return preferences.getString("loginFlag", "is");
    }

    public void setLoginFlag(String flag) {
        preferences.edit().putString("loginFlag", flag).apply();
    }

    public String getGestureLock() {
        return preferences.getString("gestureLock", null);
    }

    public void setGestureLock(String lock) {
        preferences.edit().putString("gestureLock", lock).apply();
    }

    public int getMessageCount() {
        return preferences.getInt("messageCount", 0);
    }

    public void setMessageCount(int count) {
        preferences.edit().putInt("messageCount", count).apply();
    }

    public String getUid() {
        return preferences.getString("uid", "");
    }

    public void setUid(String uid) {
        preferences.edit().putString("uid", uid).apply();
    }

    public void setWelcomeDate(String date) {
        preferences.edit().putString("welcomeDate", date).apply();
    }

    public UpgradeBean getConfig() {
        // With no saved config, a new empty bean is returned each time; it is not stored, so
        // upgradeBean stays null.
        return upgradeBean == null ? new UpgradeBean() : upgradeBean;
    }

    public void setUpgradeBean(UpgradeBean upgradeBean) {
        this.upgradeBean = upgradeBean;
        preferences.edit().putString("config", gson.toJson(upgradeBean)).apply();
    }

    public void setRequestPath(String path) {
        // Kept in a volatile field because it is written on the caller's thread and read in the
        // interceptor on OkHttp's thread.
        requestPath = path;
    }

    public void setCacheData(String data) {
        cacheData = data;
    }
}
