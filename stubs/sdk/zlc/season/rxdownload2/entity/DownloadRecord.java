// Stand-in for RxDownload2's saved record of a download: file name, folder and last progress.
package zlc.season.rxdownload2.entity;

public class DownloadRecord {
    private final String saveName;
    private final String savePath;
    private final DownloadStatus status;

    public DownloadRecord(String saveName, String savePath, DownloadStatus status) {
        this.saveName = saveName;
        this.savePath = savePath;
        this.status = status;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getSavePath() {
        return savePath;
    }

    public DownloadStatus getStatus() {
        return status;
    }
}
