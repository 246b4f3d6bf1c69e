/*
 * Immutable options passed to SdkCore.initialize; the only option is the log file name.
 */
package com.bridano.sdkandroid.core;

/**
 * The host app's settings for the SDK.
 */
public class Settings {
    private final String logTarget;

    /**
     * @param logTarget name of the log file in the app's files folder, or null for no logging
     */
    public Settings(String logTarget) { this.logTarget = logTarget; }

    public String getLogTarget() { return this.logTarget; }
}
