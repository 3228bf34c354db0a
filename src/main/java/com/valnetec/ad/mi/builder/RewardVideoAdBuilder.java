/*
 * Plays reward video ads through the mediation SDK and reports the outcome to the app. init
 * creates the SDK reward video object, and load requests a portrait ad with a reward of 5 named
 * coins for a fixed user id. The load listener caches the ad, and show plays it once. A reward
 * event calls videoSuccess, while an error or a skip calls videoFail with a cause. Both forward to
 * the callback registered on AdCoCoManager and pass it the main activity.
 */
package com.valnetec.ad.mi.builder;

import android.app.Activity;

import com.valnetec.ad.core.AdCoCoBuilder;
import com.valnetec.ad.core.AdCoCoFactory;
import com.valnetec.ad.core.AdCoCoManager;
import com.valnetec.ad.core.utils.AdLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class RewardVideoAdBuilder extends AdCoCoBuilder {
    protected MMAdRewardVideo mAdRewardVideo;
    /**
     * The loaded ad that is waiting to play; requrieLoad is true while this is null.
     */
    protected MMRewardVideoAd mRewardVideoAd;

    @Override
    public boolean requrieLoad() {
        return mRewardVideoAd == null;
    }

    @Override
    public void defaultSet() {

    }

    @Override
    public void init(Activity activity) {
        super.init(activity);
        // Reused across init calls with the main activity and rebuilt for any other activity. load
        // needs it, so init must run before load.
        if (mAdRewardVideo == null || activity != AdCoCoFactory.mainActivity) {
            mAdRewardVideo = new MMAdRewardVideo(activity, getAdPosID());
            mAdRewardVideo.onCreate();
        }
    }

    @Override
    public void load() {
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        // The reward amount and name are passed to the SDK with the request.
        mmAdConfig.rewardCount = 5;
        mmAdConfig.rewardName = "金币";
        mmAdConfig.userId = "test1234";
        mmAdConfig.setRewardVideoActivity(activity);
        mAdRewardVideo.load(mmAdConfig, listener);
    }

    @Override
    public void hidden() {

    }

    @Override
    public void show() {
        if (mRewardVideoAd != null) {
            mRewardVideoAd.setInteractionListener(showListener);
            mRewardVideoAd.showAd(activity);
            // Cleared only after a real play. When nothing is cached the call just logs an error
            // and there is nothing to clear.
            mRewardVideoAd = null;
        } else {
            // The message says the call failed because the ad has not loaded successfully.
            AdLog.e(LOG,"调用失败，广告未加载成功！");
        }
    }

    private MMAdRewardVideo.RewardVideoAdListener listener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
            // A null ad is logged at debug level and leaves the cache unchanged.
            if (mmRewardVideoAd == null) {
                AdLog.d(LOG, "onRewardVideoAdLoaded: ad is null");
            } else {
                AdLog.d(LOG, "onRewardVideoAdLoaded");
                mRewardVideoAd = mmRewardVideoAd;
            }
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
            AdLog.e(LOG, "onRewardVideoAdLoadError:" + error.toString());
        }
    };

    private MMRewardVideoAd.RewardVideoAdInteractionListener showListener = new MMRewardVideoAd.RewardVideoAdInteractionListener() {
        @Override
        public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
            AdLog.d(LOG, "onAdShown");
        }

        @Override
        public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
            AdLog.d(LOG, "onAdClicked");
        }

        @Override
        public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
            AdLog.e(LOG, "onAdError");
            // The cause strings "onAdError" and "onAdVideoSkipped" let the app callback tell the
            // two failure paths apart.
            videoFail("onAdError");
        }

        @Override
        public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
            AdLog.d(LOG, "onAdVideoComplete");
        }

        @Override
        public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
            // Closing and finishing the video only log; the app callback is reached only from
            // reward, error and skip.
            AdLog.d(LOG, "onAdClosed");
        }

        @Override
        public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
            AdLog.d(LOG, "onAdReward");
            videoSuccess();
        }

        @Override
        public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
            AdLog.d(LOG, "onAdVideoSkipped");
            videoFail("onAdVideoSkipped");
        }
    };

    /**
     * Reports to the shared callback with AdCoCoFactory.mainActivity, not the activity passed to
     * init.
     */
    private void videoSuccess() {
        if (AdCoCoManager.rewardVideoCallBack != null) {
            AdCoCoManager.rewardVideoCallBack.success(AdCoCoFactory.mainActivity);
        } else {
            // The message says no reward video callback is registered and names
            // AdCoCoManager.registerRewardVideoCallBack() as the way to register one.
            AdLog.e(LOG, "激励视频未注册回调接口!请使用AdCoCoMananager.registerRewardVideoCallBack()注册回调！");
        }
    }

    private void videoFail(String cause) {
        if (AdCoCoManager.rewardVideoCallBack != null) {
            AdCoCoManager.rewardVideoCallBack.fail(AdCoCoFactory.mainActivity, cause);
        } else {
            AdLog.e(LOG, "激励视频未注册回调接口!请使用AdCoCoMananager.registerRewardVideoCallBack()注册回调！");
        }
    }

    @Override
    public String setBid() {
        return AdBuilderID.B_ID_REWARD_VIDEO;
    }
}
