/*
 * Base for native feed ads, which the subclasses render with their own layouts. init adds a
 * full-size container to the shared ad root view, load asks the mediation SDK for one ad with a
 * 240x240 image, and the load listener caches it in showAd. show inflates the subclass view from
 * getView, wires its close buttons, fills in text, image and ad logo, adds the view to the
 * container and registers it with the SDK, then clears showAd. A click on either close button
 * calls hidden, which empties the container.
 */
package com.valnetec.ad.mi.builder;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnetec.ad.core.AdCoCoBuilder;
import com.valnetec.ad.core.AdCoCoFactory;
import com.valnetec.ad.core.utils.AdLog;
import com.valnetec.ad.core.utils.Utils;
import com.valnetec.ad.mi.R;
import com.valnetec.common.StringUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFeedAdBuilder extends AdCoCoBuilder implements View.OnClickListener {
    protected FrameLayout mContainer;
    protected View view;
    /**
     * The loaded ad that waits between the load callback and show; null means requrieLoad reports
     * that a new load is needed.
     */
    protected MMFeedAd showAd;

    protected MMAdFeed mmAdFeed;

    @Override
    public boolean requrieLoad() {
        return showAd == null;
    }

    @Override
    public void init(Activity activity) {
        super.init(activity);
        // Rebuilt only when missing or when init gets an activity other than the main one, so
        // repeat calls with the main activity reuse one container.
        if (mContainer == null || activity != AdCoCoFactory.mainActivity) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.BOTTOM;
            mContainer = new FrameLayout(activity);
            mContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            AdCoCoFactory.adRootView.addView(mContainer, layoutParams);
        }
    }

    @Override
    public void load() {
        // Uses activity.getApplication(), so init must have set activity before load runs.
        mmAdFeed = new MMAdFeed(activity.getApplication(), getAdPosID());
        mmAdFeed.onCreate();
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.imageWidth = 240;
        mmAdConfig.imageHeight = 240;
        // One ad is enough because the load listener keeps only the first entry of the returned
        // list.
        mmAdConfig.adCount = 1;
        mmAdFeed.load(mmAdConfig, listener);
    }

    /**
     * Either close id is optional in the layout. Each one found gets this builder as its click
     * listener, and index counts how many were found.
     */
    protected void handlerClose(View view) {
        int index = 0;
        if (view.findViewById(R.id.right_close_button) != null) {
            index++;
            view.findViewById(R.id.right_close_button).setOnClickListener(this);
        }
        if (view.findViewById(R.id.native_close) != null) {
            view.findViewById(R.id.native_close).setOnClickListener(this);
            index++;
        }
        // With both close buttons present, randomly keep only one visible
        if (index == 2) {
            if (Utils.randomInt(2) == 0) {
                view.findViewById(R.id.native_close).setVisibility(View.INVISIBLE);
            } else {
                view.findViewById(R.id.right_close_button).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The title, description and button texts are each filled only if the layout has that view.
     * Only the first image URL is loaded, through Glide, into native_icon.
     */
    protected void handlerContent(View view) {
        TextView t = view.findViewById(R.id.apptitle);
        if (t != null) {
            t.setText(StringUtils.valueOf(showAd.getTitle(), "更多精彩"));
        }
        t = view.findViewById(R.id.appdesc);
        if (t != null) {
            t.setText(StringUtils.valueOf(showAd.getDescription(), ""));
        }
        t = view.findViewById(R.id.native_but);
        if (t != null) {
            t.setText(StringUtils.valueOf(showAd.getCTAText(), "立即下载"));
        }
        ImageView iv;
        // With a null or empty image list the icon is left as inflated and only an error is
        // logged.
        if (showAd.getImageList() == null || showAd.getImageList().size() <= 0) {
            AdLog.e(LOG, "getImageList().size()==0");
        } else {
            iv = view.findViewById(R.id.native_icon);

            Glide.with(activity)
                    .load(showAd.getImageList().get(0).getUrl())
                    .into(iv);
        }
    }

    /**
     * Subclasses inflate a fresh layout here. show expects it to contain native_layout and
     * native_but, plus native_ad whenever the ad has a logo.
     */
    public abstract View getView();

    @Override
    public void show() {
        if (showAd != null) {
            // A new view is inflated on every show and added next to any views already in the
            // container; only hidden removes them.
            view = getView();
            handlerClose(view);
            handlerContent(view);
            if (showAd.getAdLogo() != null) {
                ImageView iv = view.findViewById(R.id.native_ad);
                iv.setImageBitmap(showAd.getAdLogo());
            }
            // native_layout is passed to registerView as the ad layout, and the call-to-action
            // button is the only entry in the click list.
            List<View> viewList = new ArrayList<>();
            RelativeLayout relativeLayout = view.findViewById(R.id.native_layout);
            viewList.add(relativeLayout);
            List<View> clickList = new ArrayList<>();
            View button = view.findViewById(R.id.native_but);
            clickList.add(button);
            // The view is attached to the container before registerView is called with the
            // activity and the listeners.
            mContainer.addView(view);
            showAd.registerView(activity, relativeLayout, relativeLayout, viewList, clickList, new FrameLayout.LayoutParams(0, 0), showListener, null);
        }
        // Cleared in every case, so a second show without a new load does nothing.
        showAd = null;
    }

    @Override
    public void hidden() {
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
    }

    private MMAdFeed.FeedAdListener listener = new MMAdFeed.FeedAdListener() {
        @Override
        public void onFeedAdLoaded(List<MMFeedAd> list) {
            // A null or empty result is only logged and keeps any ad already cached.
            if (list == null || list.size() == 0) {
                AdLog.e(LOG, "onFeedAdLoaded:ad is null");
            } else {
                showAd = list.get(0);
                AdLog.d(LOG, "onFeedAdLoaded");
            }
        }

        @Override
        public void onFeedAdLoadError(MMAdError error) {
            AdLog.e(LOG, "onFeedAdLoadError:" + error.toString());
        }
    };

    private MMFeedAd.FeedAdInteractionListener showListener = new MMFeedAd.FeedAdInteractionListener() {
        @Override
        public void onAdShown(MMFeedAd adData) {
            AdLog.d(LOG, "onAdShown");
        }

        @Override
        public void onAdClicked(MMFeedAd adData) {
            AdLog.d(LOG, "onAdClicked");
        }

        @Override
        public void onAdError(MMFeedAd adData, MMAdError error) {
            AdLog.e(LOG, "onAdError:" + error.toString());
        }
    };

    /**
     * Reached only from the close buttons wired in handlerClose; a close click removes every view
     * from the container.
     */
    @Override
    public void onClick(View v) {
        hidden();
    }
}
