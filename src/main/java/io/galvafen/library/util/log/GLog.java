/*
 * Writes an info line only when Log.INFO reaches the configured LogConfig.PRIORITY.
 */
package io.galvafen.library.util.log;

import android.util.Log;

/** Static log calls, written when their priority reaches LogConfig.PRIORITY. */
public class GLog {

    public static void i(String tag, String message) {
        if (Log.INFO >= LogConfig.PRIORITY) {
            // String.valueOf logs a null message as the text "null".
            Log.i(tag, String.valueOf(message));
        }
    }
}
