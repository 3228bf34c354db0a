/** Stand-in for the Mi ad SDK's MiMoNewSdk: init succeeds for a non-empty app id, answering on the main looper. */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static void init(Context context, final String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (appId != null && !appId.isEmpty()) {
                    listener.onSuccess();
                } else {
                    listener.onFailed(-1);
                }
            }
        });
    }
}
