/*
 * Inflates a complete byte array in memory and decodes the result with the named charset. Gzip
 * input uses the gzip stream and raw zlib input uses the inflater stream. use closes the stream
 * even when decoding fails, and an unknown charset name makes Charset.forName throw.
 */
package com.android.arch.util

import java.io.ByteArrayInputStream
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import java.util.zip.InflaterInputStream

object ZipHelper {

    @JvmStatic
    fun decompressForGzip(compressed: ByteArray, charsetName: String): String =
        GZIPInputStream(ByteArrayInputStream(compressed)).use { String(it.readBytes(), Charset.forName(charsetName)) }

    @JvmStatic
    fun decompressToStringForZlib(compressed: ByteArray, charsetName: String): String =
        InflaterInputStream(ByteArrayInputStream(compressed)).use { String(it.readBytes(), Charset.forName(charsetName)) }
}
