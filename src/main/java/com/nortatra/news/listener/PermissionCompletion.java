/*
 * Callback interface whose single completion method reports a boolean outcome back to the caller.
 */
package com.nortatra.news.listener;

public interface PermissionCompletion {
    void completion(boolean isOk);
}
