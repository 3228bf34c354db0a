/*
 * The ad core's entry point, driven in two phases. init records the application and factory, has
 * the factory register its builders and decorators, then reads coco_config.json so the file
 * overlays those defaults and fills appConfig and AdEventManager's events; the platform starts
 * only after that. From then on MainActivityCallbacks counts started activities to keep
 * AdAppContextInterface.isFront and a background flag. Each new main activity instance gets a
 * fresh ad root view, has every builder bound to it, and restarts a preload loop. A return from
 * background shows the hot-run splash unless fastInvoke.isFast() is true.
 */
package com.valnetec.ad.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.valnetec.ad.core.bean.PageAdEvent;
import com.valnetec.ad.core.context.AdAppContextInterface;
import com.valnetec.ad.core.context.AdScumbag;
import com.valnetec.ad.core.utils.AdLog;
import com.valnetec.ad.core.utils.Utils;
import com.valnetec.common.FastInvoke;
import com.valnetec.common.FileUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Entry of the ad core: keeps the factory, reads coco_config.json and follows the main activity
 * to lay the ad root view over it, preload the builders and show the hot-run splash.
 */
public class AdCoCoManager {
    private static Class LOG = AdCoCoManager.class;

    /**
     * Asset read once by loadConfig; its "app", "builders" and "events" objects feed three
     * different places.
     */
    private static final String CONFIG_FILE = "coco_config.json";
    /**
     * Holds only the user_agree flag here, apart from the AdCache counters file.
     */
    private static final String PREFS_FILE = "coco_ad_manager";
    /**
     * Milliseconds between two preload passes.
     */
    private static final long PRELOAD_PERIOD = 3000;

    public static Application context;
    public static AdAppContextInterface appContextInterface;
    public static RewardVideoCallBack rewardVideoCallBack;
    /**
     * Null until init runs, so readyLoad() on any builder is false before then.
     */
    private static AdCoCoFactory adCoCoFactory;
    private static AdScumbag adScumbag;
    /**
     * Handed to the platform in init to set its interval, then asked on every return from
     * background.
     */
    private static FastInvoke fastInvoke = new FastInvoke();

    public interface RewardVideoCallBack {
        void success(Activity activity);

        void fail(Activity activity, String cause);
    }

    public static AdCoCoFactory getAdCoCoFactory() {
        return adCoCoFactory;
    }

    public static AdCoCoBuilder getAdCoCoBuilder(String bid) {
        return AdCoCoFactory.adCoCoBuilderMap.get(bid);
    }

    /**
     * Null both when no builder has this bid and when the builder's config lacks the key.
     */
    public static String getAdCoCoBuilderConfig(String bid, String key) {
        AdCoCoBuilder builder = getAdCoCoBuilder(bid);
        return builder == null ? null : builder.getConfig().get(key);
    }

    /**
     * Defaults to false, so it stays false until userAgree has run on this install.
     */
    public static boolean isUserAgree(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getBoolean("user_agree", false);
    }

    public static void userAgree(Context context) {
        // commit() writes synchronously, so the flag is stored before this method returns.
        context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putBoolean("user_agree", true).commit();
    }

    /**
     * Only one callback is kept; a later registration replaces the earlier one.
     */
    public static void registerRewardVideoCallBack(RewardVideoCallBack callBack) {
        rewardVideoCallBack = callBack;
    }

    public static void init(Application application, AdCoCoFactory factory, String mainActivityClass) {
        context = application;
        adCoCoFactory = factory;
        AdCoCoFactory.mainActivityClass = mainActivityClass;
        appContextInterface = factory.configAdAppContextInterface();
        adScumbag = appContextInterface.initAdScumbag();
        // Builders must be registered before loadConfig, which overlays only builders already in
        // adCoCoBuilderMap; a builder registered later keeps its defaultSet() values.
        factory.registerAllAdBuilder();
        factory.registerAdDecoratorAll();
        loadConfig(application);
        AdLog.initServerDebugConfig();
        // Runs after loadConfig, so appConfig and builder configs are already filled when the
        // platform starts.
        factory.platformInit();
        appContextInterface.setHotRunSplashAdInterval(fastInvoke);
        // Only activities created after this call are seen, which is why MiApplication calls init
        // from Application.onCreate.
        application.registerActivityLifecycleCallbacks(new MainActivityCallbacks());
    }

