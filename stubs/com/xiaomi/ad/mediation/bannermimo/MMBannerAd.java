/** Stand-in for the Mi ad SDK's MMBannerAd: shows a labelled view in the config's banner container. */
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMBannerAd {
    private final String adPosId;
    private final MMAdConfig config;
    private TextView view;

    MMBannerAd(String adPosId, MMAdConfig config) {
        this.adPosId = adPosId;
        this.config = config;
    }

    /**
     * Adds a plain labelled TextView and reports onAdShow, where the Mi SDK renders a loaded ad.
     * onAdClicked and onAdDismissed never fire in this stub.
     */
    public void show(final AdBannerActionListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        final ViewGroup container = config == null ? null : config.getBannerContainer();
        if (container == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdRenderFail(-2, "no banner container");
                    }
                }
            });
            return;
        }
        view = MMAdLoader.addLabel(container, "横幅广告(模拟) " + adPosId, Color.rgb(63, 81, 181), ViewGroup.LayoutParams.WRAP_CONTENT);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }
}
