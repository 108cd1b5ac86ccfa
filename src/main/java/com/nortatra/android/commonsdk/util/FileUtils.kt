/*
 * Helpers for files in the app's own folders and for handing them on: measuring and deleting
 * folder trees, readable sizes, shared Uris, and copies into the cache or the public Downloads
 * collection.
 */
package com.nortatra.android.commonsdk.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.DecimalFormat

object FileUtils {

    /** Deletes everything under [path], the folder itself too. */
    @JvmStatic
    fun deleteAllFile(path: String?) {
        if (path == null) return
        File(path).deleteRecursively()
    }

    @JvmStatic
    fun getDirSize(dir: File?): Long {
        // A missing folder counts as 0, and a folder that cannot be listed adds 0 too.
        if (dir == null || !dir.exists()) return 0
        if (dir.isFile) return dir.length()
        return dir.listFiles()?.sumOf { getDirSize(it) } ?: 0
    }

    @JvmStatic
    fun formatFileSize(size: Long): String {
        // DecimalFormat follows the default locale, so the separator may be a comma. Example: 1536
        // bytes is 1.5 KB, written "1.50KB"; 5,000,000 is 4.768 MB, written "4.77MB".
        val df = DecimalFormat("#.00")
        return when {
            size <= 0 -> "0B"
            size < 1024 -> "${size}B"
            size < 1024 * 1024 -> df.format(size / 1024.0) + "KB"
            size < 1024 * 1024 * 1024 -> df.format(size / 1048576.0) + "MB"
            else -> df.format(size / 1073741824.0) + "GB"
        }
    }

    /** A content Uri for [file] from the app's FileProvider (authority: package name + ".fileprovider"). */
    @JvmStatic
    fun getUriForFile(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

    /** Copies the asset [fileName] into the cache folder once and returns that file's path. */
    @JvmStatic
    fun getAssetsToPath(context: Context, fileName: String): String {
        val out = File(context.cacheDir, fileName)
        // A file already at that name is returned as is, so a changed asset does not replace an
        // earlier copy.
        if (!out.exists()) {
            context.assets.open(fileName).use { input -> FileOutputStream(out).use { input.copyTo(it) } }
        }
        return out.absolutePath
    }

    @JvmStatic
    fun notifyMediaScanner(context: Context, path: String) {
        @Suppress("DEPRECATION")
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(path))))
    }

    /** Copies [file] into the shared Downloads collection (API 29 and later). */
    @JvmStatic
    fun copyPDFFileToDownloadStorage(context: Context, file: File) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
        val values = ContentValues().apply {
            put(MediaStore.Downloads.DISPLAY_NAME, file.name)
            put(MediaStore.Downloads.MIME_TYPE, "application/pdf")
            put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
        }
        val resolver = context.contentResolver
        // insert or openOutputStream returning null ends the call with nothing copied; use closes
        // both streams.
        val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) ?: return
        resolver.openOutputStream(uri)?.use { out -> FileInputStream(file).use { it.copyTo(out) } }
    }
}
