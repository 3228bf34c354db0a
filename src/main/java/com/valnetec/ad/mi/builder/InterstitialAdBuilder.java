/*
 * Shows full-screen interstitial ads through the mediation SDK. init creates the SDK interstitial
 * object for the activity, and load requests a 1080x1920 ad bound to that activity. The load
 * listener caches the loaded ad, which makes requrieLoad false. show attaches the interaction
 * listener, plays the cached ad and clears the cache. Closing the ad calls hidden, which does
 * nothing here, so interaction events are only logged.
 */
package com.valnetec.ad.mi.builder;

import android.app.Activity;

import com.valnetec.ad.core.AdCoCoBuilder;
import com.valnetec.ad.core.AdCoCoFactory;
import com.valnetec.ad.core.builder.InterstitialAdType;
import com.valnetec.ad.core.utils.AdLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class InterstitialAdBuilder extends AdCoCoBuilder implements InterstitialAdType {
    protected MMAdFullScreenInterstitial fullScreenInterstitial;
    /**
     * The ad from the last load callback, still waiting to be shown; null means a new load is
     * needed.
     */
    protected MMFullScreenInterstitialAd fullScreenInterstitialAd;

    @Override
    public boolean requrieLoad() {
        return fullScreenInterstitialAd == null;
    }

    @Override
    public void defaultSet() {

    }

    @Override
    public void init(Activity activity) {
        super.init(activity);
        // Created once and reused, unless init gets an activity other than
        // AdCoCoFactory.mainActivity. load uses this object, so init must come first.
        if (fullScreenInterstitial == null || activity != AdCoCoFactory.mainActivity) {
            fullScreenInterstitial = new MMAdFullScreenInterstitial(activity, getAdPosID());
            fullScreenInterstitial.onCreate();
        }
    }

    @Override
    public void load() {
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        // Image and view both ask for a portrait 1080 by 1920 full-screen size.
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        mmAdConfig.setInsertActivity(activity);
        fullScreenInterstitial.load(mmAdConfig, listener);
    }

    @Override
    public void hidden() {

    }

    @Override
    public void show() {
        if (fullScreenInterstitialAd != null) {
            // The listener is set before showAd so the shown, clicked and closed events of this
            // play get logged.
            fullScreenInterstitialAd.setInteractionListener(interactionListener);
            fullScreenInterstitialAd.showAd(activity);
        }
        // Cleared even if no ad was cached, so each loaded ad plays at most once.
        fullScreenInterstitialAd = null;
    }

    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener listener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            // A null ad is logged as an error, and any earlier cached ad stays in place.
            if (mmFullScreenInterstitialAd != null) {
                AdLog.d(LOG, "onFullScreenInterstitialAdLoaded");
                fullScreenInterstitialAd = mmFullScreenInterstitialAd;
            } else {
                AdLog.e(LOG, "onFullScreenInterstitialAdLoaded:ad is null");
            }
        }

        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError error) {
            AdLog.e(LOG, "onFullScreenInterstitialAdLoadError:" + error.toString());
        }
    };

    private MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener interactionListener = new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
        @Override
        public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            AdLog.d(LOG, "onAdShown");
        }

        @Override
        public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            AdLog.d(LOG, "onAdClicked");
        }

        @Override
        public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            AdLog.d(LOG, "onAdVideoComplete");
        }

        @Override
        public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            AdLog.d(LOG, "onAdClosed");
            // hidden has an empty body in this builder, so a close only produces the log line.
            hidden();
        }

        @Override
        public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            AdLog.d(LOG, "onAdVideoSkipped");
        }

        @Override
        public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String message) {
            // Render failures are logged at debug level here, while load errors use error level.
            AdLog.d(LOG, "onAdRenderFail:" + code + "," + message);
        }
    };

    @Override
    public String setBid() {
        return AdBuilderID.B_ID_INTERSTITIAL;
    }
}
