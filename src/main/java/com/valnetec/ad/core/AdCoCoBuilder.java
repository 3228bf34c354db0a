package com.valnetec.ad.core;

import android.app.Activity;

import com.valnetec.common.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad slot. config starts from defaultSet() and is overlaid by the slot's part of
 * coco_config.json; its "ad_pos_id" is the platform's ad position.
 */
public abstract class AdCoCoBuilder {
    protected Map<String, String> config = new HashMap<>();
    protected Activity activity;
    /**
     * The builder itself, so AdLog adds "(bid,ad_pos_id)" to the tag.
     */
    protected AdCoCoBuilder LOG = this;
    private String bid;

    /**
     * setBid() and defaultSet() run from this constructor, before a subclass's own field
     * initialisers, so they must not rely on subclass fields. config is already an empty map here.
     */
    public AdCoCoBuilder() {
        bid = setBid();
        defaultSet();
    }

    public abstract String setBid();

    public abstract void defaultSet();

    /**
     * True when nothing loaded is waiting to be shown.
     */
    public abstract boolean requrieLoad();

    public abstract void load();

    public abstract void show();

    public abstract void hidden();

    public String getBid() {
        return bid;
    }

    public Map<String, String> getConfig() {
        return config;
    }

    public String getAdPosID() {
        return config.get("ad_pos_id");
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * Loading needs a non-empty ad_pos_id, an activity from init() and a factory whose platform is
     * up.
     */
    public boolean readyLoad() {
        AdCoCoFactory factory = AdCoCoManager.getAdCoCoFactory();
        return StringUtils.isNotEmpty(getAdPosID()) && activity != null && factory != null && factory.platformOk();
    }

    /**
     * A loaded ad waits to be shown.
     */
    public boolean ready() {
        return !requrieLoad();
    }
}
