/** Stand-in for the Mi ad SDK's MMFeedAd: plain texts, one image, a small logo, and show/click reporting. */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMFeedAd {
    private final String adPosId;
    private final List<MMAdImage> imageList;
    private Bitmap adLogo;

    MMFeedAd(Context context, String adPosId) {
        this.adPosId = adPosId;
        this.imageList = Collections.singletonList(new MMAdImage(
                "android.resource://" + context.getPackageName() + "/" + android.R.drawable.sym_def_app_icon));
    }

    /**
     * Title, description and call-to-action are fixed texts here, while the Mi SDK returns the
     * loaded ad's own texts.
     */
    public String getTitle() {
        return "模拟信息流广告";
    }

    public String getDescription() {
        return "广告位 " + adPosId;
    }

    public String getCTAText() {
        return "立即查看";
    }

    public List<MMAdImage> getImageList() {
        return imageList;
    }

    public Bitmap getAdLogo() {
        if (adLogo == null) {
            adLogo = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
            adLogo.eraseColor(Color.rgb(255, 152, 0));
        }
        return adLogo;
    }

    /**
     * Only clickViews and listener are used. onAdShown fires on the next main-looper turn whether
     * or not the view is on screen, and onAdError never fires in this stub.
     */
    public void registerView(Context context, ViewGroup adContainer, View adView, List<View> viewList,
                             List<View> clickViews, FrameLayout.LayoutParams adChoicesParams,
                             final FeedAdInteractionListener listener, Object extra) {
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v == null) {
                    continue;
                }
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        if (listener != null) {
                            listener.onAdClicked(MMFeedAd.this);
                        }
                    }
                });
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShown(MMFeedAd.this);
                }
            }
        });
    }

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }
}
