/** Stand-in for the Mi ad SDK's MMAdRewardVideo: loads one reward video, or an error for an empty ad position id. */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {
    private final Context context;
    private final String adPosId;

    public MMAdRewardVideo(Context context, String adPosId) {
        this.context = context;
        this.adPosId = adPosId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (adPosId == null || adPosId.isEmpty()) {
                    listener.onRewardVideoAdLoadError(new MMAdError(-1, "empty ad position id"));
                } else {
                    MMAdReward reward = config == null ? new MMAdReward(null, 0)
                            : new MMAdReward(config.rewardName, config.rewardCount);
                    listener.onRewardVideoAdLoaded(new MMRewardVideoAd(reward));
                }
            }
        });
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
