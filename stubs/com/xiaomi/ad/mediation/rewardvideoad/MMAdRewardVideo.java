/** Stand-in for the Mi ad SDK's MMAdRewardVideo: loads one reward video, or an error for an empty ad position id. */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMAdRewardVideo extends MMAdLoader<MMAdRewardVideo.RewardVideoAdListener> {

    public MMAdRewardVideo(Context context, String adPosId) {
        super(adPosId);
    }

    @Override
    protected void deliver(RewardVideoAdListener listener, MMAdConfig config) {
        listener.onRewardVideoAdLoaded(new MMRewardVideoAd(new MMAdReward(config.rewardName, config.rewardCount)));
    }

    @Override
    protected void fail(RewardVideoAdListener listener, MMAdError error) {
        listener.onRewardVideoAdLoadError(error);
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
