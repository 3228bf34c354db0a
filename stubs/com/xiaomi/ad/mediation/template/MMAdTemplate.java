/** Stand-in for the Mi ad SDK's MMAdTemplate: loads one template ad, or an error for an empty ad position id. */
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
    private final Context context;
    private final String adPosId;

    public MMAdTemplate(Context context, String adPosId) {
        this.context = context;
        this.adPosId = adPosId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (adPosId == null || adPosId.isEmpty()) {
                    listener.onTemplateAdLoadError(new MMAdError(-1, "empty ad position id"));
                } else {
                    List<MMTemplateAd> ads = Collections.singletonList(new MMTemplateAd(adPosId, config));
                    listener.onTemplateAdLoaded(ads);
                }
            }
        });
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> list);

        void onTemplateAdLoadError(MMAdError error);
    }
}
