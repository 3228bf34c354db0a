/*
 * String IDs that the builders in this package return from setBid, one per ad kind; for example
 * the banner builder returns "200" and the reward video builder returns "400".
 */
package com.valnetec.ad.mi.builder;

public class AdBuilderID {
    public static final String B_ID_SPLASH = "100";
    public static final String B_ID_BANNER = "200";
    /**
     * 信息流广告
     */
    public static final String B_ID_FEED_BANNER = "211";
    /**
     * 小的信息流广告
     */
    public static final String B_ID_FEED_BANNER_lITTER = "212";
    public static final String B_ID_INTERSTITIAL = "300";

    /**
     * 信息流插屏
     */
    public static final String B_ID_FEED_INTERSTITIAL = "311";
    public static final String B_ID_REWARD_VIDEO = "400";
    /**
     * 模版广告
     */
    public static final String B_ID_TEMPLEATE = "203";
}
