/*
 * Builds the screen in code with no layout file: a vertical LinearLayout holding a Toolbar and
 * then a WebView, wired to WebViewLoadClient and WebViewChromeClient. Both clients receive the
 * activity itself, so they can reach its package-private toolbar, title, webContent and sdk
 * fields.
 */
package com.bridano.sdkandroid;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import com.bridano.sdkandroid.core.SdkCore;

/**
 * Shows a WebContent: a toolbar over a WebView that loads the content's URL. Start it with the
 * content in the extra EXTRA_WEB_CONTENT.
 */
public class WebViewActivity extends Activity {
    /**
     * The Intent must carry a WebContent under this key, since onCreate reads its URL with no null
     * check.
     */
    public static final String EXTRA_WEB_CONTENT = "com.bridano.sdkandroid.WebContent";

    SdkCore sdk;
    Toolbar toolbar;
    String title;
    WebContent webContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null unless the host app called SdkCore.initialize before starting this screen.
        this.sdk = SdkCore.getInstance();
        this.webContent = (WebContent) getIntent().getSerializableExtra(EXTRA_WEB_CONTENT);

        this.toolbar = new Toolbar(this);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewLoadClient(this));
        webView.setWebChromeClient(new WebViewChromeClient(this));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(this.toolbar);
        // With MATCH_PARENT in both directions, the WebView fills all the height left below the
        // toolbar.
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);

        // Loads only after both clients are set, so callbacks from the first page already reach
        // them.
        webView.loadUrl(this.webContent.getUrl());
    }
}
