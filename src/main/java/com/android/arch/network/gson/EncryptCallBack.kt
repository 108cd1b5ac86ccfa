/*
 * Hooks that encrypt outgoing JSON, decrypt incoming text, and receive parsed results.
 */
package com.android.arch.network.gson

interface EncryptCallBack {
    fun doRequestEncrypt(content: String): String?
    fun doResponseDecrypt(content: String): String?
    fun parseResponseBody(body: Any?)
}
