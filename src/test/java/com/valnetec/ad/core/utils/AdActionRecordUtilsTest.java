/*
 * Checks that AdActionRecordUtils.record adds to a bid's lifetime and today counts and sets its
 * last show time, and that an unrecorded bid reads as all zeros.
 */
package com.valnetec.ad.core.utils;

import static org.junit.Assert.*;

import com.valnetec.ad.core.context.AdAttention.AttentionEntity;
import com.valnetec.ad.core.context.AdCache;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdActionRecordUtilsTest {
    @Test
    public void recordCountsShowsPerAd() {
        // Seeds the stored total with 3, so two records should give total 5 but today's count 2.
        AdCache.get().edit().putInt("300" + AdActionRecordUtils.SHOW_SUFFIX, 3).commit();
        long t = System.currentTimeMillis();
        AdActionRecordUtils.record("300");
        AdActionRecordUtils.record("300");
        AttentionEntity e = AdActionRecordUtils.getAttentionEntity("300");
        assertEquals(5, e.attentionCount);
        assertEquals(2, e.todayAttentionCount);
        // The time must fall between the start of the test and now.
        assertTrue(e.preAttentionTime >= t && e.preAttentionTime <= System.currentTimeMillis());
        AttentionEntity o = AdActionRecordUtils.getAttentionEntity("400");
        // Summing all three fields checks that every one of them is zero.
        assertEquals(0, o.attentionCount + o.todayAttentionCount + o.preAttentionTime);
    }
}
