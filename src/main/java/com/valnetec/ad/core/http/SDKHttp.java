/*
 * Sends one report to the statistics server per call without blocking the caller. The URL and
 * appId come from appConfig, so the call needs loadConfig to have run. Every outcome becomes an
 * HttpResult handed to the listener.
 */
package com.valnetec.ad.core.http;

import com.valnetec.ad.core.context.AdAppContextInterface;
import com.valnetec.ad.core.utils.AdConfig;
import com.valnetec.ad.core.utils.AdLog;
import com.valnetec.common.HttpUtil;
import com.valnetec.common.StringUtils;

import org.json.JSONObject;

/**
 * Posts {"appId": app_yy_id, "data": data} to app_yy_url + action on a background thread.
 */
public class SDKHttp {
    private static Class LOG = SDKHttp.class;

    public static void postAsync(final String action, final JSONObject data, final DefaultHttpListener listener) {
        // A new thread per call; the listener's methods therefore run on that thread, not the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtil.HttpResult result;
                String url = AdConfig.value(AdAppContextInterface.appConfig, "app_yy_url", null);
                // Without a configured URL no request is made and the listener gets code -1.
                if (StringUtils.isEmpty(url)) {
                    result = new HttpUtil.HttpResult(-1, null, "app_yy_url undefined");
                } else {
                    try {
                        JSONObject body = new JSONObject();
                        // appId is "" when app_yy_id is missing from appConfig.
                        body.put("appId", AdConfig.value(AdAppContextInterface.appConfig, "app_yy_id", ""));
                        body.put("data", data);
                        // Plain concatenation: no separator is added between url and action.
                        result = HttpUtil.postJson(url + action, body.toString());
                    } catch (Exception e) {
                        // JSON errors and any other exception from the post also become code -1.
                        result = new HttpUtil.HttpResult(-1, null, e.toString());
                    }
                }
                if (result.code != 200) {
                    AdLog.e(LOG, action + " failed:" + result.error);
                }
                // Reached on every path, so the listener is completed exactly once per call.
                listener.complete(result);
            }
        }).start();
    }
}
