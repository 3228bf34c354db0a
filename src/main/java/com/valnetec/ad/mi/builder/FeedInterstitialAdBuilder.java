/*
 * Feed ad shown as an interstitial, using one of five layouts. getView picks the layout each time
 * it is called, from the "showNum" config value or at random. missView always returns false.
 */
package com.valnetec.ad.mi.builder;

import android.view.LayoutInflater;
import android.view.View;

import com.valnetec.ad.core.builder.InterstitialAdType;
import com.valnetec.ad.core.context.AdMissTouch;
import com.valnetec.ad.core.utils.AdConfig;
import com.valnetec.ad.core.utils.Utils;
import com.valnetec.ad.mi.R;

import java.util.Arrays;
import java.util.List;

public class FeedInterstitialAdBuilder extends BaseFeedAdBuilder implements InterstitialAdType, AdMissTouch {
    /**
     * Overwritten from config on every getLayoutIndex call, so changes to the config take effect
     * on the next show.
     */
    private int showNum = -1;
    protected List<Integer> layoutList = Arrays.asList(R.layout.coco_feed_interstitial_layout,
            R.layout.coco_feed_interstitial_layout1,
            R.layout.coco_feed_interstitial_layout2,
            R.layout.coco_feed_interstitial_layout3,
            R.layout.coco_feed_interstitial_layout4);

    @Override
    public View getView() {
        // The layout is chosen again on every show, so random picks can differ between shows.
        return LayoutInflater.from(activity).inflate(layoutList.get(getLayoutIndex()), null);
    }

    // "showNum" is a 1-based layout choice; -1 or out of range picks one at random
    private int getLayoutIndex() {
        showNum = AdConfig.intValue(config, "showNum", -1);
        int size = layoutList.size();
        // For example, showNum 0 or 6 with five layouts is out of range and picks at random.
        if (showNum < 1 || showNum > size) {
            return Utils.randomInt(size);
        }
        // For example, showNum 3 gives index 2, which is coco_feed_interstitial_layout2.
        return showNum - 1;
    }

    /**
     * Returns false in every case for the AdMissTouch check.
     */
    @Override
    public boolean missView() {
        return false;
    }

    @Override
    public void defaultSet() {

    }

    @Override
    public String setBid() {
        return AdBuilderID.B_ID_FEED_INTERSTITIAL;
    }
}
