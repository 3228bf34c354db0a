/** Stand-in for the Mi ad SDK's MMAdReward: the reward name and count taken from the request config. */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
    private final String rewardName;
    private final int rewardCount;

    MMAdReward(String rewardName, int rewardCount) {
        this.rewardName = rewardName;
        this.rewardCount = rewardCount;
    }
}
