/** Stand-in for the Mi ad SDK's MMAdFeed: loads one native feed ad, or an error for an empty ad position id. */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

public class MMAdFeed extends MMAdLoader<MMAdFeed.FeedAdListener> {
    private final Context context;

    public MMAdFeed(Context context, String adPosId) {
        super(adPosId);
        this.context = context;
    }

    @Override
    protected void deliver(FeedAdListener listener, MMAdConfig config) {
        listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd(context, adPosId)));
    }

    @Override
    protected void fail(FeedAdListener listener, MMAdError error) {
        listener.onFeedAdLoadError(error);
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> list);

        void onFeedAdLoadError(MMAdError error);
    }
}
