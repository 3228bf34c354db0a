/** Stand-in for the Umeng common SDK's UMConfigure: logs the pre-init and init it is given. */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
        Log.d("UMeng", "preInit appKey=" + appKey + ", channel=" + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d("UMeng", "init appKey=" + appKey + ", channel=" + channel + ", deviceType=" + deviceType
                + ", pushSecret=" + pushSecret);
    }
}
