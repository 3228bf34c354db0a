/*
 * Feed ad builder that shows its ad with the smaller coco_feed_banner_litter layout and is marked
 * as a banner type.
 */
package com.valnetec.ad.mi.builder;

import android.view.LayoutInflater;
import android.view.View;

import com.valnetec.ad.core.builder.BannerAdType;
import com.valnetec.ad.mi.R;

public class FeedBannerLitterAdBuilder extends BaseFeedAdBuilder implements BannerAdType {
    @Override
    public View getView() {
        // Inflated with no parent, so the base show can attach it to the container.
        return LayoutInflater.from(activity).inflate(R.layout.coco_feed_banner_litter, null);
    }

    @Override
    public void defaultSet() {

    }

    @Override
    public String setBid() {
        return AdBuilderID.B_ID_FEED_BANNER_lITTER;
    }
}
