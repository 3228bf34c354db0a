/*
 * Shows the page named by the url extra in a WebView with JavaScript enabled. When the extra is
 * absent, it loads an empty string.
 */
package com.valnetec.ad.mi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.valnetec.ad.mi.R;

public class WebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coco_web_layout);
        Intent intent = getIntent();

        WebView webView = findViewById(R.id.wv_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        String url = "";
        if (intent.getStringExtra("url") != null) {
            url = intent.getStringExtra("url");
        }
        webView.loadUrl(url);
    }
}
