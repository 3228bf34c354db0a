/** Stand-in for the Mi ad SDK's MMAdFeed: loads one native feed ad, or an error for an empty ad position id. */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdFeed {
    private final Context context;
    private final String adPosId;

    public MMAdFeed(Context context, String adPosId) {
        this.context = context;
        this.adPosId = adPosId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (adPosId == null || adPosId.isEmpty()) {
                    listener.onFeedAdLoadError(new MMAdError(-1, "empty ad position id"));
                } else {
                    List<MMFeedAd> ads = Collections.singletonList(new MMFeedAd(adPosId));
                    listener.onFeedAdLoaded(ads);
                }
            }
        });
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> list);

        void onFeedAdLoadError(MMAdError error);
    }
}
