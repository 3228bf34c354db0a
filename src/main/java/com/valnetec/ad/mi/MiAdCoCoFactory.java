/*
 * Sets up ads for this flavor: it supplies the app context hook, registers eight ad builders and
 * one banner decorator with the base factory, and starts two SDKs from the appId and appKey given
 * to the constructor. platformInit starts the mediation ad SDK when appId is non-empty. If appKey
 * is also non-empty, it starts the game center platform as well. Each SDK starts at most once per
 * instance. The ad SDK reports back later through its listener, which sets ok, so platformOk reads
 * false until that callback succeeds. Both inits read AdCoCoManager.context, so it must be set
 * before platformInit runs.
 */
package com.valnetec.ad.mi;

import com.valnetec.ad.core.AdCoCoFactory;
import com.valnetec.ad.core.AdCoCoManager;
import com.valnetec.ad.core.context.AdAppContextInterface;
import com.valnetec.ad.core.utils.AdLog;
import com.valnetec.ad.mi.builder.BannerAdBuilder;
import com.valnetec.ad.mi.builder.FeedBannerAdBuilder;
import com.valnetec.ad.mi.builder.FeedBannerLitterAdBuilder;
import com.valnetec.ad.mi.builder.FeedInterstitialAdBuilder;
import com.valnetec.ad.mi.builder.InterstitialAdBuilder;
import com.valnetec.ad.mi.builder.RewardVideoAdBuilder;
import com.valnetec.ad.mi.builder.SplashAdBuilder;
import com.valnetec.ad.mi.builder.TemplateAdBuilder;
import com.valnetec.ad.mi.decorator.BannerDecorator;
import com.valnetec.common.ApkUtils;
import com.valnetec.common.StringUtils;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class MiAdCoCoFactory extends AdCoCoFactory {
    private static Class LOG = MiAdCoCoFactory.class;

    /**
     * Only the mediation config listener writes this field: it becomes true after onSuccess and
     * false after onFailed. platformOk returns it.
     */
    private boolean ok = false;
    /**
     * These are once-only guards for platformInit. Each is set right after its init call, so a
     * later platformInit call does not start that SDK again.
     */
    private boolean platformInit = false;
    private boolean adInit = false;

    /**
     * Both credentials are read only when an SDK is started. Changing them after platformInit has
     * run has no effect on an SDK already started.
     */
    public String appId;
    public String appKey;

    public MiAdCoCoFactory(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        AdLog.dd(LOG, "appId:" + appId + ",appKey:" + appKey);
    }

    @Override
    public AdAppContextInterface configAdAppContextInterface() {
        return new MiAppContextInterface();
    }

    @Override
    public void registerAllAdBuilder() {
        // Each builder goes into the base factory's registry. The activities later look up the
        // splash builder by AdBuilderID.B_ID_SPLASH.
        registerAdCoCoBuilder(new SplashAdBuilder());
        registerAdCoCoBuilder(new BannerAdBuilder());
        registerAdCoCoBuilder(new InterstitialAdBuilder());
        registerAdCoCoBuilder(new TemplateAdBuilder());
        registerAdCoCoBuilder(new RewardVideoAdBuilder());
        registerAdCoCoBuilder(new FeedInterstitialAdBuilder());
        registerAdCoCoBuilder(new FeedBannerAdBuilder());
        registerAdCoCoBuilder(new FeedBannerLitterAdBuilder());
    }

    //注册初始化平台接口
    private void initMiCommplatform() {
        // The listener only logs the list and code it receives. Unlike ok for the ad SDK, no flag
        // here records whether platform init has finished.
        MiAppInfo miAppInfo = new MiAppInfo();
        miAppInfo.setAppId(appId);//填入AppId
        miAppInfo.setAppKey(appKey);//填入AppKey
        MiCommplatform.Init(AdCoCoManager.context, miAppInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> list, int code) {
                AdLog.d(LOG, "miPlatform init success,finishInitProcess,list:" + list + ",code:" + code);
            }

            @Override
            public void onMiSplashEnd() {
                AdLog.d(LOG, "miPlatform onMiSplashEnd");
            }
        });
    }

    private void initAd() {
        boolean debug = ApkUtils.isApkInDebug(AdCoCoManager.context);
        AdLog.d(LOG, "debug:" + debug);
        AdLog.d(LOG, "begin initAd,appId:" + appId);
        // The config passed to the SDK switches off both debug output and the staging environment.
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()

                // 是否打印调试信息，上线前设为false
                .setDebug(false)
                // 是否为预发布环境，上线前设为false
                .setStaging(false)
                .build();


        // The SDK receives the appId and the app name read through ApkUtils. Its listener fires
        // later, so ok is still unchanged when initAd returns.
        MiMoNewSdk.init(AdCoCoManager.context, appId,
                ApkUtils.getAppName(AdCoCoManager.context),
                config, new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        AdLog.d(LOG, "miAd config init success");
                        //广告注册商初始化完成
                        ok = true;
                    }

                    @Override
                    public void onFailed(int code) {
                        AdLog.d(LOG, "miAd config init failed:" + code);
                        ok = false;
                    }
                });
    }

    @Override
    public void platformInit() {
        // An empty appId skips both SDKs, so platformOk stays false. Example: appId set and appKey
        // empty gives adInit true and platformInit false, so only the ad SDK starts.
        if (StringUtils.isNotEmpty(appId)) {
            if (!adInit) {
                AdLog.d(LOG, "begin init platformInit,appId:" + appId + ",appKey:" + appKey);
                initAd();
                adInit = true;
            }
            if (StringUtils.isNotEmpty(appKey)) {
                if (!platformInit) {
                    initMiCommplatform();
                    platformInit = true;
                }
            }
        }

    }

    @Override
    public boolean platformOk() {
        return ok;
    }

    @Override
    public void registerAdDecoratorAll() {
        registerAdDecorator(new BannerDecorator());
    }
}
