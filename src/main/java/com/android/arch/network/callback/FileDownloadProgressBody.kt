/*
 * Wraps a downloaded response body so that each read through its source reports percent progress
 * to a FileDownloadCallback. Once the whole length has been read, it removes the URL's entry from
 * FileDownloadProgressInterceptor and calls onFinish. Both callbacks are handed to
 * UIDeliver.runOnUIThread. Length and type pass straight through to the wrapped body.
 */
package com.android.arch.network.callback

import com.android.arch.util.UIDeliver
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer
import java.io.IOException

class FileDownloadProgressBody(
    private val url: String,
    private val responseBody: ResponseBody,
    private var listener: FileDownloadCallback
) : ResponseBody() {

    private var bufferedSource: BufferedSource? = null

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    /**
     * Built lazily once, so every caller shares one buffered ProgressSource and its counters.
     */
    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            bufferedSource = ProgressSource(responseBody.source()).buffer()
        }
        return bufferedSource!!
    }

    private inner class ProgressSource(source: Source) : ForwardingSource(source) {
        var totalBytesRead: Long = 0

        var currentProgress = 0

        var finished = false

        @Throws(IOException::class)
        override fun read(sink: Buffer, byteCount: Long): Long {
            val bytesRead = super.read(sink, byteCount)
            val contentLength = responseBody.contentLength()

            // End of stream counts as fully read, so progress reaches 100 even if fewer bytes
            // arrived than were announced.
            if (bytesRead == -1L) {
                totalBytesRead = contentLength
            } else {
                totalBytesRead += bytesRead
            }

            // For example, 500 of 2000 bytes gives 25. With an unknown length of -1, progress
            // stays where it was.
            val progress = if (contentLength > 0) (100f * totalBytesRead / contentLength).toInt() else currentProgress
            if (progress != currentProgress) {
                UIDeliver.runOnUIThread { listener.downloadProgress(progress) }
            }
            // The flag limits finish to one call. With a length of -1 it fires at end of stream,
            // because totalBytesRead was set to -1.
            if (!finished && totalBytesRead == contentLength) {
                finished = true
                UIDeliver.runOnUIThread {
                    FileDownloadProgressInterceptor.removeListener(url)
                    listener.onFinish()
                }
            }
            currentProgress = progress

            return bytesRead
        }
    }

}
