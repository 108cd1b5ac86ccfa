/*
 * Provides small file helpers that return success as a Boolean, treating an existing folder or an
 * already missing file as success, plus a close that ignores a null argument and swallows any
 * exception it throws.
 */
package com.android.arch.network.utils

import java.io.Closeable
import java.io.File

object IOUtils {

    @JvmStatic
    fun createFolder(dir: File): Boolean = dir.isDirectory || dir.mkdirs()

    @JvmStatic
    fun delFileOrFolder(file: File): Boolean = !file.exists() || file.deleteRecursively()

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (_: Exception) {
        }
    }
}
