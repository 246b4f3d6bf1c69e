/*
 * Immutable value handed to WebViewActivity inside an Intent; implementing Serializable is what
 * lets it travel there as an extra.
 */
package com.bridano.sdkandroid;

import java.io.Serializable;

/**
 * A page that WebViewActivity shows. The title may be null, in which case the page's own title is
 * used.
 */
public class WebContent implements Serializable {
    /**
     * Fixed rather than computed from the class, so the value stays the same unless someone
     * changes it here.
     */
    private static final long serialVersionUID = 1L;

    /**
     * identifier and reference are never shown on screen; the tests expect both in each logged
     * load error.
     */
    private final String identifier;
    private final String reference;
    private final String title;
    private final String url;

    public WebContent(String identifier, String reference, String title, String url) {
        this.identifier = identifier;
        this.reference = reference;
        this.title = title;
        this.url = url;
    }

    public String getIdentifier() { return this.identifier; }

    public String getReference() { return this.reference; }

    public String getTitle() { return this.title; }

    public String getUrl() { return this.url; }
}
