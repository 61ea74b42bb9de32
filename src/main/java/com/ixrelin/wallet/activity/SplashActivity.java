/*
 * Picks the first real screen at launch and then closes itself. onCreate reads the "msg" extra
 * into fromPush and calls goToNextScreen. That method applies the display language, then starts
 * the message, login or main screen. The language code is kept in the "language" preference, where
 * 0 means not yet chosen.
 */
package com.ixrelin.wallet.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import butterknife.ButterKnife;

import com.ixrelin.wallet.base.BaseActivity;
import com.ixrelin.wallet.util.PreferenceUtils;
import com.mrxmgd.baselib.manager.AppManager;

import java.util.Locale;

public class SplashActivity extends BaseActivity {


   CountDownTimer countDownTimer;
    Boolean fromPush;

    /**
     * 下一步
     *
     */
    private void goToNextScreen() {
        navigateToStartScreen();
    }


    /**
     * The locale is applied before any screen starts. finish() runs after every branch, so the
     * splash screen does not stay on the back stack.
     */
    private void navigateToStartScreen() {
       applyLocale();
          // When fromPush is set, MessageActivity opens whatever the login state, and it always
          // receives isf=true.
          if (fromPush){
              startActivity(new Intent(this, MessageActivity.class).putExtra("isf", true));
          }else {
              if (application.getUserInfo() == null)
                  startActivity(new Intent(this, LoginActivity.class));
              else {
                  startActivity(new Intent(this, MainActivity.class));
                  // a saved gesture lock is asked for over the main screen (LockActivity's unlock mode)
                  if (!TextUtils.isEmpty(application.getGestureLock()))
                      startActivity(new Intent(this, LockActivity.class));
              }

          }


        finish();
    }
    private void applyLocale() {
        // A value of 0, which is the default for a missing key, marks the first run. The detected
        // code is written back, so later launches keep it.
        int lan = PreferenceUtils.getInt(context, "language", 0);
        if(lan == 0 ){
            lan = detectDefaultLanguage();

            PreferenceUtils.putInt(this, "language",lan);
        }

        // Codes other than 1 to 3 leave the configuration unchanged.
        switch (lan){
            case 1:
                Configuration config = getResources().getConfiguration(); // 获取设置对象
                DisplayMetrics dm = getResources().getDisplayMetrics(); // 获取屏幕参数：主要是分辨率，像素等。
                config.locale = Locale.SIMPLIFIED_CHINESE; // 简体中文
                getResources().updateConfiguration(config, dm);
                break;
            case 2:
                config = getResources().getConfiguration(); // 获取设置对象
                dm = getResources().getDisplayMetrics(); // 获取屏幕参数：主要是分辨率，像素等。
                config.locale = Locale.US;
                getResources().updateConfiguration(config, dm);
                break;
            case 3:
                config = getResources().getConfiguration(); // 获取设置对象
                dm = getResources().getDisplayMetrics(); // 获取屏幕参数：主要是分辨率，像素等。
                config.locale = Locale.KOREA; // 韩文
                getResources().updateConfiguration(config, dm);
                break;
        }
    }
    /**
     * Maps the first device locale's language to a code: ko gives 3, zh gives 1 and en gives 2.
     * Anything else, such as fr, also gives 1, so Simplified Chinese is the fallback.
     */
    private int detectDefaultLanguage() {
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }
        if (locale.getLanguage().equals("ko"))
            return 3;
        else if (locale.getLanguage().equals("zh"))
            return 1;
        else if (locale.getLanguage().equals("en"))
            return 2;
        else
            return  1;

    }
    private long lastBackPressTime;


    @Override
    public void onBackPressed() {
        // Example: with lastBackPressTime at 0, a press at 5000 ms only records 5000. Another
        // press at 5600 ms is 600 ms later, which is not over 1000, so the app exits. There is no
        // super call, so a single press does nothing visible.
        long currentTime = System.currentTimeMillis();

        if (currentTime - lastBackPressTime > 1 * 1000) {
            lastBackPressTime = currentTime;
        } else {

            finish();
            AppManager.getAppManager().AppExit(this);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // fromPush is read from the "msg" extra and defaults to false.
        fromPush = getIntent().getBooleanExtra("msg", false);
        goToNextScreen();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending countdown so it cannot tick after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
