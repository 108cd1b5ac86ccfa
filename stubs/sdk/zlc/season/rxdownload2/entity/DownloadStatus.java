// Stand-in for RxDownload2's download progress: bytes done, total bytes, and whether the size is unknown.
package zlc.season.rxdownload2.entity;

public class DownloadStatus {
    public boolean isChunked;
    private final long totalSize;
    private final long downloadSize;

    public DownloadStatus(boolean isChunked, long downloadSize, long totalSize) {
        this.isChunked = isChunked;
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getPercentNumber() {
        return totalSize <= 0 ? 0 : downloadSize * 100 / totalSize;
    }
}
