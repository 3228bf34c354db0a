/*
 * Shows a banner ad through the mediation SDK at the bottom of the screen. init places a
 * full-width container at the bottom of the shared ad root view. load requests a banner that
 * renders into that container for the init activity, and the load listener caches the first
 * returned ad in showAd. show displays the cached ad and then clears it, so requrieLoad reports
 * true again. hidden empties the container, and init must run before load.
 */
package com.valnetec.ad.mi.builder;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.valnetec.ad.core.AdCoCoBuilder;
import com.valnetec.ad.core.AdCoCoFactory;
import com.valnetec.ad.core.AdCoCoManager;
import com.valnetec.ad.core.builder.BannerAdType;
import com.valnetec.ad.core.utils.AdLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

public class BannerAdBuilder extends AdCoCoBuilder implements BannerAdType {
    protected MMAdBanner mAdBanner;
    protected FrameLayout mContainer;
    protected MMBannerAd showAd;

    @Override
    public void defaultSet() {
        config.put("ad_pos_id", "YOUR_AD_POS_ID");
    }

    @Override
    public boolean requrieLoad() {
        // True whenever no loaded ad is waiting, either before the first load callback or after
        // show has used the cached ad.
        return showAd == null;
    }

    @Override
    public void init(Activity activity) {
        super.init(activity);
        // The container is built once and reused, but it is rebuilt and added again when init
        // receives an activity other than AdCoCoFactory.mainActivity, so a repeat init with the
        // main activity adds no second container.
        if (mContainer == null || activity != AdCoCoFactory.mainActivity) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            mContainer = new FrameLayout(activity);
            mContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            AdCoCoFactory.adRootView.addView(mContainer, layoutParams);
        }
    }

    @Override
    public void load() {
        // A new banner object is created on every load, using the app-wide context from
        // AdCoCoManager rather than the activity.
        mAdBanner = new MMAdBanner(AdCoCoManager.context, getAdPosID());
        mAdBanner.onCreate();
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageWidth = 640;
        mmAdConfig.imageHeight = 320;
        mmAdConfig.viewWidth = 600;
        mmAdConfig.viewHeight = 90;
        mmAdConfig.setBannerContainer(mContainer);
        mmAdConfig.setBannerActivity(activity);
        mAdBanner.load(mmAdConfig, listener);
    }

    @Override
    public void show() {
        if (showAd != null) {
            showAd.show(actionListener);
        }
        // Cleared even when nothing was shown, so each loaded ad is shown at most once and the
        // next requrieLoad asks for a new load.
        showAd = null;
    }

    @Override
    public void hidden() {
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
    }

    private MMAdBanner.BannerAdListener listener = new MMAdBanner.BannerAdListener() {
        @Override
        public void onBannerAdLoaded(List<MMBannerAd> list) {
            if (list != null && list.size() > 0) {
                // A newer load replaces a cached ad that was never shown, destroying the old one
                // first. Only the first list entry is kept, and a null or empty list leaves showAd
                // unchanged.
                if (showAd != null)
                    showAd.destroy();
                AdLog.d(LOG, "onBannerAdLoaded");
                showAd = list.get(0);
            }
        }

        @Override
        public void onBannerAdLoadError(MMAdError error) {
            AdLog.e(LOG, "onBannerAdLoadError:" + error.toString());
        }
    };

    /**
     * Only logs the banner's show, click, dismiss and render-failure events; it does not change
     * any state.
     */
    private MMBannerAd.AdBannerActionListener actionListener = new MMBannerAd.AdBannerActionListener() {
        @Override
        public void onAdShow() {
            AdLog.d(LOG, "onAdShow");
        }

        @Override
        public void onAdClicked() {
            AdLog.d(LOG, "onAdClicked");
        }

        @Override
        public void onAdDismissed() {
            AdLog.d(LOG, "onAdDismissed");
        }

        @Override
        public void onAdRenderFail(int code, String message) {
            AdLog.e(LOG, "onAdRenderFail:" + code + "," + message);
        }
    };

    @Override
    public String setBid() {
        return AdBuilderID.B_ID_BANNER;
    }
}
