/*
 * Serializes a Retrofit request value to JSON with a Gson TypeAdapter and turns it into an OkHttp
 * request body. The JSON text is built in memory and then passed through the optional
 * EncryptCallBack; if the callback returns null, the plain JSON is sent instead. The listed Java
 * cryptography exceptions thrown by the callback are rethrown as EncryptionException, which is an
 * IOException, and other exceptions propagate unchanged.
 */
package com.android.arch.network.gson

import com.google.gson.TypeAdapter
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter

class GsonRequestBodyConverter<T> : Converter<T, okhttp3.RequestBody> {
    val gson: com.google.gson.Gson
    private val adapter: TypeAdapter<T>
    private val encryptCallback: EncryptCallBack?

    constructor(gson: com.google.gson.Gson, adapter: TypeAdapter<T>, encryptCallback: EncryptCallBack?) {
        this.gson = gson
        this.adapter = adapter
        this.encryptCallback = encryptCallback
    }

    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing flushes the OutputStreamWriter into the buffer, so the buffer must not be read
        // before this point or characters still held by the writer could be missing.
        jsonWriter.close()
        val content = buffer.readByteString().utf8()
        //如果配置了加密上传回调，则加密上传
        return if (encryptCallback != null) {
            try {
                // If this returns null, the unencrypted JSON is sent; in both cases the body is
                // labelled application/json with UTF-8.
                val encryptContent = encryptCallback.doRequestEncrypt(content)
                (encryptContent ?: content).toRequestBody(MEDIA_TYPE)
            } catch (e: NoSuchAlgorithmException) {
                // Each caught crypto exception keeps only its message, and the original exception
                // is not attached as the cause.
                throw EncryptionException(e.message)
            } catch (e: InvalidKeySpecException) {
                throw EncryptionException(e.message)
            } catch (e: NoSuchPaddingException) {
                throw EncryptionException(e.message)
            } catch (e: InvalidAlgorithmParameterException) {
                throw EncryptionException(e.message)
            } catch (e: InvalidKeyException) {
                throw EncryptionException(e.message)
            } catch (e: BadPaddingException) {
                throw EncryptionException(e.message)
            } catch (e: IllegalBlockSizeException) {
                throw EncryptionException(e.message)
            }
        } else {
            // Without a callback, the serialized JSON is sent exactly as written.
            content.toRequestBody(MEDIA_TYPE)
        }
    }

    companion object {
        private val MEDIA_TYPE: MediaType = "application/json; charset=UTF-8".toMediaType()
        private val UTF_8 = Charset.forName("UTF-8")
    }
}
