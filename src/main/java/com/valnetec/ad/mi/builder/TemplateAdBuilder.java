/*
 * Loads a template-rendered ad and shows it in a FrameLayout pinned to the bottom of the shared ad
 * root view. init creates the MMAdTemplate and that container, and load requests an ad rendered
 * into the container. The load listener keeps the first returned ad in mAd. show pads the
 * container by the "size" setting, renders mAd once and then clears it, so requrieLoad is true
 * again afterwards. hidden only removes the container's children; the container itself stays
 * attached to the root view.
 */
package com.valnetec.ad.mi.builder;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valnetec.ad.core.AdCoCoBuilder;
import com.valnetec.ad.core.AdCoCoFactory;
import com.valnetec.ad.core.utils.AdConfig;
import com.valnetec.ad.core.utils.AdLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class TemplateAdBuilder extends AdCoCoBuilder {
    protected FrameLayout mContainer;
    protected MMAdTemplate mAdTemplate;
    /**
     * Padding in pixels applied to all four sides of the container, re-read from the "size"
     * setting on every show.
     */
    protected int mSize;

    /**
     * First ad from the latest successful load; null before any load succeeds and after every
     * show.
     */
    protected MMTemplateAd mAd;

    @Override
    public String setBid() {
        return AdBuilderID.B_ID_TEMPLEATE;
    }

    @Override
    public void defaultSet() {
        config.put("size","50");
    }

    @Override
    public boolean requrieLoad() {
        return mAd == null;
    }

    @Override
    public void init(Activity context) {
        super.init(context);
        // A new template and container are made on the first init and whenever the given activity
        // is not AdCoCoFactory.mainActivity; a repeat init with the main activity reuses the
        // existing ones.
        if(mAdTemplate == null || context != AdCoCoFactory.mainActivity){
            // 负责处理广告生命周期，创建模板渲染广告试图。
            mAdTemplate = new MMAdTemplate(context.getApplication(), getAdPosID());
            mAdTemplate.onCreate();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            mContainer = new FrameLayout(context);
            // addView below replaces these layout params with params, so the BOTTOM gravity set
            // above is the one that takes effect.
            mContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            AdCoCoFactory.adRootView.addView(mContainer,params);
        }
    }

    @Override
    public void load() {
        MMAdConfig adConfig = new MMAdConfig();
        // 准备宽屏模板图片。1920X1080
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        // Ads render into mContainer, so init must have run before load or the container is null.
        adConfig.setTemplateContainer(mContainer);
        mAdTemplate.load(adConfig,listener);
    }

    private MMAdTemplate.TemplateAdListener listener = new MMAdTemplate.TemplateAdListener(){
        @Override
        public void onTemplateAdLoaded(List<MMTemplateAd> list) {
            // A null or empty list only logs an error and leaves mAd as it was, so an earlier
            // unshown ad is kept.
            if (list != null && list.size() > 0) {
                //默认一次请求成功后，仅返回一个广告 adList。
                //MMTemplateAd 为广告数据对象,开发者使用广告数据对象进一步完成后续操作。
                mAd = list.get(0);
                AdLog.d(LOG,"onTemplateAdLoaded");
            } else {
                // 请求返回成功但是 adList 为空。
                AdLog.e(LOG,"onTemplateAdLoaded:no Ad");
            }
        }
        @Override
        public void onTemplateAdLoadError(MMAdError error) {
            // A load error is only logged; mAd keeps its previous value.
            AdLog.e(LOG,"onTemplateAdLoadError:"+error.toString());
        }
    };

    /**
     * Callbacks handed to showAd; each one only logs and none changes the builder's state.
     */
    private MMTemplateAd.TemplateAdInteractionListener showListener = new MMTemplateAd.TemplateAdInteractionListener() {
        @Override
        public void onAdLoaded() {
            //渲染成功
            AdLog.d(LOG,"onAdLoaded");
        }

        @Override
        public void onAdRenderFailed() {
            //渲染失败
            AdLog.d(LOG,"onAdRenderFailed");
        }

        @Override
        public void onError(MMAdError error) {
            //异常错误
            AdLog.e(LOG,"onError:"+error.toString());
        }

        @Override
        public void onAdShow() {
            //广告活动展示
            AdLog.d(LOG,"onAdShow");
        }

        @Override
        public void onAdClicked() {
            //广告被点击
            AdLog.d(LOG,"onAdClicked");
        }

        @Override
        public void onAdDismissed() {
            //广告消失
            AdLog.d(LOG,"onAdDismissed");
        }
    };

    @Override
    public void show() {
        // 0 is the default passed to AdConfig.intValue; with the default "50" from defaultSet the
        // container gets 50 pixels of padding on each side.
        mSize = AdConfig.intValue(config,"size",0);
        mContainer.setPadding(mSize,mSize,mSize,mSize);
        if(mAd != null){
            mAd.showAd(showListener);
        }
        // mAd is cleared whether or not it was shown, so each loaded ad is shown at most once.
        mAd = null;
    }

    @Override
    public void hidden() {
        // The null check covers hidden being called before init has created the container.
        if(mContainer != null)
            mContainer.removeAllViews();
    }
}
