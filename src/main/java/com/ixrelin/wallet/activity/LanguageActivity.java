/*
 * Lets the user switch the app between Chinese, English and Korean. onCreate reads the stored
 * "language" preference, where 1 is Chinese, 2 is English and 3 is Korean, and marks the matching
 * row with the checked icon. A tap on a row saves that code to the same preference and sets the
 * app resources' locale. It then restarts MainActivity in a fresh task so screens are rebuilt with
 * the new strings. The views come from ButterKnife.bind, so that call must run before any field is
 * touched.
 */
package com.ixrelin.wallet.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.base.BaseActivity;
import com.ixrelin.wallet.util.PreferenceUtils;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

import java.util.Locale;

/**
 * Each of the three language rows pairs a clickable LinearLayout with an ImageView that shows
 * either ic_checked or ic_onchecked; exactly one row is shown checked at a time.
 */
public class LanguageActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.layout_Zh)
    LinearLayout llZh;
    @BindView(R.id.layout_EN)
    LinearLayout llEn;
    @BindView(R.id.iv_zh)
    ImageView ivZh;
    @BindView(R.id.iv_en)
    ImageView ivEn;
    @BindView(R.id.layout_KO)
    LinearLayout layoutKO;
    @BindView(R.id.iv_ko)
    ImageView ivKo;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);
        // The top bar is the status bar height plus 50dp in pixels; for example, a 72 px status
        // bar at density 3 gives 72 + 150 = 222 px. This must follow ButterKnife.bind, because
        // layoutTop is null until binding.
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(context) + DensityUtils.dip2px(context, 50f);
        // The spacer is exactly as tall as the status bar, so the title row starts just below it.
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);

        // The default of 1 makes Chinese show as checked when no choice has been saved yet. A
        // stored value outside 1 to 3 matches no case, so the icons keep whatever the layout gives
        // them.
        int language = PreferenceUtils.getInt(context, "language", 1);
        switch (language) {
            case 1:
                ivZh.setImageResource(R.mipmap.ic_checked);
                ivEn.setImageResource(R.mipmap.ic_onchecked);
                ivKo.setImageResource(R.mipmap.ic_onchecked);
                break;
            case 2:
                ivZh.setImageResource(R.mipmap.ic_onchecked);
                ivEn.setImageResource(R.mipmap.ic_checked);
                ivKo.setImageResource(R.mipmap.ic_onchecked);
                break;
            case 3:
                ivZh.setImageResource(R.mipmap.ic_onchecked);
                ivEn.setImageResource(R.mipmap.ic_onchecked);
                ivKo.setImageResource(R.mipmap.ic_checked);
            default:
                break;
        }
    }

    /**
     * One handler serves the back arrow and all three language rows; the view id decides which
     * branch runs.
     */
    @OnClick({R.id.iv_left, R.id.layout_Zh, R.id.layout_EN, R.id.layout_KO})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.layout_Zh:
                ivZh.setImageResource(R.mipmap.ic_checked);
                ivEn.setImageResource(R.mipmap.ic_onchecked);
                ivKo.setImageResource(R.mipmap.ic_onchecked);
                // The choice is saved before the restart, so that onCreate on this screen reads it
                // back and checks the same row later.
                PreferenceUtils.putInt(this, "language", 1);
                // Setting the locale on the shared Configuration and passing it to
                // updateConfiguration changes which string resources are looked up. Views that are
                // already inflated keep their old text, which is why MainActivity is restarted
                // below.
                Configuration config = getResources().getConfiguration();
                DisplayMetrics dm = getResources().getDisplayMetrics();
                config.locale = Locale.SIMPLIFIED_CHINESE;
                getResources().updateConfiguration(config, dm);
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task,
                // this one included. Every screen is then recreated under the new locale, and Back
                // cannot return to a screen still in the old language.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.layout_EN:
                ivZh.setImageResource(R.mipmap.ic_onchecked);
                ivEn.setImageResource(R.mipmap.ic_checked);
                ivKo.setImageResource(R.mipmap.ic_onchecked);
                // Code 2 with Locale.US follows the same save, set locale and restart steps as the
                // Chinese branch.
                PreferenceUtils.putInt(this, "language", 2);
                Configuration config2 = getResources().getConfiguration();
                DisplayMetrics dm2 = getResources().getDisplayMetrics();
                config2.locale = Locale.US;
                getResources().updateConfiguration(config2, dm2);
                Intent intent2 = new Intent(this, MainActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);
                break;
            case R.id.layout_KO:
                ivZh.setImageResource(R.mipmap.ic_onchecked);
                ivEn.setImageResource(R.mipmap.ic_onchecked);
                ivKo.setImageResource(R.mipmap.ic_checked);
                // Code 3 with Locale.KOREA follows the same save, set locale and restart steps as
                // the Chinese branch.
                PreferenceUtils.putInt(this, "language", 3);
                Configuration config3 = getResources().getConfiguration();
                DisplayMetrics dm3 = getResources().getDisplayMetrics();
                config3.locale = Locale.KOREA;
                getResources().updateConfiguration(config3, dm3);
                Intent intent3 = new Intent(this, MainActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent3);
                break;
            default:
                break;

        }
    }
}
