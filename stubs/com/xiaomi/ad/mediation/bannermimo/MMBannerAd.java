/** Stand-in for the Mi ad SDK's MMBannerAd: shows a labelled view in the config's banner container. */
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;

public class MMBannerAd {
    private final String adPosId;
    private final MMAdConfig config;
    private TextView view;

    MMBannerAd(String adPosId, MMAdConfig config) {
        this.adPosId = adPosId;
        this.config = config;
    }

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
        view = new TextView(container.getContext());
        view.setText("横幅广告(模拟) " + adPosId);
        view.setBackgroundColor(Color.rgb(63, 81, 181));
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 16, 16, 16);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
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
