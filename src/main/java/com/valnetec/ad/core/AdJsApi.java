/*
 * Methods the game's page calls through a WebView bridge; each forwards to the ad core and moves
 * view work to the UI thread, since bridge calls arrive on a background thread.
 */
package com.valnetec.ad.core;

import android.webkit.JavascriptInterface;

import com.valnetec.ad.core.utils.Utils;

/**
 * What the game calls.
 */
public class AdJsApi {

    @JavascriptInterface
    public void handlerAd(String event) {
        AdEventManager.handlerAd(event);
    }

    @JavascriptInterface
    public void openAwardVideo() {
        // Goes straight to the reward builder without the ready() check that handlerAd applies.
        Utils.showOnUIThread(AdCoCoManager.getAdCoCoBuilder(AdCoCoManager.appContextInterface.getRewardVideoBuilderID()));
    }

    @JavascriptInterface
    public void clickPrivacyAgreement() {
        Utils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                AdCoCoManager.appContextInterface.clickPrivacyAgreement(AdCoCoFactory.mainActivity);
            }
        });
    }
}
