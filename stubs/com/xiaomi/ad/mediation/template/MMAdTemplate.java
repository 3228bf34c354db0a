/** Stand-in for the Mi ad SDK's MMAdTemplate: loads one template ad, or an error for an empty ad position id. */
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate extends MMAdLoader<MMAdTemplate.TemplateAdListener> {

    public MMAdTemplate(Context context, String adPosId) {
        super(adPosId);
    }

    @Override
    protected void deliver(TemplateAdListener listener, MMAdConfig config) {
        // Always exactly one ad here; the real SDK may return none.
        listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(adPosId, config)));
    }

    @Override
    protected void fail(TemplateAdListener listener, MMAdError error) {
        listener.onTemplateAdLoadError(error);
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> list);

        void onTemplateAdLoadError(MMAdError error);
    }
}
