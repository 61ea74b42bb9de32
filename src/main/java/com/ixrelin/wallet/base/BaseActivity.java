/*
 * Every activity that extends this class gets, during onCreate, a translucent status bar, font
 * scaling pinned to display density, a portrait lock, and the shared API and JSON helpers copied
 * from the application object. Each instance builds its own dialogs. It registers with AppManager
 * on create and is removed on destroy, so subclasses must call super in both callbacks before
 * using any of these fields.
 */
package com.ixrelin.wallet.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ixrelin.wallet.api.ApiService;
import com.ixrelin.wallet.api.FileUploadApi;
import com.ixrelin.wallet.application.WxApplication;
import com.ixrelin.wallet.dialog.NetworkDialog;
import com.google.gson.Gson;
import com.mrxmgd.baselib.dialog.LoadingDialog;
import com.mrxmgd.baselib.manager.AppManager;

/**
 * 基类Activity
 */
public class BaseActivity extends AppCompatActivity {
    public ApiService apiService;
    public Gson gson;
    public Context context;
    public LoadingDialog loadingDialog;
    public FileUploadApi fileUploadApi;
    public WxApplication application;
    public NetworkDialog networkDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*透明状态栏  */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Writing into the live metrics makes sp convert like dp. At density 2.0 with a user font
        // scale of 1.3, 14sp becomes 28px instead of about 36px.
        dm.scaledDensity = dm.density;//系统默认字体缩放为1
        //系统所有Activity一般强制竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The cast throws ClassCastException unless the manifest's application class is
        // WxApplication.
        application = (WxApplication) getApplication();
        apiService = application.apiService;
        fileUploadApi = application.fileUploadApi;
        gson = application.gson;
        context = getBaseContext();
        // 加载框
        loadingDialog = new LoadingDialog(this);
        networkDialog = new NetworkDialog(this);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }
}
