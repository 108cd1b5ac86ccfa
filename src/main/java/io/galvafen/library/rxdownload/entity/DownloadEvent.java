/*
 * Carries a download's flag, progress status and optional error. The no-argument form starts with
 * a zeroed DownloadStatus, so getDownloadStatus is non-null until the three-argument constructor
 * supplies one.
 */
package io.galvafen.library.rxdownload.entity;

/** A download's state (one of the RxDownload FLAG values), its progress, and its error if failed. */
public class DownloadEvent {

    private int flag;
    private DownloadStatus downloadStatus = new DownloadStatus();
    private Throwable error;

    public DownloadEvent() {
    }

    public DownloadEvent(int flag, DownloadStatus status, Throwable error) {
        this.flag = flag;
        // Stored as given, so passing null makes getDownloadStatus return null.
        this.downloadStatus = status;
        this.error = error;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public Throwable getError() {
        return error;
    }
}
