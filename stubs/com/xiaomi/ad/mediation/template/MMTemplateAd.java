/** Stand-in for the Mi ad SDK's MMTemplateAd: shows a labelled view in the config's template container. */
package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMTemplateAd {
    private final String adPosId;
    private final MMAdConfig config;

    MMTemplateAd(String adPosId, MMAdConfig config) {
        this.adPosId = adPosId;
        this.config = config;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        final ViewGroup container = config == null ? null : config.getTemplateContainer();
        if (container == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdRenderFailed();
                    }
                }
            });
            return;
        }
        // A text label stands in for the SDK's rendered ad; clicks and dismissal are never
        // reported.
        MMAdLoader.addLabel(container, "模板广告(模拟) " + adPosId, Color.rgb(0, 150, 136), ViewGroup.LayoutParams.WRAP_CONTENT);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                    listener.onAdShow();
                }
            }
        });
    }

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
