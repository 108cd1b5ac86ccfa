/*
 * Builds a new Logger on every call with no caching; AppUpdater.class gives the tag "AppUpdater".
 */
package io.galvafen.library.util.log;

public class LoggerFactory {

    /** A logger tagged with the class's simple name. */
    public static Logger getLogger(Class<?> clazz) {
        return new Logger(clazz.getSimpleName());
    }
}
