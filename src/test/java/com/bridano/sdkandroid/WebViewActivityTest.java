/*
 * Starts WebViewActivity through Robolectric as a host app would, then calls the WebView's client
 * callbacks directly to check loading, link handling, toolbar titles and error logging. Each test
 * initializes SdkCore again, so the singleton carries that test's Settings. The WebView is found
 * as the second child of the toolbar's parent, which depends on onCreate adding the toolbar first.
 */
package com.bridano.sdkandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bridano.sdkandroid.core.SdkCore;
import com.bridano.sdkandroid.core.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Tests compare the WebView's last loaded URL and the logged lines against this address.
     */
    private static final String URL = "https://example.com/help";

    private WebViewActivity activity;
    private WebView webView;

    // As a host app does it: initialize the SDK, then start the screen with a WebContent.
    private void start(String logTarget, String title) {
        SdkCore.initialize(RuntimeEnvironment.getApplication(), new Settings(logTarget));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.EXTRA_WEB_CONTENT, new WebContent("id-7", "ref-3", title, URL));
        this.activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        this.webView = (WebView) ((ViewGroup) this.activity.toolbar.getParent()).getChildAt(1);
    }

    @Test
    public void loadsTheContentAndKeepsLinksInside() {
        start(null, "Help");
        assertEquals(URL, shadowOf(this.webView).getLastLoadedUrl());

        // A true result means the client handled the link itself, and the shadow shows it was
        // loaded in this same WebView.
        assertTrue(shadowOf(this.webView).getWebViewClient().shouldOverrideUrlLoading(this.webView, "https://example.com/next"));
        assertEquals("https://example.com/next", shadowOf(this.webView).getLastLoadedUrl());
    }

    @Test
    public void toolbarShowsProgressThenTheContentTitle() {
        start(null, "Help");
        shadowOf(this.webView).getWebChromeClient().onProgressChanged(this.webView, 40);
        // The progress title keeps a trailing space after the percentage.
        assertEquals("Loading (40%) ", this.activity.toolbar.getTitle().toString());

        // Once progress reaches 100, the content's own title replaces the progress text, and the
        // page's received title does not override it, not even after onPageFinished.
        shadowOf(this.webView).getWebChromeClient().onReceivedTitle(this.webView, "Page");
        shadowOf(this.webView).getWebChromeClient().onProgressChanged(this.webView, 100);
        assertEquals("Help", this.activity.toolbar.getTitle().toString());
        shadowOf(this.webView).getWebViewClient().onPageFinished(this.webView, URL);
        assertEquals("Help", this.activity.toolbar.getTitle().toString());
    }

    @Test
    public void withoutAContentTitleTheToolbarShowsThePageTitle() {
        start(null, null);
        shadowOf(this.webView).getWebViewClient().onPageFinished(this.webView, URL);
        // With a null content title, the toolbar takes whatever title the WebView reports when the
        // page finishes.
        assertEquals(this.webView.getTitle(), this.activity.toolbar.getTitle().toString());
    }

    @Test
    public void failedLoadsAreLoggedOneLineEach() throws Exception {
        start("sdk.log", "Help");
        // Two errors with codes -2 and -8 must give exactly two lines in sdk.log.
        shadowOf(this.webView).getWebViewClient().onReceivedError(this.webView, -2, "Host not found", URL);
        shadowOf(this.webView).getWebViewClient().onReceivedError(this.webView, -8, "Timed out", URL);

        List<String> lines = Files.readAllLines(new File(this.activity.getFilesDir(), "sdk.log").toPath());
        assertEquals(2, lines.size());
        // The first line must contain the literal 2506, the URL, the error code, its description
        // and both WebContent ids; the second line is only counted.
        for (String part : new String[] {"2506", URL, "-2", "Host not found", "ref-3", "id-7"})
            assertTrue(lines.get(0), lines.get(0).contains(part));
    }

    @Test
    public void withoutALogTargetNothingIsWritten() {
        start(null, "Help");
        shadowOf(this.webView).getWebViewClient().onReceivedError(this.webView, -2, "Host not found", URL);
        // With a null log target no file is created at all, so the files folder stays empty.
        assertEquals(0, this.activity.getFilesDir().list().length);
    }
}
