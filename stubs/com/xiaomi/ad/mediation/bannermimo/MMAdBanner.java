/** Stand-in for the Mi ad SDK's MMAdBanner: loads one banner, or an error for an empty ad position id. */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

public class MMAdBanner extends MMAdLoader<MMAdBanner.BannerAdListener> {

    public MMAdBanner(Context context, String adPosId) {
        super(adPosId);
    }

    @Override
    protected void deliver(BannerAdListener listener, MMAdConfig config) {
        listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(adPosId, config)));
    }

    @Override
    protected void fail(BannerAdListener listener, MMAdError error) {
        listener.onBannerAdLoadError(error);
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> list);

        void onBannerAdLoadError(MMAdError error);
    }
}
