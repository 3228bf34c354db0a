/*
 * Wires the SDK into an Application: init stores appId and the Umeng key, registers one set of
 * activity lifecycle callbacks, triggers device registration and installs CrashHandler as the
 * default uncaught-exception handler. The callbacks count started activities to time foreground
 * sessions and add whole seconds to a per-day total in coco_onlineTimes.xml. They also ask the Yy
 * to send runTimes and runDuration reports, and start and stop AnalyzeHelper around the main
 * activity. getYy returns null until a non-empty appId is set, so every caller checks for it.
 */
package com.valnetec.tj;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.valnetec.ad.core.AdCoCoFactory;
import com.valnetec.ad.core.context.AdAppContextInterface;
import com.valnetec.common.DateUtil;
import com.valnetec.common.StringUtils;
import com.valnetec.tj.umeng.AnalyzeHelper;

public class YyManager {

    private static Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Milliseconds of foreground time not yet written to preferences; activityStartCount
        // counts activities that are started but not yet stopped.
        private int onlineTimes = 0;
        private int activityStartCount = 0;
        private long startTime=0L;

        // Made when init first uses YyManager: an activity already started then (the first run
        // registers from StartActivity) is counted, and its time starts now.
        {
            if (AdAppContextInterface.isFront) {
                activityStartCount = 1;
                startTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            String cls = activity.getComponentName().getClassName();
            // Analytics starts only for the configured main activity; preInit runs first when a
            // Umeng key is set, passing the package name's last segment, for example
            // "com.example.game" gives "game".
            if(cls.equals(AdCoCoFactory.mainActivityClass)){
                if (StringUtils.isNotEmpty(umengAppKey)){
                    String[] segments = activity.getApplication().getPackageName().split("\\.");
                    AnalyzeHelper.preInit(activity.getApplicationContext(), umengAppKey, segments[segments.length-1]);
                }
                AnalyzeHelper.init();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityStartCount++;
            // Only the step from 0 to 1 starts the session clock; runTimes is asked on every start
            // and throttles itself.
            if (activityStartCount == 1) {
                startTime = System.currentTimeMillis();
            }
            Yy yy = YyManager.getYy(activity);
            if (yy != null) {
                yy.runTimes();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Time is stored only once the session total exceeds 3 s. Shorter spans carry over:
            // 2500 ms gives 2 s and is kept; a further 2000 ms makes 4500 ms, so 4 s is written.
            activityStartCount--;
            if (activityStartCount == 0) {
                long stopTime = System.currentTimeMillis();
                if(startTime>0){
                    onlineTimes += stopTime-startTime;
                }
                if (onlineTimes>0){
                    long seconds = onlineTimes/1000;
                    if(seconds>3){
                        SharedPreferences sharedPreferences = activity.getSharedPreferences("coco_onlineTimes.xml", Context.MODE_PRIVATE);
                        String date = DateUtil.getYYMMdd();
                        // The date key is taken at stop time, so a session that spans midnight is
                        // credited to the day it stops.
                        long todaySeconds = sharedPreferences.getLong(date, 0L)+seconds;
                        sharedPreferences.edit().putLong(date, todaySeconds).commit();
                        onlineTimes = 0;
                        Log.d(HttpYy.LOG_SDK_NAME, "刚刚在线时长："+seconds+"s,今天累计时长:"+todaySeconds+"s");
                        Yy yy = YyManager.getYy(activity);
                        if (yy != null) {
                            yy.runDuration();
                        }
                    }
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            String cls = activity.getComponentName().getClassName();
            if(cls.equals(AdCoCoFactory.mainActivityClass)){
                // Analytics ends only when the main activity is destroyed.
                AnalyzeHelper.exit();
            }
        }
    };

    private static String appId;
    private static String umengAppKey;
    public static  void init(Application application, String appId, String umengAppKey){
        YyManager.appId = appId;
        YyManager.umengAppKey = umengAppKey;
        // The callbacks field is nulled after the first call, so a repeated init only updates
        // appId and the key and reinstalls the handler; registration and register() run once.
        if(activityLifecycleCallbacks!=null){
            application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
            Yy yy = YyManager.getYy(application);
            if (yy != null) {
                yy.register();
            }
        }
        activityLifecycleCallbacks = null;

        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(application));
    }

    public static Yy getYy(Context context) {
        // A null or empty appId means init has not supplied one, and callers get null.
        if(StringUtils.isEmpty(appId)){
            Log.e(HttpYy.LOG_SDK_NAME, "appId Undefined");
            return null;
        }

        // HttpYy keeps the appId from its first creation, so a later appId change does not reach
        // it.
        return HttpYy.getInstance(context, appId);
    }



}
