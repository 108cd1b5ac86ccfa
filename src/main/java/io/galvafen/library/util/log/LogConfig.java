/*
 * Mutable static log settings; GLog compares each call's priority to PRIORITY, whose default
 * VERBOSE lets every level through.
 */
package io.galvafen.library.util.log;

import android.util.Log;

/** Log settings: the logger class, the lowest priority written to the log, and the lowest kept in log files. */
public class LogConfig {

    public static Class<?> LOGGER_CLASS = Logger.class;
    public static int PRIORITY = Log.VERBOSE;
    public static int FILE_PRIORITY = Log.ERROR;
}
