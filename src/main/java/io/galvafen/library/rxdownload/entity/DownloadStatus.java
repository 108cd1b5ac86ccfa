/*
 * Progress counts of a download, with two views of their ratio: a whole-number percent and a
 * formatted percent string. Both return zero while the total is zero or negative.
 */
package io.galvafen.library.rxdownload.entity;

import java.text.NumberFormat;

/** Bytes downloaded of the total; chunked when the total is unknown. */
public class DownloadStatus {

    public boolean isChunked;
    private long totalSize;
    private long downloadSize;

    public DownloadStatus() {
    }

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

    /** 0 to 100; 0 while the total is unknown. */
    public long getPercentNumber() {
        // Integer division truncates: 425 of 1000 bytes gives 42. The guard avoids dividing by
        // zero while the size is unknown.
        return totalSize <= 0 ? 0 : downloadSize * 100 / totalSize;
    }

    /** The share done, e.g. "42.50%". */
    public String getPercent() {
        // Uses the default locale, so the percent sign and decimal mark follow the device; 425 of
        // 1000 gives 42.50% with two digits forced.
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMinimumFractionDigits(2);
        return nf.format(totalSize <= 0 ? 0 : (double) downloadSize / totalSize);
    }
}
