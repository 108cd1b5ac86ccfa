/*
 * Wraps a request body so that writing it out reports percent progress to a FileUploadCallback.
 * writeTo routes the wrapped body's bytes through a CountingSink, which tallies them and hands the
 * percentage, and onFinish at 100, to UIDeliver.runOnUIThread. Length and type come from the
 * wrapped body, and the file-only constructor uses application/octet-stream.
 */
package com.android.arch.network.callback

import com.android.arch.util.UIDeliver
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer
import java.io.File
import java.io.IOException

class FileUploadProgressBody : RequestBody {
    private var mRequestBody: RequestBody
    private var fileCallback: FileUploadCallback

    constructor(file: File, fileCallback: FileUploadCallback) : this(
        file.asRequestBody("application/octet-stream".toMediaType()),
        fileCallback
    )

    constructor(requestBody: RequestBody, fileCallback: FileUploadCallback) {
        mRequestBody = requestBody
        this.fileCallback = fileCallback
    }

    @Throws(IOException::class)
    override fun contentLength(): Long {
        return mRequestBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return mRequestBody.contentType()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // The counting sink sits under the buffer, so counts grow in buffer-sized chunks rather
        // than per write of the wrapped body.
        val bufferedSink = CountingSink(sink).buffer()
        mRequestBody.writeTo(bufferedSink)
        // Flushing pushes the last buffered bytes through CountingSink, so the final count and 100
        // percent are reported before writeTo returns.
        bufferedSink.flush()
    }

    private inner class CountingSink(delegate: Sink?) : ForwardingSink(delegate!!) {
        private var bytesWritten: Long = 0

        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            // Counted only after the delegate write returns, so a write that throws adds nothing.
            bytesWritten += byteCount
            val contentLength = contentLength()
            // An unknown or zero length reports nothing, which also avoids division by zero.
            if (contentLength > 0) {
                // The count is copied so the queued call reports the value at this point, not a
                // later one. For example, 300 of 1200 bytes gives 25.
                val written = bytesWritten
                UIDeliver.runOnUIThread {
                    val progress = (written * 100 / contentLength).toInt()
                    fileCallback.uploadProgress(progress)
                    if (progress >= 100) {
                        fileCallback.onFinish()
                    }
                }
            }
        }
    }

}
