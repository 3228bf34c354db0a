/*
 * Connects this flavor to the ad core's app lifecycle callbacks. It decides whether the splash
 * activity opens and applies the hot-start splash delay from the splash builder's config. It logs
 * the user into the game center platform each time the main activity is created and shows the
 * privacy dialog when asked. Settings come from the splash builder and from appConfig, which is
 * inherited from AdAppContextInterface.
 */
package com.valnetec.ad.mi;

import android.app.Activity;
import android.content.Intent;

import com.valnetec.ad.core.AdCoCoFactory;
import com.valnetec.ad.core.AdCoCoManager;
import com.valnetec.ad.core.context.AdAppContextInterface;
import com.valnetec.ad.core.context.AdScumbag;
import com.valnetec.ad.core.utils.AdConfig;
import com.valnetec.ad.core.utils.AdLog;
import com.valnetec.ad.mi.activity.PrivacyPolicyHelper;
import com.valnetec.ad.mi.activity.SplashActivity;
import com.valnetec.ad.mi.builder.AdBuilderID;
import com.valnetec.common.FastInvoke;
import com.valnetec.common.StringUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

//广告代码入口
public class MiAppContextInterface extends AdAppContextInterface {
    private static Class LOG = MiAppContextInterface.class;

    @Override
    public void showSplashActivity(Activity activity) {
        // The switch defaults to true, so a missing splash_ad_switch key still opens
        // SplashActivity.
        boolean open = AdConfig.booleanValue(AdCoCoManager.getAdCoCoBuilder(AdBuilderID.B_ID_SPLASH), "splash_ad_switch", true);
        if (open) {
            Intent intent = new Intent(activity.getApplicationContext(), SplashActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void setHotRunSplashAdInterval(FastInvoke fastInvoke) {
        // The delay must be an integer string. A null or empty value leaves the FastInvoke delay
        // untouched, and a non-numeric value makes Integer.valueOf throw NumberFormatException.
        String delayTimeStr = AdCoCoManager.getAdCoCoBuilderConfig(AdBuilderID.B_ID_SPLASH, "hot_run_splash_delay_time");
        if (StringUtils.isNotEmpty(delayTimeStr)) {
            fastInvoke.setDelayTime(Integer.valueOf(delayTimeStr));
        }
    }

    //登录平台
    public static void loginMiPlatform(Activity activity) {
        try {
            // Login is on by default. Only an explicit false for app_platform_login skips both the
            // user-agreed call and the login.
            boolean appPlatformLogin = AdConfig.booleanValue(appConfig, "app_platform_login", true);
            if (!appPlatformLogin) return;
            MiCommplatform.getInstance().onUserAgreed(activity);

            //登录平台
            MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
                /**
                 * @param code 错误码
                 * @param miAccountInfo 用户登录信息
                 */
                @Override
                public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                    // Code 0 logs the uid, and -18006 is left alone so the attempt already running
                    // can finish. Every other code finishes the activity and then ends the whole
                    // process.
                    switch (code) {
                        case 0:
                            // 登录成功
                            String uid = miAccountInfo.getUid();
                            AdLog.d(LOG, "MiCommplatform login success.code:" + code + ",uid:" + uid);
                            break;
                        case -18006:
                            // 登录操作正在进行中
                            break;
                        default:
                            // 登录失败
                            AdLog.e(LOG, "MiCommplatform login failed.errorCode:" + code);
                            activity.finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                            break;
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while starting login are printed and logged, not rethrown, so
            // onMainActivityCreate returns normally.
            e.printStackTrace();
            AdLog.e(LOG, e.getMessage());
        }
    }

    @Override
    public void onMainActivityCreate(Activity activity) {
        // This runs on every main activity creation, so a recreated main activity asks for login
        // again.
        loginMiPlatform(activity);
    }

    @Override
    public void onMainActivityBackground(Activity activity) {
    }

    @Override
    public void onMainActivityFront(Activity activity) {
    }

    @Override
    public void clickPrivacyAgreement(Activity activity) {
        // The dialog is added to the factory's static adRootView, which must already exist when
        // the privacy agreement is clicked.
        PrivacyPolicyHelper.show(activity, AdCoCoFactory.adRootView);
    }

    @Override
    public AdScumbag initAdScumbag() {
        return new MiAdScumbag();
    }

    @Override
    public String getRewardVideoBuilderID() {
        return AdBuilderID.B_ID_REWARD_VIDEO;
    }
}
