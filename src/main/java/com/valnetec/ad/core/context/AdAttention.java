/*
 * Holds AttentionEntity, the per-bid show counters and last show time.
 */
package com.valnetec.ad.core.context;

public class AdAttention {

    /**
     * 广告观看相关的数据
     */
    public static class AttentionEntity {
        public int attentionCount;
        public int todayAttentionCount;
        public long preAttentionTime;
    }
}
