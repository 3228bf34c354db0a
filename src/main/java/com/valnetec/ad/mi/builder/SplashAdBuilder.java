/*
 * Shows a splash ad through the mediation SDK's MMAdSplash inside a host SplashActivity. The
 * activity comes from initActivity, because init(Activity) ignores its argument. show() creates
 * and starts the MMAdSplash object. load() then builds the ad config and requests the ad into the
 * activity's splash_container. So show() has to run before load() on the same builder, and the
 * "timeout" setting (default "3000") is parsed when load() runs.
 */
package com.valnetec.ad.mi.builder;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

import com.valnetec.ad.core.AdCoCoBuilder;
import com.valnetec.ad.mi.R;
import com.valnetec.ad.mi.activity.SplashActivity;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashAdBuilder extends AdCoCoBuilder {
    protected SplashActivity activity;
    protected MMAdSplash mAdSplash;

    @Override
    public String setBid() {
        return AdBuilderID.B_ID_SPLASH;
    }

    @Override
    public void defaultSet() {
        config.put("timeout","3000");
    }

    @Override
    public boolean readyLoad() {
        return false;
    }

    @Override
    public boolean requrieLoad() {
        return false;
    }

    public void initActivity(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public void init(Activity activity) {

    }

    @Override
    public void load() {
        MMAdConfig adConfig = new MMAdConfig();
        //支持多种类型的deeplink点击，只对开屏/插屏/信息流有效。
        adConfig.supportDeeplink = true;
        //准备一张 1080*1920 的背景图用于适配开屏不同尺寸屏幕时使用。
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        //开屏短边尺寸，广告位铺满屏幕时为设置为0，非全屏开屏的高度根据提供图片长宽比等比适配。
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        // Integer.valueOf throws NumberFormatException unless the "timeout" entry is an integer
        // string; the default from defaultSet gives 3000.
        adConfig.splashAdTimeOut = Integer.valueOf(config.get("timeout"));
        //设置开屏所在的Activity与容器。
        adConfig.setSplashActivity(this.activity);
        adConfig.setSplashContainer(this.activity.findViewById(R.id.splash_container));
        //开屏slogan渐变色。
        adConfig.sloganColor = ((ColorDrawable) this.activity.findViewById(R.id.slogan_view_group).getBackground()).getColor();
        // mAdSplash is assigned only in show(), so this call depends on show() having run first.
        mAdSplash.load(adConfig,this.activity);
    }

    @Override
    public void show() {
        //创建开屏广告对象
        mAdSplash = new MMAdSplash(this.activity, getAdPosID());
        mAdSplash.onCreate();
    }

    @Override
    public void hidden() {

    }
}
