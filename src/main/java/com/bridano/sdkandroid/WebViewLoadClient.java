/*
 * Keeps every navigation inside the activity's WebView, sets the toolbar title when a page
 * finishes loading, and logs load failures through EventLogger. It shares the activity's title,
 * toolbar, webContent and sdk fields with WebViewChromeClient, which may already have filled in
 * the title.
 */
package com.bridano.sdkandroid;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridano.sdkandroid.core.EventLogger;
import com.bridano.sdkandroid.core.SdkCore;

class WebViewLoadClient extends WebViewClient {
    final WebViewActivity activity;

    WebViewLoadClient(WebViewActivity webViewActivity) { this.activity = webViewActivity; }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);

        if (this.activity.toolbar != null) {
            // The title is filled in only when it is still empty, so a title stored earlier by
            // onReceivedTitle is kept.
            if (this.activity.title == null || this.activity.title.length() == 0)
                this.activity.title = this.activity.webContent.getTitle() == null ? webView.getTitle() : this.activity.webContent.getTitle();
            this.activity.toolbar.setTitle(this.activity.title);
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Loading the URL in this same view and returning true keeps links from opening in another
        // app.
        webView.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Every object the log call uses is checked for null first. If any of them is missing, the
        // error is dropped without logging.
        if (this.activity.sdk != null && this.activity.sdk.getAppContext() != null && this.activity.webContent != null
                && SdkCore.getInstance() != null && SdkCore.getInstance().getSettings() != null
                && SdkCore.getInstance().getSettings().getLogTarget() != null) {
            // The detail string joins the failing URL, error code, description, and the content's
            // reference and identifier, separated by dashes.
            EventLogger.log(EventLogger.Level.ERROR, EventLogger.Type.Error, this.activity.sdk.getAppContext(), "2506 : WebView load failed", "WebViewActivity - " + failingUrl + " - " + errorCode + " - " + description + " - " + this.activity.webContent.getReference() + " - " + this.activity.webContent.getIdentifier(), SdkCore.getInstance().getSettings().getLogTarget());
        }
    }
}
