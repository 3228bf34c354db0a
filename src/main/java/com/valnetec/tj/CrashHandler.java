/*
 * Process-wide uncaught-exception handler that reports the failing thread's name and exception
 * message through the Yy given by YyManager, or ends the process at once when there is none.
 */
package com.valnetec.tj;

import android.content.Context;
import android.os.Process;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    // 程序的Context对象
    private Context mContext;

    private volatile static CrashHandler sCrashHandler;

    private CrashHandler(Context context){
        mContext = context;
    }

    /**
     * Double-checked locking on the volatile field yields one instance, and only the first call's
     * application context is kept.
     */
    public static CrashHandler getInstance(Context context){
        if (sCrashHandler == null) {
            synchronized (CrashHandler.class) {
                if (sCrashHandler == null) {
                    sCrashHandler = new CrashHandler(context.getApplicationContext());
                }
            }
        }
        return sCrashHandler;
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // A null message still concatenates, giving for example "main-null".
        String msg = t.getName()+"-"+e.getMessage();
        Yy yy = YyManager.getYy(mContext);
        if (yy != null) {
            yy.sendCrashLog(msg);
        } else {
            // No appId, so no report can be sent: kill the process at once.
            Process.killProcess(Process.myPid());
        }
    }

}
