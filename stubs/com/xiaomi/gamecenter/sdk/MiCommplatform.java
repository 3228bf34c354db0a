/** Stand-in for the Mi game-center SDK's MiCommplatform: init, login and exit, each answered on the main looper. */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;

public class MiCommplatform {
    private static MiCommplatform instance;

    /** The listener of the login in progress. */
    public OnLoginProcessListener loginListener;

    /** The listener of the exit dialog on screen. */
    public OnExitListner exitListener;

    public static void Init(Context context, MiAppInfo appInfo, final OnInitProcessListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.finishInitProcess(new ArrayList<String>(), 0);
                }
            }
        });
    }

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Activity activity) {
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        loginListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Every login succeeds with one fixed uid, unlike the SDK, which returns the
                    // signed-in account's.
                    listener.finishLoginProcess(0, new MiAccountInfo("100000001"));
                }
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        exitListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onExit(10001);
                }
            }
        });
    }
}
