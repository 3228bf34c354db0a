/*
 * Dispatches named events to ads. handlerAd looks up the event that loadConfig stored, shows each
 * listed builder that has an ad waiting on the UI thread, and records each show. An event that
 * names a decorator first stops the running one, then starts the new one with the event's map.
 * Events without a decorator leave the running one in place.
 */
package com.valnetec.ad.core;

import com.valnetec.ad.core.bean.PageAdEvent;
import com.valnetec.ad.core.decorator.AbstractAdDecorator;
import com.valnetec.ad.core.utils.AdActionRecordUtils;
import com.valnetec.ad.core.utils.AdLog;
import com.valnetec.ad.core.utils.Utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The configured events. An event shows each of its ready builders and may hand over to a
 * decorator.
 */
public class AdEventManager {
    private static Class LOG = AdEventManager.class;

    /**
     * Filled by AdCoCoManager.loadConfig; a name missing here is only logged by handlerAd.
     */
    private static Map<String, PageAdEvent> events = new LinkedHashMap<>();
    /**
     * The one decorator that survives between events until a later decorator event replaces it.
     */
    private static AbstractAdDecorator currentDecorator;

    public static Map<String, PageAdEvent> getEvents() {
        return events;
    }

    public static void handlerAd(String event) {
        PageAdEvent pageAdEvent = events.get(event);
        if (pageAdEvent == null) {
            AdLog.d(LOG, "事件未配置:" + event);
            return;
        }
        // Each bid is handled on its own: a missing or unready builder is skipped and logged, the
        // others are still shown and recorded.
        for (String bid : pageAdEvent.bids) {
            AdCoCoBuilder builder = AdCoCoManager.getAdCoCoBuilder(bid);
            if (builder != null && builder.ready()) {
                Utils.showOnUIThread(builder);
                AdActionRecordUtils.record(bid);
            } else {
                AdLog.d(LOG, event + ":广告未就绪," + bid);
            }
        }
        if (pageAdEvent.decorator != null) {
            // The old decorator exits even when the event names the same one, so that instance
            // gets exitLogic then entryLogic.
            if (currentDecorator != null) {
                currentDecorator.exitLogic();
            }
            // An unknown decorator name leaves currentDecorator null after the old one has exited.
            currentDecorator = AdCoCoFactory.adDecoratorMap.get(pageAdEvent.decorator);
            if (currentDecorator != null) {
                currentDecorator.entryLogic(pageAdEvent.config, pageAdEvent);
            }
        }
    }
}
