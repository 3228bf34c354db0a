/*
 * Shows a splash ad, then forwards to the game's main activity. The splash builder, found by its
 * ID, receives this activity and is shown and then loaded. Without a builder or ad position, the
 * main activity opens at once. Skip, error, and a dismissal without a click all forward right
 * away. After a click, the first pause or stop records when the user left, and on resume the
 * activity forwards only if they were away more than 1900 ms.
 */
package com.valnetec.ad.mi.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.valnetec.ad.core.AdCoCoFactory;
import com.valnetec.ad.core.AdCoCoManager;
import com.valnetec.ad.core.context.AdAppContextInterface;
import com.valnetec.ad.core.utils.AdConfig;
import com.valnetec.ad.core.utils.AdLog;
import com.valnetec.ad.mi.R;
import com.valnetec.ad.mi.builder.AdBuilderID;
import com.valnetec.ad.mi.builder.SplashAdBuilder;
import com.valnetec.common.StringUtils;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashActivity extends Activity implements MMAdSplash.SplashAdInteractionListener {
    private static Class LOG = SplashActivity.class;

    /**
     * firstBackTime keeps the earlier of pause and stop for one away period. hasBack is cleared on
     * every resume, so the next pause starts a new period.
     */
    private boolean hasBack = false;
    private long firstBackTime = 0;

    private boolean adClick = false;

    private SplashAdBuilder splashAdBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coco_splash);
        fetchSplashAd();
    }

    private void fetchSplashAd() {
        //加载广告
        splashAdBuilder = (SplashAdBuilder) AdCoCoManager.getAdCoCoBuilder(AdBuilderID.B_ID_SPLASH);
        // A missing builder or an empty position ID means no splash ad is configured, so the main
        // activity opens without one.
        if (splashAdBuilder == null || StringUtils.isEmpty(splashAdBuilder.getAdPosID())) {
            startMain();
            return;
        }
        // The orientation defaults to landscape when app_screen_orientation is absent from
        // appConfig.
        setRequestedOrientation(AdConfig.intValue(AdAppContextInterface.appConfig, "app_screen_orientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
        // The builder receives this activity before show and load are called on it.
        splashAdBuilder.initActivity(this);
        splashAdBuilder.show();
        splashAdBuilder.load();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdLog.d(LOG, "onStop");
        if (!hasBack) {
            firstBackTime = System.currentTimeMillis();
        }
        hasBack = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdLog.d(LOG, "onPause");
        if (!hasBack) {
            firstBackTime = System.currentTimeMillis();
        }
        hasBack = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: ad clicked, paused at 10000 ms, resumed at 12500 ms gives 2500, which is over
        // 1900, so the main activity opens. A resume at 11500 ms gives 1500 and the splash stays.
        // On the first resume firstBackTime is 0, but adClick is still false then.
        long awayTime = System.currentTimeMillis() - firstBackTime;
        AdLog.d(LOG, "onResume:" + awayTime);
        if (adClick && hasBack && awayTime > 1900) {
            startMain();
        }
        hasBack = false;
    }

    /**
     * The activity finishes before starting the main one, so the splash does not stay behind it.
     * The target class comes from AdCoCoFactory.getMainActivity.
     */
    public void startMain() {
        AdLog.d(LOG, "forward " + AdCoCoFactory.getMainActivity().getSimpleName());
        finish();
        startActivity(new Intent(this, AdCoCoFactory.getMainActivity()));
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onAdSkip() {
        AdLog.d(LOG, "onAdSkip");
        startMain();
    }

    @Override
    public void onError(MMAdError mmAdError) {
        AdLog.e(LOG, "onError：" + mmAdError.toString());
        startMain();
    }

    @Override
    public void onAdShow() {
        AdLog.d(LOG, "onAdShow");
    }

    @Override
    public void onAdClicked() {
        AdLog.d(LOG, "onAdClicked");
        adClick = true;
    }

    @Override
    public void onAdDismissed() {
        AdLog.d(LOG, "onAdDismissed");
        // After a click, dismissal forwards only if the app was not left. Otherwise onResume
        // forwards once the user returns.
        if (!adClick) {
            startMain();
            return;
        }
        if (!hasBack) {
            startMain();
            return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home are consumed so a key press cannot skip the splash ad.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
