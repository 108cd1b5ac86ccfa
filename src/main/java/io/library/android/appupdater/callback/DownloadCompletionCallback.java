package io.library.android.appupdater.callback;

import java.io.File;

/**
 * The callback of downloading file on completion
 *
 *
 */
public interface DownloadCompletionCallback {
    /**
     * Receives the downloaded file once the download has completed.
     */
    void invoke(File file);
}
