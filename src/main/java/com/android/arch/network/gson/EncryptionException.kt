/*
 * IOException carrying only a message, which the converters use to wrap cryptography failures.
 */
package com.android.arch.network.gson

import java.io.IOException

data class EncryptionException(val msg: String?) : IOException(msg)
