/** Stand-in for the Mi ad SDK's MMAdFullScreenInterstitial: loads one interstitial, or an error for an empty ad position id. */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMAdFullScreenInterstitial extends MMAdLoader<MMAdFullScreenInterstitial.FullScreenInterstitialAdListener> {

    public MMAdFullScreenInterstitial(Context context, String adPosId) {
        super(adPosId);
    }

    /**
     * Any non-empty position id gets an ad here with no network request, unlike the Mi SDK's
     * fetch.
     */
    @Override
    protected void deliver(FullScreenInterstitialAdListener listener, MMAdConfig config) {
        listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
    }

    @Override
    protected void fail(FullScreenInterstitialAdListener listener, MMAdError error) {
        listener.onFullScreenInterstitialAdLoadError(error);
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
