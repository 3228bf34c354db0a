/*
 * Wraps android.util.Log with a tag made of "coco-" plus the caller's simple class name and, for
 * AdCoCoBuilder objects, its bid and ad_pos_id. i, d and e(Class) write only when isDebug() is
 * true, while ee, ii, dd and e(Object) always write. In release builds, debug output stays off
 * until initServerDebugConfig reads app_debug_switch from the app config.
 */
package com.valnetec.ad.core.utils;

import android.util.Log;

import com.valnetec.ad.core.AdCoCoBuilder;
import com.valnetec.ad.core.context.AdAppContextInterface;
import com.valnetec.common.ApkUtils;

public class AdLog {

    /**
     * 日志前缀，方便过滤广告日志
     */
    public static String AD_LOG_PREFIX = "coco-";

    /**
     * Stays null until initServerDebugConfig runs in a release build; while null, release builds
     * treat debug logging as off.
     */
    private static Boolean releaseDebug;

    public static boolean isDebug() {
        boolean debug = ApkUtils.isApkInDebug();
        // A debug APK always logs; releaseDebug is only consulted in release builds.
        if (!debug && releaseDebug != null) {
            debug = releaseDebug;
        }
        return debug;
    }

    public static void initServerDebugConfig() {
        if (!ApkUtils.isApkInDebug()) {//PRO版功能默认关闭，需服务器开启
            releaseDebug = AdConfig.booleanValue(AdAppContextInterface.appConfig, "app_debug_switch", false);
        }
    }

    public static void i(Class LOG, String msg) {
        if (isDebug()) {
            Log.i(AD_LOG_PREFIX + LOG.getSimpleName(), msg);
        }
    }

    public static void d(Class LOG, String msg) {
        if (isDebug()) {
            Log.d(AD_LOG_PREFIX + LOG.getSimpleName(), msg);
        }
    }

    public static void e(Class LOG, String msg) {
        if (isDebug()) {
            Log.e(AD_LOG_PREFIX + LOG.getSimpleName(), msg);
        }
    }

    public static void ee(Class LOG, String msg) {
        //非调试下需要记录的日志
        Log.e(AD_LOG_PREFIX + LOG.getSimpleName(), msg);
    }

    public static void i(Object object, String msg) {
        if (isDebug()) {
            Log.i(AD_LOG_PREFIX + object.getClass().getSimpleName() + getLogRemark(object), msg);
        }
    }

    public static void ii(Object object, String msg) {
        Log.i(AD_LOG_PREFIX + object.getClass().getSimpleName() + getLogRemark(object), msg);
    }

    public static void d(Object object, String msg) {
        if (isDebug()) {
            Log.d(AD_LOG_PREFIX + object.getClass().getSimpleName() + getLogRemark(object), msg);
        }
    }

    public static void dd(Class LOG, String msg) {
        Log.d(AD_LOG_PREFIX + LOG.getSimpleName(), msg);
    }

    /**
     * This variant writes regardless of isDebug(), unlike e(Class).
     */
    public static void e(Object object, String msg) {
        Log.e(AD_LOG_PREFIX + object.getClass().getSimpleName() + getLogRemark(object), msg);
    }

    private static String getLogRemark(Object object) {
        String log = "";
        if (object instanceof AdCoCoBuilder) {
            AdCoCoBuilder builder = (AdCoCoBuilder) object;
            // Example: a builder with bid "100" and ad_pos_id "abc" gives the tag suffix
            // "(100,abc)"; a missing ad_pos_id prints as "null".
            log = "(" + builder.getBid() + "," + builder.getConfig().get("ad_pos_id") + ")";
        }
        return log;
    }
}
