/*
 * Small shared helpers: copying a JSON object's top-level entries into a string map, drawing
 * random ints, and posting builder show or hide calls to the main thread through
 * AdCoCoFactory.mainActivity.
 */
package com.valnetec.ad.core.utils;

import com.valnetec.ad.core.AdCoCoBuilder;
import com.valnetec.ad.core.AdCoCoFactory;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    private static final Random RANDOM = new Random();

    public static void jsonToMap(Map<String, String> map, JSONObject json) throws JSONException {
        if (map == null || json == null) {
            return;
        }
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();
            // getString coerces non-string values to text, so numbers and nested objects are
            // stored as their string form, and keys already present in the map are overwritten.
            String value = json.getString(key);
            map.put(key, value);
        }
    }

    public static int randomInt(int bound) {
        // Returns a value from 0 to bound - 1; a bound of zero or less makes Random throw
        // IllegalArgumentException.
        return RANDOM.nextInt(bound);
    }

    public static void runOnUIThread(Runnable runnable) {
        // When mainActivity is null, the runnable is dropped silently, so show or hide requests
        // made before an activity is set never run.
        if (AdCoCoFactory.mainActivity != null) {
            AdCoCoFactory.mainActivity.runOnUiThread(runnable);
        }
    }

    public static void showOnUIThread(final AdCoCoBuilder builder) {
        if (builder == null) {
            return;
        }
        Utils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                builder.show();
            }
        });
    }

    public static void hideOnUIThread(final AdCoCoBuilder builder) {
        if (builder == null) {
            return;
        }
        Utils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                builder.hidden();
            }
        });
    }
}