    /**
     * coco_config.json: "app" goes to appConfig, "builders" over each builder's defaults,
     * "events" to AdEventManager.
     */
    private static void loadConfig(Context context) {
        try {
            // A missing or malformed file lands in the catch; steps done before a failure stay
            // applied, later ones are skipped.
            JSONObject json = new JSONObject(FileUtils.readString(context.getAssets().open(CONFIG_FILE)));
            Utils.jsonToMap(AdAppContextInterface.appConfig, json.optJSONObject("app"));
            JSONObject builders = json.optJSONObject("builders");
            // A bid in the file without a registered builder is ignored, because the loop walks
            // builders, not file keys.
            for (AdCoCoBuilder builder : AdCoCoFactory.adCoCoBuilderMap.values()) {
                if (builders != null) {
                    Utils.jsonToMap(builder.getConfig(), builders.optJSONObject(builder.getBid()));
                }
            }
            JSONObject events = json.optJSONObject("events");
            if (events != null) {
                Iterator<String> it = events.keys();
                while (it.hasNext()) {
                    String name = it.next();
                    Map<String, String> map = new HashMap<>();
                    // getJSONObject throws when an event's value is not an object, which ends the
                    // whole loop through the catch.
                    Utils.jsonToMap(map, events.getJSONObject(name));
                    AdEventManager.getEvents().put(name, new PageAdEvent(name, map));
                }
            }
        } catch (Exception e) {
            AdLog.ee(LOG, "read " + CONFIG_FILE + " failed:" + e);
        }
    }

    private static boolean isMainActivity(Activity activity) {
        // Exact class-name match, so a subclass of the main activity does not count.
        return activity.getClass().getName().equals(AdCoCoFactory.mainActivityClass);
    }

    /**
     * Calls load() on the UI thread for every builder that can load and has nothing waiting, so
     * shown ads are refilled.
     */
    private static class PreloadTask implements Runnable {
        /**
         * Main looper, so every later pass, and each load() it calls, runs on the UI thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void run() {
            for (AdCoCoBuilder builder : AdCoCoFactory.adCoCoBuilderMap.values()) {
                // readyLoad() needs an ad_pos_id, a bound activity and platformOk(); requrieLoad()
                // is true once nothing is waiting. A banner just shown thus reloads within one
                // period.
                if (builder.readyLoad() && builder.requrieLoad()) {
                    AdLog.d(builder, "preload");
                    builder.load();
                }
            }
            // The task reposts itself, so passes continue until stop(); a builder whose load did
            // not fill it is tried again next pass.
            handler.postDelayed(this, PRELOAD_PERIOD);
        }

        void stop() {
            // Removes only queued runs of this task.
            handler.removeCallbacks(this);
        }
    }

    private static class MainActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Started-but-not-stopped activities across the whole app; zero means the app went to
         * background.
         */
        private int startedCount = 0;
        /**
         * Set when the count reaches zero and consumed by the next start of any activity.
         */
        private boolean background = false;
        private PreloadTask preloadTask;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (isMainActivity(activity)) {
                appContextInterface.onMainActivityCreate(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            AdAppContextInterface.isFront = true;
            // Any activity's start clears the flag, so only the first activity started after
            // background sees true; if that is not the main activity, no front hook or splash
            // runs.
            boolean fromBackground = background;
            background = false;
            if (!isMainActivity(activity)) {
                return;
            }
            // True on the first start and when a new main activity instance starts, such as a
            // recreated one, whose context differs from the old root view's.
            if (AdCoCoFactory.adRootView == null || AdCoCoFactory.adRootView.getContext() != activity) {
                // First start: the content is set, so the root view lies over it.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                AdCoCoFactory.adRootView = new FrameLayout(activity);
                activity.addContentView(AdCoCoFactory.adRootView, params);
                for (AdCoCoBuilder builder : AdCoCoFactory.adCoCoBuilderMap.values()) {
                    builder.init(activity);
                }
                // Set after init: the builders rebuild their containers for an activity that is not yet mainActivity.
                AdCoCoFactory.mainActivity = activity;
                // Without stopping the old task two loops would each post a pass every period.
                if (preloadTask != null) {
                    preloadTask.stop();
                }
                preloadTask = new PreloadTask();
                // The first pass runs at once; later ones follow PRELOAD_PERIOD apart.
                preloadTask.run();
            }
            if (fromBackground) {
                appContextInterface.onMainActivityFront(activity);
                if (!fastInvoke.isFast()) {
                    appContextInterface.showSplashActivity(activity);
                }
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
            startedCount--;
            // Only the stop that brings the count to zero marks background; switching between two
            // activities passes through one and never reaches zero.
            if (startedCount == 0) {
                AdAppContextInterface.isFront = false;
                background = true;
                // The background hook runs only when the last activity stopped is the main one.
                if (isMainActivity(activity)) {
                    appContextInterface.onMainActivityBackground(activity);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Compares with the current mainActivity, so an older instance destroyed after a newer
            // one started leaves the newer loop running.
            if (activity == AdCoCoFactory.mainActivity && preloadTask != null) {
                preloadTask.stop();
            }
        }
    }
}
