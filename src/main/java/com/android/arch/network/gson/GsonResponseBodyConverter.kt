/*
 * Reads an OkHttp response body as text, optionally decrypts it through EncryptCallBack, and
 * parses the result with a Gson TypeAdapter. The whole body is buffered and decoded with the
 * charset from Content-Type, defaulting to UTF-8. The listed cryptography exceptions from
 * decryption become EncryptionException and escape convert. Any exception during parsing, the
 * end-of-document check or parseResponseBody instead makes convert return null, and the body is
 * closed after the parse attempt.
 */
package com.android.arch.network.gson

import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import java.io.StringReader
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import okhttp3.ResponseBody
import retrofit2.Converter

class GsonResponseBodyConverter<T> : Converter<ResponseBody, T> {
    val gson: com.google.gson.Gson
    private val adapter: TypeAdapter<T>
    private val gsonEncryptCallBack: EncryptCallBack?

    constructor(
        gson: com.google.gson.Gson,
        adapter: TypeAdapter<T>,
        gsonEncryptCallBack: EncryptCallBack?
    ) {
        this.gson = gson
        this.adapter = adapter
        this.gsonEncryptCallBack = gsonEncryptCallBack
    }

    override fun convert(value: ResponseBody): T? {
        val source = value.source()
        source.request(Long.MAX_VALUE) // Buffer the entire body.
        val buffer = source.buffer
        var charset = UTF_8
        val contentType = value.contentType()
        if (contentType != null) {
            // A Content-Type with no charset parameter also falls back to UTF-8, so
            // application/json is decoded as UTF-8.
            charset = contentType.charset(UTF_8)
        }
        // Reading from a clone leaves the source's own buffered bytes in place.
        val content = buffer.clone().readString(charset)

        //json解密，并且配置过加密
        val jsonReader =  if (gsonEncryptCallBack != null) {
            try {
                // If decryption returns null, the raw body text is parsed instead.
                val decryptJson = gsonEncryptCallBack.doResponseDecrypt(content)
                gson.newJsonReader(StringReader(decryptJson ?: content))
            } catch (e: NoSuchAlgorithmException) {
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
            //常规json解析
            gson.newJsonReader(StringReader(content))
        }
        var result: T? = null
        try {
            result = adapter.read(jsonReader)
            // Trailing content after the first value, for example {"a":1}{}, either fails this
            // check or makes peek throw, and both cases end in a null result.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            // This runs only after a full, successful parse, and it receives the parsed value,
            // which is null when the JSON is the literal null.
            gsonEncryptCallBack?.parseResponseBody(result)
        } catch (e: Exception) {
            return null
        } finally {
            value.close()
        }
        return result
    }

    companion object {
        private val UTF_8 = Charset.forName("UTF-8")
    }
}
