/*
 * Reads typed settings from a string-to-string configuration map. It falls back to the caller's
 * default whenever the map is null, the key has no value or an empty one, or the text cannot be
 * parsed. The AdCoCoBuilder overloads return the default for a null builder and otherwise delegate
 * to the map overloads with builder.getConfig(), so both paths share one set of rules.
 */
package com.valnetec.ad.core.utils;

import com.valnetec.ad.core.AdCoCoBuilder;
import com.valnetec.common.StringUtils;

import java.util.Map;

public class AdConfig {
    /**
     * Example: "12" yields 12; "abc" yields defaultValue through the caught NumberFormatException;
     * "" yields defaultValue without any parsing attempt. The same pattern holds for longValue.
     */
    public static Integer intValue(Map<String, String> map, String key, int defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        String s = map.get(key);
        if (StringUtils.isNotEmpty(s)) {
            try {
                return Integer.valueOf(s);
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static Long longValue(Map<String, String> map, String key, long defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        String s = map.get(key);
        if (StringUtils.isNotEmpty(s)) {
            try {
                return Long.valueOf(s);
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static boolean booleanValue(Map<String, String> map, String key, boolean defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        String s = map.get(key);
        if (StringUtils.isNotEmpty(s)) {
            try {
                // Boolean.valueOf never throws: "true" in any letter case gives true, and every
                // other non-empty text gives false. So "yes" returns false, not defaultValue.
                return Boolean.valueOf(s);
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * Unlike the typed readers, an empty string is returned as is; only a null value falls back to
     * defaultValue.
     */
    public static String value(Map<String, String> map, String key, String defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        String s = map.get(key);
        return s != null ? s : defaultValue;
    }

    public static Integer intValue(AdCoCoBuilder builder, String key, int defaultValue) {
        if (builder == null) {
            return defaultValue;
        }
        return intValue(builder.getConfig(), key, defaultValue);
    }

    public static Long longValue(AdCoCoBuilder builder, String key, long defaultValue) {
        if (builder == null) {
            return defaultValue;
        }
        return longValue(builder.getConfig(), key, defaultValue);
    }

    public static boolean booleanValue(AdCoCoBuilder builder, String key, boolean defaultValue) {
        if (builder == null) {
            return defaultValue;
        }
        return booleanValue(builder.getConfig(), key, defaultValue);
    }

    public static String value(AdCoCoBuilder builder, String key, String defaultValue) {
        if (builder == null) {
            return defaultValue;
        }
        return value(builder.getConfig(), key, defaultValue);
    }
}
