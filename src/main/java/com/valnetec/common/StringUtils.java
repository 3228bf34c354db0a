package com.valnetec.common;

public class StringUtils {

    /**
     * null or "" is empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Returns defaultValue when value is empty.
     */
    public static String valueOf(String value, String defaultValue) {
        // null and "" both fall back; a blank " " does not.
        return isEmpty(value) ? defaultValue : value;
    }
}
