package com.valnetec.tj;

import android.content.Context;

/**
 * Installed as the default handler for uncaught exceptions. The crash is reported, and the process
 * is killed once the report request completes.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    // 程序的Context对象
    private Context mContext;

    private volatile static CrashHandler sCrashHandler;

    private CrashHandler(Context context){
        mContext = context;
    }

    public static CrashHandler getInstance(Context context){
        if (sCrashHandler == null) {
            synchronized (CrashHandler.class) {
                if (sCrashHandler == null) {
                    // Keeps the application context so the singleton does not hold on to an
                    // Activity.
                    sCrashHandler = new CrashHandler(context.getApplicationContext());
                }
            }
        }
        return sCrashHandler;
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        String msg = t.getName()+"-"+e.getMessage();
        YyManager.getYy(mContext).sendCrashLog(msg);
    }

}
