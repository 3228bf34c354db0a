/** Stand-in for the Mi ad SDK's MMAdSplash: load fetches and shows a labelled view in the splash container, dismissed after 3 s. */
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {
    private final Context context;
    private final String adPosId;

    public MMAdSplash(Context context, String adPosId) {
        this.context = context;
        this.adPosId = adPosId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adPosId == null || adPosId.isEmpty()) {
                    if (listener != null) {
                        listener.onError(new MMAdError(-1, "empty ad position id"));
                    }
                    return;
                }
                ViewGroup container = config == null ? null : config.getSplashContainer();
                if (container == null) {
                    if (listener != null) {
                        listener.onError(new MMAdError(-2, "no splash container"));
                    }
                    return;
                }
                TextView view = new TextView(container.getContext());
                view.setText("开屏广告(模拟) " + adPosId);
                view.setBackgroundColor(Color.rgb(33, 33, 33));
                view.setTextColor(Color.WHITE);
                view.setGravity(Gravity.CENTER);
                container.removeAllViews();
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                if (listener != null) {
                    listener.onAdShow();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdDismissed();
                        }
                    }
                }, 3000);
            }
        });
    }

    public interface SplashAdInteractionListener {
        void onAdSkip();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
