/** Stand-in for the Mi ad SDK's MMAdConfig: request settings plus the activities and containers the ads render into. */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int adCount;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public int splashAdTimeOut;
    public int sloganColor;

    private ViewGroup bannerContainer;
    private ViewGroup splashContainer;
    private ViewGroup templateContainer;
    private Activity bannerActivity;
    private Activity rewardVideoActivity;
    private Activity insertActivity;
    private Activity splashActivity;

    public void setBannerContainer(ViewGroup container) {
        this.bannerContainer = container;
    }

    public void setBannerActivity(Activity activity) {
        this.bannerActivity = activity;
    }

    public void setRewardVideoActivity(Activity activity) {
        this.rewardVideoActivity = activity;
    }

    public void setInsertActivity(Activity activity) {
        this.insertActivity = activity;
    }

    public void setSplashActivity(Activity activity) {
        this.splashActivity = activity;
    }

    public void setSplashContainer(ViewGroup container) {
        this.splashContainer = container;
    }

    public void setTemplateContainer(ViewGroup container) {
        this.templateContainer = container;
    }

    /** The container the banner renders into (read by the banner stand-in). */
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    /** The container the splash renders into (read by the splash stand-in). */
    public ViewGroup getSplashContainer() {
        return splashContainer;
    }

    /** The container the template ad renders into (read by the template stand-in). */
    public ViewGroup getTemplateContainer() {
        return templateContainer;
    }
}
