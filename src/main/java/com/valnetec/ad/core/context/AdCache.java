/*
 * Opens the private SharedPreferences file that AdActionRecordUtils uses for its counters.
 */
package com.valnetec.ad.core.context;

import android.content.Context;
import android.content.SharedPreferences;

import com.valnetec.ad.core.AdCoCoManager;

/**
 * The SharedPreferences that hold the ad counters.
 */
public class AdCache {
    private static final String PREFS_FILE = "coco_ad_cache";

    public static SharedPreferences get() {
        // AdCoCoManager.context is null before init, so get() throws NullPointerException if
        // called earlier.
        return AdCoCoManager.context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }
}
