package com.valnetec.ad.core.http;

import com.valnetec.common.HttpUtil;

/**
 * complete() is called when every request ends; it passes a 200 body to success() and anything
 * else to fail().
 */
public abstract class DefaultHttpListener {

    public abstract void success(String body);

    public abstract void fail(int errorType, String errorMsg);

    /**
     * Only exactly 200 is success. Other 2xx codes and -1 for no response go to fail().
     */
    public void complete(HttpUtil.HttpResult httpResult) {
        if (httpResult.code == 200) {
            success(httpResult.body);
        } else {
            fail(httpResult.code, httpResult.error);
        }
    }
}
