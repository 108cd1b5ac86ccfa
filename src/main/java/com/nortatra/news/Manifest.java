/*
 * Holds the app's custom permission string for JPush message broadcasts as a constant.
 */
package com.nortatra.news;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.nortatra.news.permission.JPUSH_MESSAGE";
    }
}
