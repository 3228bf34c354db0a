/** Stand-in for the Mi ad SDK's MMAdSplash: load fetches and shows a labelled view in the splash container, dismissed after 3 s. */
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMAdSplash extends MMAdLoader<MMAdSplash.SplashAdInteractionListener> {

    public MMAdSplash(Context context, String adPosId) {
        super(adPosId);
    }

    /**
     * Shows a labelled view at once and dismisses it after a fixed 3000 ms, ignoring
     * splashAdTimeOut. onAdSkip and onAdClicked never fire in this stub.
     */
    @Override
    protected void deliver(final SplashAdInteractionListener listener, MMAdConfig config) {
        ViewGroup container = config.getSplashContainer();
        if (container == null) {
            listener.onError(new MMAdError(-2, "no splash container"));
            return;
        }
        container.removeAllViews();
        addLabel(container, "开屏广告(模拟) " + adPosId, Color.rgb(33, 33, 33), ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        }, 3000);
    }

    @Override
    protected void fail(SplashAdInteractionListener listener, MMAdError error) {
        listener.onError(error);
    }

    public interface SplashAdInteractionListener {
        void onAdSkip();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
