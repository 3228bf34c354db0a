package com.valnetec.ad.core.bean;

import com.valnetec.common.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One configured event: the builders it shows ("bids", comma separated) and the decorator it
 * starts. config is the event's whole map and is handed to the decorator as its args.
 */
public class PageAdEvent {
    public String name;
    public List<String> bids = new ArrayList<>();
    public String decorator;
    public Map<String, String> config;

    public PageAdEvent(String name, Map<String, String> config) {
        this.name = name;
        this.config = config;
        String bidStr = config.get("bids");
        if (bidStr != null) {
            // "a, ,b" gives [a, b]: parts are trimmed, blanks dropped, duplicates kept. A missing
            // "bids" key gives an empty list.
            for (String bid : bidStr.split(",")) {
                if (bid.trim().length() > 0) {
                    bids.add(bid.trim());
                }
            }
        }
        String d = config.get("decorator");
        // An empty value counts as no decorator.
        this.decorator = StringUtils.isEmpty(d) ? null : d;
    }
}
