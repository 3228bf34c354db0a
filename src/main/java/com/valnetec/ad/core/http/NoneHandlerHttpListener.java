package com.valnetec.ad.core.http;

/**
 * For requests whose answer nobody reads.
 */
public class NoneHandlerHttpListener extends DefaultHttpListener {
    /**
     * Both outcomes are dropped; SDKHttp already logs non-200 results.
     */
    @Override
    public void success(String body) {
    }

    @Override
    public void fail(int errorType, String errorMsg) {
    }
}
