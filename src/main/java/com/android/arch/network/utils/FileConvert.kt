/*
 * Saves the body of a Retrofit response to a file on disk and returns that file, or null if
 * anything fails. The target folder and file name are resolved lazily. A missing folder falls back
 * to an app-specific download directory. A missing name is derived from the response and its
 * request URL.
 */
package com.android.arch.network.utils

import android.content.Context
import android.text.TextUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import okhttp3.ResponseBody
import retrofit2.Response

class FileConvert(
    /** Target folder */
    private var folder: String?,
    /** Filename */
    private var fileName: String?
) {
    fun convertResponse(context: Context, response: Response<ResponseBody?>): File? {
        var writeStream: FileOutputStream? = null
        var readStream: InputStream? = null
        try {
            val rawResp = response.raw()
            val url = rawResp.request.url.toString()
            // When no folder was given, the app's external files dir is used, or the internal
            // files dir when external storage is unavailable. The result is stored in the field,
            // so later calls reuse it.
            if (TextUtils.isEmpty(folder)) {
                folder = (context.getExternalFilesDir(null)
                    ?: context.filesDir).absolutePath + DM_TARGET_FOLDER
            }
            if (TextUtils.isEmpty(fileName)) {
                fileName = HttpUtils.getNetFileName(rawResp, url)
            }
            val dir = File(folder)
            IOUtils.createFolder(dir)
            val file = File(dir, fileName)
            // Rejects names that resolve outside dir, for example a fileName of "../x", whose
            // canonical path no longer starts with dir plus a separator.
            if (!file.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
                return null
            }
            // Any existing file of that name is removed first, so the copy always starts from an
            // empty file.
            IOUtils.delFileOrFolder(file)
            val buffer = ByteArray(8192)
            var len: Int
            val bd = response.body() ?: return null
            readStream = bd.byteStream()
            writeStream = FileOutputStream(file)
            while (readStream.read(buffer).also { len = it } != -1) {
                writeStream.write(buffer, 0, len)
            }
            writeStream.flush()
            return file
        } catch (_: Exception) { } finally {
            // Runs on every exit, including the failure path. It closes whichever streams were
            // opened, so a partly written file leaves no open handles.
            IOUtils.closeQuietly(readStream)
            IOUtils.closeQuietly(writeStream)
        }
        return null
    }

    companion object {
        private val DM_TARGET_FOLDER = "${File.separator}download${File.separator}"
    }
}
