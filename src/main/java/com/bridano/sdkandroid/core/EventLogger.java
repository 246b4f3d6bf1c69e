/*
 * Writes error events as plain text lines, opening the file in append mode on every call so lines
 * from earlier calls accumulate.
 */
package com.bridano.sdkandroid.core;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends event lines to a log file in the app's files folder.
 */
public class EventLogger {
    public enum Level { ERROR }

    public enum Type { Error }

    /** Appends one line with level, type, message and details to the file logTarget. */
    public static void log(Level level, Type type, Context context, String message, String details, String logTarget) {
        // The true flag appends instead of truncating; try-with-resources closes the writer even
        // when write fails.
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), logTarget), true)) {
            writer.write(level + " " + type + " " + message + " - " + details + "\n");
        } catch (IOException e) {
            // An IOException goes to logcat and is not rethrown, so a failed write does not reach
            // the caller.
            Log.e("EventLogger", "Cannot write " + logTarget, e);
        }
    }
}
