/*
 * Hosts the main screen, where five bottom tabs each map to one fragment instance created with the
 * activity. selectTab and switchFragment keep the tab highlight and the visible fragment in step,
 * and fragments are hidden and shown rather than replaced, so each stays alive. On create it
 * builds its dialogs, records today's date, registers with EventBus so string events can toggle
 * the message badge, sends a first launch to LockActivity and offers to uninstall a named package
 * if present. Each onStart requests permissions when location or storage is denied, and each
 * onResume asks the server for an upgrade until an optional one has been offered.
 */
package com.ixrelin.wallet.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.api.ApiCallback;
import com.ixrelin.wallet.base.BaseActivity;
import com.ixrelin.wallet.base.BaseFragment;
import com.ixrelin.wallet.bean.UpgradeBean;
import com.ixrelin.wallet.dialog.HintMainDialog;
import com.ixrelin.wallet.fragment.GameFragment;
import com.ixrelin.wallet.fragment.HardwareFragment;
import com.ixrelin.wallet.fragment.MessageFragment;
import com.ixrelin.wallet.fragment.UserCenterFragment;
import com.ixrelin.wallet.fragment.WalletFragment;
import com.ixrelin.wallet.util.PreferenceUtils;
import com.mrxmgd.baselib.dialog.CustomAlertDialog;
import com.mrxmgd.baselib.manager.AppManager;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.view.MTabView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses application, context and apiService inherited from BaseActivity rather than declaring them.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.frameLayout) FrameLayout frameLayout;
    @BindView(R.id.tab_wallet) MTabView tabWallet;
    @BindView(R.id.tab_exchange) MTabView tabExchange;
    @BindView(R.id.tab_hardware) MTabView tabHardware;
    @BindView(R.id.tab_userCenter) MTabView tabUserCenter;
    @BindView(R.id.btn_message) Button btnM;
    @BindView(R.id.tab_message) MTabView tabMessage;
    /**
     * Fragment now shown in frameLayout; null until the first switchFragment call, which is why
     * that call adds without hiding anything.
     */
    Fragment currentFragment;
    /**
     * Millisecond time of the last back press that showed the exit toast; it starts at 0, so the
     * first press always shows the toast.
     */
    long lastBackPressTime;
    /**
     * Set once in initialize to today's date in yyyy-MM-dd form.
     */
    String currentDate;
    HintMainDialog hintMainDialog;
    CustomAlertDialog alertDialog;
    /**
     * Dialog returned for the old-package prompt, kept in a field so the anonymous click listener
     * can dismiss it.
     */
    Dialog dialog;
    /**
     * Cleared only when an optional upgrade dialog is built, which stops later onResume checks; a
     * forced upgrade leaves it true, so the check repeats on every resume.
     */
    boolean checkUpgradeOnResume = true; //提醒取消升级
    /**
     * One instance per tab, created with the activity and reused by switchFragment for its whole
     * lifetime.
     */
    UserCenterFragment userCenterFragment = new UserCenterFragment();
    WalletFragment walletFragment = new WalletFragment();
    GameFragment gameFragment = new GameFragment();
    HardwareFragment hardwareFragment = new HardwareFragment();
    MessageFragment messageFragment=new MessageFragment();
    /**
     * Order matters: onStart checks only indexes 0 and 1 (location, storage) but requests all four
     * entries at once.
     */
    String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA};
    /**
     * Used both for the permission request and for launching app settings;
     * onRequestPermissionsResult has a parameter of the same name, so it must write
     * this.requestCode.
     */
    private final int requestCode = 1111; //权限请求

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before initialize and selectTab, which touch btnM and the tab views.
        ButterKnife.bind(this);
        //打开app
        initialize();
        //首页tab选中
        selectTab(tabWallet);
        //打开钱包tab界面
        switchFragment(walletFragment);
        userCenterFragment.setListener(new UserCenterFragment.Listener() {
        });
    }

    /**
     * Maps the clicked tab id to its fragment and highlight; an id outside the five leaves
     * fragment null, so nothing switches. Tapping the tab already shown reselects it, and
     * switchFragment returns without a transaction.
     */
    @OnClick({R.id.tab_wallet, R.id.tab_exchange, R.id.tab_hardware, R.id.tab_userCenter,R.id.tab_message})
    public void onViewClicked(View view) {
        BaseFragment fragment = null;
        switch (view.getId()) {
            case R.id.tab_wallet:
                //钱包
                selectTab(tabWallet);
                fragment = walletFragment;
                break;
            case R.id.tab_exchange:
                //游戏
                selectTab(tabExchange);
                fragment = gameFragment;
                break;
            case R.id.tab_hardware:
                //硬件
                selectTab(tabHardware);
                fragment = hardwareFragment;
                break;
            case R.id.tab_userCenter:
                //我
                selectTab(tabUserCenter);
                fragment = userCenterFragment;
                break;
            case R.id.tab_message:
                //消息
                selectTab(tabMessage);
                fragment = messageFragment;
                break;
            default:
                break;
        }
        if (fragment != null) switchFragment(fragment);
    }

    //app初始化
    private void initialize() {
        alertDialog = new CustomAlertDialog(this);
        hintMainDialog = new HintMainDialog(this);
        //设置当前日期
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateF = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = dateF.format(calendar.getTime());
        // 注册
        EventBus.getDefault().register(this);
        //有消息显示红点，否则不显示
        int len = application.getMessageCount();
        if (len > 0) {
            btnM.setVisibility(View.VISIBLE);
        }
        //首次启动跳转LockActivity
        if (isFirstLaunch()) {
            startActivity(new Intent(this, LockActivity.class).putExtra("type", "isFirst"));
        }
        //判断之前版本是否安装
        if (isPackageInstalled("com.ixrelin.brc")) {
            // Shown only when that package is found among installed packages.
            dialog = alertDialog.showDialog(context.getResources().getString(R.string.old_v_hint), context.getResources().getString(R.string.Dialog_hint12), context.getResources().getString(R.string.Dialog_hint13), true);
            TextView tv_enter = (TextView) dialog.findViewById(R.id.tv_enter);
            // Replaces the enter button's handler on the dialog returned by showDialog, so it must
            // run after showDialog; the click dismisses the prompt and opens the system uninstall
            // screen through ACTION_DELETE with a package: URI.
            tv_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Uri packageURI = Uri.fromParts("package", "com.ixrelin.brc", null);
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                    startActivity(uninstallIntent);
                }
            });
        }
    }

    //切换fragment
    private void switchFragment(Fragment toFragment) {
        FragmentTransaction transaction = null;
        if (currentFragment == null) {
            transaction = getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, toFragment);
        } else if (currentFragment != toFragment) {
            if (!toFragment.isAdded()) {
                transaction = getSupportFragmentManager().beginTransaction().hide(currentFragment).add(R.id.frameLayout, toFragment);
            } else {
                transaction = getSupportFragmentManager().beginTransaction().hide(currentFragment).show(toFragment);
            }
        } else {
            // Returning here keeps the null transaction from being committed and leaves
            // currentFragment unchanged.
            return;
        }
        transaction.commit();
        // Updated only after commit, so the next call hides the fragment just made visible.
        currentFragment = toFragment;
    }

    //首页tab选中
    private void selectTab(MTabView selectedTab) {
        tabWallet.setSelected(selectedTab == tabWallet);
        tabHardware.setSelected(selectedTab == tabHardware);
        tabExchange.setSelected(selectedTab == tabExchange);
        tabUserCenter.setSelected(selectedTab == tabUserCenter);
        tabMessage.setSelected(selectedTab==tabMessage);
    }

    //EventBus事件，控制消息红点
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String event) {
        if (event.equals("isMessage")) {
            btnM.setVisibility(View.VISIBLE);
        } else if (event.equals("onMessage")) {
            btnM.setVisibility(View.GONE);
        }
    }

    //检测是否安装老版本
    private boolean isPackageInstalled(String packageName) {
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    //是否首次open
    private boolean isFirstLaunch() {
        if (PreferenceUtils.getBoolean(this, "isFirst", true)) {
            PreferenceUtils.putBoolean(this, "isFirst", false);
            return true;
        }
        return false;
    }

    //连按返回键退出
    @Override
    public void onBackPressed() {
        if ((System.currentTimeMillis() - lastBackPressTime) > 1000) {
            Toast.makeText(this, getResources().getString(R.string.LoginA_Toast_Out), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            AppManager.getAppManager().AppExit(this);
        }


    }

    /**
     * 检测安装包
     */
    private void checkUpgrade() {
        apiService.checkVersion().enqueue(new ApiCallback<BaseDictResponse<UpgradeBean>>(context) {
            @Override
            public void onError(int code, String msg, int callbackResult) {
                // Only callbacks of kind ERROR show a toast; other failure kinds are silent here.
                if (callbackResult == CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseDictResponse<UpgradeBean> response) {
                final UpgradeBean upgrade = response.getResult();
                if (upgrade.getPackage_url() != null && upgrade.getPackage_url().length() > 0) {
                    //弹出升级对话框
                    String content = Html.fromHtml(upgrade.getChangelog()).toString();
                    AlertDialog.Builder ad = new AlertDialog.Builder(MainActivity.this);
                    // The title is the resource text followed by a space and the version, inserted
                    // through the " %s" placeholder.
                    ad.setTitle(String.format(getResources().getString(R.string.LoginA_hint_1) + " %s", upgrade.getVersion()));
                    ad.setMessage(content);
                    // Opens package_url with ACTION_VIEW; as with any AlertDialog button, the
                    // click also closes the dialog, so a forced upgrade is offered again on the
                    // next resume.
                    ad.setNegativeButton(getResources().getString(R.string.LoginA_hint_2), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            if (upgrade != null) {
                                Uri uri = Uri.parse(upgrade.getPackage_url());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                        }
                    });
                    //is_must: 1-强制升级
                    if (upgrade.getIs_must() == 1) {
                        ad.setCancelable(false);
                    } else {
                        checkUpgradeOnResume = false;
                        ad.setPositiveButton(getResources().getString(R.string.LoginA_hint_3), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                    ad.create().show();
                }
            }
        });
    }

    /**
     * 取消注册
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initialize so EventBus stops delivering to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e("loge", "onRequestPermissionsResult:" + grantResults.length);
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    //权限没有通过
                    if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && !shouldShowRequestPermissionRationale(permissions[i])) {
                        Toast.makeText(this, context.getResources().getString(R.string.MainActivity_hint1), Toast.LENGTH_SHORT).show();
                        //如果这里ture，则引导用户去设置页面手动开启
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, this.requestCode);
                    } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Toast.makeText(this, context.getResources().getString(R.string.MainActivity_hint2), Toast.LENGTH_SHORT).show();
                    }
                    if (permissions[i].equals(Manifest.permission.CAMERA) && !shouldShowRequestPermissionRationale(permissions[i])) {
                        Toast.makeText(this, context.getResources().getString(R.string.MainActivity_hint3), Toast.LENGTH_SHORT).show();
                        //如果这里ture，则引导用户去设置页面手动开启
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, this.requestCode);
                    } else if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        Toast.makeText(this, context.getResources().getString(R.string.MainActivity_hint4), Toast.LENGTH_SHORT).show();
                    }
                    if (permissions[i].equals(Manifest.permission.CALL_PHONE) && !shouldShowRequestPermissionRationale(permissions[i])) {
                        Toast.makeText(this, context.getResources().getString(R.string.MainActivity_hint5), Toast.LENGTH_SHORT).show();
                        //如果这里ture，则引导用户去设置页面手动开启
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, this.requestCode);
                    } else if (permissions[i].equals(Manifest.permission.CALL_PHONE)) {
                        Toast.makeText(this, context.getResources().getString(R.string.MainActivity_hint6), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * 安装检测
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Also runs when returning from the settings or download screens, so a forced upgrade
        // keeps reappearing.
        if (checkUpgradeOnResume) checkUpgrade();
    }

    /**
     * 权限检测
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Runtime permissions exist only from Android M on. If either location or storage is
        // denied, all four are requested; when both are granted nothing is asked, even if camera
        // or phone is denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int access_coarse_location = ContextCompat.checkSelfPermission(this, permissions[0]);
            int write_external_storage = ContextCompat.checkSelfPermission(this, permissions[1]);
            if (access_coarse_location == PackageManager.PERMISSION_DENIED || write_external_storage == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            }
        }
    }

}
