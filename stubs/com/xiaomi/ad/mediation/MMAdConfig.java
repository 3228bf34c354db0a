/** Stand-in for the Mi ad SDK's MMAdConfig: request settings and the containers the ads render into (the stand-in needs no activity). */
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

    public void setBannerContainer(ViewGroup container) {
        this.bannerContainer = container;
    }

    public void setBannerActivity(Activity activity) {
    }

    public void setRewardVideoActivity(Activity activity) {
    }

    public void setInsertActivity(Activity activity) {
    }

    public void setSplashActivity(Activity activity) {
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
