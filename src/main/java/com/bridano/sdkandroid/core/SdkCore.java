/*
 * Holds a process-wide singleton of the application context and the host's Settings. Each
 * initialize call replaces any earlier instance, and both static methods lock on the class, so a
 * reader sees either null or a finished instance.
 */
package com.bridano.sdkandroid.core;

import android.content.Context;
import android.content.res.Resources;

/**
 * The SDK's one instance. The host app calls initialize once; the SDK's screens find it through
 * getInstance.
 */
public class SdkCore {
    private static SdkCore instance;

    private final Context appContext;
    private final Settings settings;

    private SdkCore(Context appContext, Settings settings) {
        this.appContext = appContext;
        this.settings = settings;
    }

    public static synchronized SdkCore initialize(Context context, Settings settings) {
        // Keeps the application context rather than the caller's, so the static reference does not
        // hold an activity alive.
        instance = new SdkCore(context.getApplicationContext(), settings);
        return instance;
    }

    /** The instance, or null before initialize. */
    public static synchronized SdkCore getInstance() { return instance; }

    public Context getAppContext() { return this.appContext; }

    public Settings getSettings() { return this.settings; }

    /** The app's string resource named key, in the current locale. */
    public String getLocalizedString(String key) {
        Resources resources = this.appContext.getResources();
        // Resolves the id by name at run time; an unknown key gives id 0, and getString(0) throws
        // Resources.NotFoundException.
        return resources.getString(resources.getIdentifier(key, "string", this.appContext.getPackageName()));
    }
}
