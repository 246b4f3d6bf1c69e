/*
 * Shows the page-load percentage in the host activity's toolbar and puts the stored title back at
 * 100%. When a page title arrives, it stores the content's own title in the activity and falls
 * back to the page's title only when the content has none.
 */
package com.bridano.sdkandroid;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity webViewActivity) { this.activity = webViewActivity; }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (this.activity.toolbar != null)
            this.activity.toolbar.setTitle(this.activity.sdk.getLocalizedString("android_webview_loading") + " (" + newProgress + "%) ");

        // At 100% the progress text gives way to the stored title, or to an empty string if none
        // is set yet.
        if (newProgress == 100 && this.activity.toolbar != null)
            this.activity.toolbar.setTitle(this.activity.title == null || this.activity.title.length() == 0 ? "" : this.activity.title);

    }

    @Override
    public void onReceivedTitle(WebView webView, String title)
    {
        super.onReceivedTitle(webView, title);
        this.activity.title = this.activity.webContent.getTitle() == null ? webView.getTitle() : this.activity.webContent.getTitle();
    }
}
