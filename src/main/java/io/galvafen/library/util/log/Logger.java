/*
 * Tag-bound wrapper over android.util.Log, built through LoggerFactory because its constructor is
 * package-private; String.valueOf logs a null message as "null".
 */
package io.galvafen.library.util.log;

import android.util.Log;

/** Writes debug and error lines to the Android log under one tag. */
public class Logger {

    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public void d(String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void e(String message) {
        Log.e(tag, String.valueOf(message));
    }

    public void e(String message, Throwable t) {
        Log.e(tag, String.valueOf(message), t);
    }
}
