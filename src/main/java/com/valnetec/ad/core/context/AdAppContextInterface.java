package com.valnetec.ad.core.context;

import android.app.Activity;

import com.valnetec.common.FastInvoke;

import java.util.HashMap;
import java.util.Map;

/**
 * What a platform adds to the core: the splash, the main activity hooks, the privacy overlay and
 * the reward video's builder id. appConfig is the "app" part of coco_config.json.
 */
public abstract class AdAppContextInterface {
    /**
     * One shared map, filled by AdCoCoManager's config read during init().
     */
    public static Map<String, String> appConfig = new HashMap<>();
    /**
     * True while any of the app's activities is started.
     */
    public static boolean isFront = false;

    public abstract void showSplashActivity(Activity activity);

    /**
     * Called once from AdCoCoManager.init with the manager's FastInvoke, which later gates the
     * hot-run splash.
     */
    public abstract void setHotRunSplashAdInterval(FastInvoke fastInvoke);

    public abstract void onMainActivityCreate(Activity activity);

    public abstract void onMainActivityBackground(Activity activity);

    public abstract void onMainActivityFront(Activity activity);

    public abstract void clickPrivacyAgreement(Activity activity);

    public abstract AdScumbag initAdScumbag();

    public abstract String getRewardVideoBuilderID();
}
