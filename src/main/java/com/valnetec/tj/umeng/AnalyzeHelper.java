/*
 * Thin wrapper over Umeng's UMConfigure and MobclickAgent. preInit stores the context, app key and
 * channel that init, exit and onAdEvent reuse; until it runs, these three return without calling
 * Umeng. Ad events are sent with the ad type as event id and the action, position and remark as
 * attributes.
 */
package com.valnetec.tj.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/**
 * Passes the statistics on to Umeng. init and onAdEvent do nothing before preInit.
 */
public class AnalyzeHelper {

    public enum AD_TYPE {BANNER_AD, VIDEO_AD, INSERT_AD, SPLASH_AD}

    public enum AD_ACTION {LOAD, SHOW, CLICK, CLOSE, FINISH, ERROR}

    private static Context context;
    private static String appKey;
    private static String channel;

    /**
     * Must run first: the stored context is the only flag the other methods check.
     */
    public static void preInit(Context context, String appKey, String channel) {
        AnalyzeHelper.context = context;
        AnalyzeHelper.appKey = appKey;
        AnalyzeHelper.channel = channel;
        UMConfigure.preInit(context, appKey, channel);
    }

    public static void init() {
        if (context != null) {
            // Reuses the key and channel given to preInit.
            UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        }
    }

    public static void exit() {
        if (context != null) {
            MobclickAgent.onKillProcess(context);
        }
    }

    public static void onAdEvent(AD_TYPE adType, AD_ACTION adAction, String adPosId, String remark) {
        if (context == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // A VIDEO_AD with SHOW is sent as event "VIDEO_AD" with action "SHOW".
        map.put("action", adAction.name());
        map.put("ad_pos_id", adPosId);
        map.put("remark", remark);
        MobclickAgent.onEvent(context, adType.name(), map);
    }
}
