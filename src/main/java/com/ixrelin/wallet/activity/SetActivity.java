/*
 * Drives the settings screen: onCreate inflates the layout, binds views through ButterKnife, sizes
 * the header to the status bar and fills the version, cache size and language labels. onResume
 * rereads the language preference, so a change made on another screen shows on return. Taps on the
 * bound rows all land in onViewClicked. It either opens another activity, runs the cache-clearing
 * confirmation, or calls checkUpgrade. checkUpgrade enqueues a settings request, decodes the
 * reply, parses it into an UpgradeBean stored on the application object, and shows either a toast
 * or an update dialog.
 */
package com.ixrelin.wallet.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.api.ApiCallback;
import com.ixrelin.wallet.base.BaseActivity;
import com.ixrelin.wallet.bean.ResultBean;
import com.ixrelin.wallet.bean.UpgradeBean;
import com.ixrelin.wallet.util.PreferenceUtils;
import com.ixrelin.wallet.util.ResponseDecoder;
import com.google.gson.Gson;
import com.mrxmgd.baselib.dialog.CustomAlertDialog;
import com.mrxmgd.baselib.manager.DataCleanManager;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.mrxmgd.baselib.util.VersionUtils;

public class SetActivity extends BaseActivity {
    /**
     * Last value read from the "language" preference by updateLanguageLabel; only the values 1 and
     * 2 change the label.
     */
    int language;

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.layout_about)
    LinearLayout layoutAbout;
    @BindView(R.id.layout_help)
    LinearLayout layoutHelp;
    @BindView(R.id.tv_versionName)
    TextView tvVersionName;
    @BindView(R.id.layout_feedback)
    LinearLayout layoutFeedback;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    @BindView(R.id.layout_language)
    LinearLayout layoutLanguage;
    @BindView(R.id.layout_clear)
    LinearLayout layoutClear;
    @BindView(R.id.tv_hint_clear)
    TextView tvClaer;
    @BindView(R.id.layout_gengxin)
    LinearLayout layoutGenxin;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.layout_lock)
    LinearLayout layoutLock;
    @BindView(R.id.layout_user)
    LinearLayout layoutUser;
    /**
     * Created in refreshInfo during onCreate, before any row can be clicked, and used to build the
     * clear-cache confirmation.
     */
    CustomAlertDialog dialog;
    /**
     * Dialog returned by showDialog for the clear-cache prompt; kept as a field so its confirm
     * listener can dismiss it.
     */
    Dialog clearDialog;
    boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        // Binding has to run before the next lines, which read layoutTop and layoutStatus.
        ButterKnife.bind(this);
        // Header height is the status bar plus 50 dp: if the status bar is 72 px and dip2px yields
        // 150 px for 50 dp, the header becomes 222 px.
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(context) + DensityUtils.dip2px(context, 50.0F);
        // The spacer matches the status bar height alone, so the title content sits just below the
        // system bar.
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        refreshInfo();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after LanguageActivity, so the label
        // reflects a newly saved choice.
        updateLanguageLabel();
    }

    private void refreshInfo() {
        updateLanguageLabel();
        dialog = new CustomAlertDialog(this);
        // The version name is set as a hint rather than as text.
        tvVersionName.setHint(VersionUtils.getVersionName(context));
        try {
            // A failure while computing the cache size is only logged, and the label keeps
            // whatever it showed before.
            tvClaer.setText(DataCleanManager.getTotalCacheSize(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateLanguageLabel() {
        // A missing preference defaults to 1; any value other than 1 or 2 falls through the switch
        // and leaves the previous hint in place.
        language = PreferenceUtils.getInt(context, "language", 1);
        switch (language) {
            case 1:
                tvLanguage.setHint("简体中文");
                break;

            case 2:
                tvLanguage.setHint("English");
                break;
        }
    }

    private void checkUpgrade() {
        // The version code becomes a string by concatenation, so 42 is sent as "42". The callback
        // runs only when the request completes, so the dialog or toast appears asynchronously.
        apiService.getSystemSetting(application.getToken(), "android", VersionUtils.getVersionName(context), VersionUtils.getVersionCode(context) + "").enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onSuccess(BaseDictResponse result) {
                // The response body is encoded and has to be decoded before it can be parsed
                ResultBean resultBean = new Gson().fromJson(ResponseDecoder.decode(new Gson().toJson(result), context), ResultBean.class);
                // The decoded envelope carries the upgrade data as a JSON string in its result
                // field, which needs this second parse.
                final UpgradeBean upgradeBean = new Gson().fromJson(resultBean.getResult(), UpgradeBean.class);
                application.setUpgradeBean(upgradeBean);
                application.upgradeBean = upgradeBean;
                // A null or empty package URL means there is nothing to download, so only a toast
                // is shown.
                if (upgradeBean.getPackage_url() == null || upgradeBean.getPackage_url().length() <= 0) {
                    Toast.makeText(context, getResources().getString(R.string.SetActivity_Toast1), Toast.LENGTH_SHORT).show();
                } else {
                    // The changelog arrives as HTML and is reduced to plain text, because
                    // setMessage shows it without markup.
                    String log = Html.fromHtml(upgradeBean.getChangelog()).toString();
                    AlertDialog.Builder builder = new AlertDialog.Builder(SetActivity.this);
                    // The title is a resource string followed by a space and the version, for
                    // example the resource text then " 2.1".
                    builder.setTitle(String.format(getResources().getString(R.string.LoginA_hint_1) + " %s", upgradeBean.getVersion()));
                    builder.setMessage(log);
                    // The negative button opens the package URL with ACTION_VIEW, leaving the
                    // download to whichever app handles that link.
                    builder.setNegativeButton(getResources().getString(R.string.LoginA_hint_2), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (upgradeBean != null) {
                                Uri uri = Uri.parse(upgradeBean.getPackage_url());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                        }
                    });
                    // A mandatory update cannot be dismissed
                    if (upgradeBean.getIs_must() == 1) {
                        builder.setCancelable(false);
                    } else {
                        // Optional updates get a second button that only closes the dialog.
                        builder.setPositiveButton(getResources().getString(R.string.LoginA_hint_3), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                    builder.create().show();
                }

            }

            @Override
            public void onError(int resultcode, String result1, int resultValue) {
            }
        });
    }

    @OnClick({R.id.iv_left, R.id.layout_about, R.id.layout_help, R.id.layout_feedback, R.id.layout_language, R.id.layout_clear, R.id.layout_gengxin, R.id.layout_lock, R.id.layout_user})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.layout_about:
                intent = new Intent(context, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_help:
                intent = new Intent(context, WebActivity.class).putExtra("url", "http://api.wallet.example/help");
                startActivity(intent);
                break;
            case R.id.layout_feedback:
                intent = new Intent(context, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_language:
                intent = new Intent(context, LanguageActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_clear:
                // showDialog returns the shown Dialog, so its tv_enter view can be given the
                // confirm behaviour right after.
                clearDialog = dialog.showDialog(getResources().getString(R.string.SetActivity_Dialog_message), getResources().getString(R.string.SetActivity_Dialog_c), getResources().getString(R.string.SetActivity_Dialog_e), true);
                clearDialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirm dismisses first, then clears the cached data held on the
                        // application and the stored app data, and finally recomputes the size so
                        // the row shows what is left.
                        clearDialog.dismiss();
                        application.setCacheData(null);
                        DataCleanManager.cleanApplicationData(context);
                        Toast.makeText(context, getResources().getString(R.string.SetActivity_Toast2), Toast.LENGTH_SHORT).show();
                        try {
                            tvClaer.setText(DataCleanManager.getTotalCacheSize(context));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.layout_gengxin:
                checkUpgrade();
                break;
            case R.id.layout_lock:
                // Without a saved lock the user sets one up first
                if (TextUtils.isEmpty(application.getGestureLock())) {
                    intent = new Intent(this, LockActivity.class).putExtra("type", "isFirst");
                } else {
                    intent = new Intent(this, LockCenterActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.layout_user:
                intent = new Intent(context, UserInfoActivity.class);
                startActivity(intent);
                break;
        }
    }
}
