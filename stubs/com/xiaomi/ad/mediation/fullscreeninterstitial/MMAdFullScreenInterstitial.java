/** Stand-in for the Mi ad SDK's MMAdFullScreenInterstitial: loads one interstitial, or an error for an empty ad position id. */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFullScreenInterstitial {
    private final Context context;
    private final String adPosId;

    public MMAdFullScreenInterstitial(Context context, String adPosId) {
        this.context = context;
        this.adPosId = adPosId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (adPosId == null || adPosId.isEmpty()) {
                    listener.onFullScreenInterstitialAdLoadError(new MMAdError(-1, "empty ad position id"));
                } else {
                    listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
                }
            }
        });
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
