/** Stand-in for the Mi ad SDK's MMAdBanner: loads one banner, or an error for an empty ad position id. */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    private final Context context;
    private final String adPosId;

    public MMAdBanner(Context context, String adPosId) {
        this.context = context;
        this.adPosId = adPosId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (adPosId == null || adPosId.isEmpty()) {
                    listener.onBannerAdLoadError(new MMAdError(-1, "empty ad position id"));
                } else {
                    List<MMBannerAd> ads = Collections.singletonList(new MMBannerAd(adPosId, config));
                    listener.onBannerAdLoaded(ads);
                }
            }
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> list);

        void onBannerAdLoadError(MMAdError error);
    }
}
