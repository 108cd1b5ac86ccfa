/*
 * Immutable holder of a url with the file name and folder its download is saved under;
 * DataBaseHelper writes and reads it as one table row keyed by url.
 */
package io.galvafen.library.rxdownload.entity;

/** Where a url's download is saved. */
public class DownloadRecord {

    private final String url;
    private final String saveName;
    private final String savePath;

    public DownloadRecord(String url, String saveName, String savePath) {
        this.url = url;
        this.saveName = saveName;
        this.savePath = savePath;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getSavePath() {
        return savePath;
    }
}
