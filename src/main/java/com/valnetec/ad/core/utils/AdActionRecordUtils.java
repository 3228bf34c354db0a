/*
 * Keeps per-ad viewing statistics in AdCache: a running total, a count for the current day, and
 * the time of the last view. Each value lives under its own key, built by appending a suffix to
 * the ad key. record bumps both counters and stamps the time, while recordTime only stamps the
 * time. The getters read these values back, defaulting to 0, and getAttentionEntity bundles all
 * three reads into one object.
 */
package com.valnetec.ad.core.utils;

import com.valnetec.ad.core.context.AdAttention;
import com.valnetec.ad.core.context.AdCache;
import com.valnetec.common.DateUtil;

public class AdActionRecordUtils {

    public static final String SHOW_SUFFIX = "show";
    public static final String SHOW_TIME_SUFFIX = "showTime";

    private AdActionRecordUtils() {
    }

    private static String getShowKey(String adKey) {
        return adKey + SHOW_SUFFIX;
    }

    private static String getTodayShowKey(String adKey) {
        // The day key ends with DateUtil.getYYMMdd(), so each new day reads an unused key and its
        // count starts again from 0, while earlier day keys stay in the cache.
        return adKey + SHOW_SUFFIX + DateUtil.getYYMMdd();
    }

    private static String getPreShowTimeKey(String adKey) {
        return adKey + SHOW_TIME_SUFFIX;
    }

    public static void record(String adKey) {
        String showKey = getShowKey(adKey);
        String todayShowKey = getTodayShowKey(adKey);
        String preShowTimeKey = getPreShowTimeKey(adKey);
        // Each counter is written as its stored value plus one, so the first view of an ad stores
        // 1 in both the total and the daily key.
        AdCache.get().edit().putInt(showKey, getAttentionCount(adKey) + 1).commit();
        AdCache.get().edit().putInt(todayShowKey, getTodayAttentionCount(adKey) + 1).commit();
        // The time is stored as epoch milliseconds; getPreAttentionTime returns 0 for an ad that
        // was never recorded.
        AdCache.get().edit().putLong(preShowTimeKey, System.currentTimeMillis()).commit();
    }

    //只记录时间
    public static void recordTime(String adKey) {
        String preShowTimeKey = getPreShowTimeKey(adKey);
        AdCache.get().edit().putLong(preShowTimeKey, System.currentTimeMillis()).commit();
    }

    public static int getAttentionCount(String adKey) {
        String showKey = getShowKey(adKey);
        return AdCache.get().getInt(showKey, 0);
    }

    public static int getTodayAttentionCount(String adKey) {
        String todayShowKey = getTodayShowKey(adKey);
        return AdCache.get().getInt(todayShowKey, 0);
    }

    public static long getPreAttentionTime(String adKey) {
        String preShowTimeKey = getPreShowTimeKey(adKey);
        return AdCache.get().getLong(preShowTimeKey, 0);
    }

    /**
     * 获取广告观看相关的数据实体
     */
    public static AdAttention.AttentionEntity getAttentionEntity(String adKey) {
        AdAttention.AttentionEntity entity = new AdAttention.AttentionEntity();
        entity.attentionCount = getAttentionCount(adKey);
        entity.todayAttentionCount = getTodayAttentionCount(adKey);
        entity.preAttentionTime = getPreAttentionTime(adKey);
        return entity;
    }
}
