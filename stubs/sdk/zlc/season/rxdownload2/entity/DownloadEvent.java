// Stand-in for RxDownload2's status event: a flag (waiting, started, paused, completed, failed) and the progress.
package zlc.season.rxdownload2.entity;

public class DownloadEvent {
    private int flag;
    private DownloadStatus downloadStatus = new DownloadStatus(false, 0, 0);

    public DownloadEvent() {
    }

    public DownloadEvent(int flag, DownloadStatus downloadStatus) {
        this.flag = flag;
        this.downloadStatus = downloadStatus;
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
}
