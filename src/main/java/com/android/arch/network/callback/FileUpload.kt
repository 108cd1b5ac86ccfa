/*
 * Builds a multipart form body for uploads. Extra params become plain text parts, and each file
 * becomes a part wrapped in FileUploadProgressBody with the given MIME type. File names are
 * cleaned by encodeValue before they go into the part header.
 */
package com.android.arch.network.callback

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * 将value进行URI encode
 */
private fun encodeValue(value: String?): String {
    // A null value becomes the literal text null.
    if (value == null) return "null"
    // 将换行符去除
    var cleanValue = value.replace("\n", "")
    // 只对包含控制字符或非ASCII字符的value做encode
    var needsEncoding = false
    for (element in cleanValue) {
        // Codes 0 to 31 are control characters, and 127 and above covers DEL and all non-ASCII
        // text, so é.txt becomes %C3%A9.txt.
        if (element.code <= 31 || element.code >= 127) {
            needsEncoding = true
            break
        }
    }
    if (needsEncoding) {
        try {
            // Once triggered, the whole name is form-encoded, so any spaces also turn into plus
            // signs.
            cleanValue = URLEncoder.encode(cleanValue, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }
    return cleanValue
}

fun String.generateUploadFileBody(
    fileParts: Map<String, File>,
    mimeType: String,
    additionalParams: Map<String, Any>,
    fileCallback: FileUploadCallback
): MultipartBody {
    val bodyBuilder = MultipartBody.Builder()
    bodyBuilder.setType(MultipartBody.FORM)

    // 添加额外参数
    for ((key, value) in additionalParams) {
        // Values are sent as their toString text.
        bodyBuilder.addFormDataPart(key, value.toString())
    }

    // 添加文件部分
    for ((partName, file) in fileParts) {
        // Each part gets its own progress body but all share one callback, so reported progress
        // restarts from zero for each file.
        bodyBuilder.addFormDataPart(
            partName, encodeValue(file.name),
            FileUploadProgressBody(file.asRequestBody(mimeType.toMediaType()), fileCallback)
        )
    }

    return bodyBuilder.build()
}
