/** Stand-in for the Umeng analytics MobclickAgent: logs the events and the process kill it is given. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.d("UMeng", "onEvent " + eventId + " " + map);
    }

    public static void onKillProcess(Context context) {
        Log.d("UMeng", "onKillProcess");
    }
}
