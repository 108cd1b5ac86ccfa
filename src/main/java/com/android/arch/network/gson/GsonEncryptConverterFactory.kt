package com.android.arch.network.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * 增加加密解密回调
 *
 */
class GsonEncryptConverterFactory private constructor(gson: com.google.gson.Gson) :
    Converter.Factory() {

    /**
     * This is read each time a converter is built, so converters already built keep the callback
     * they received.
     */
    var gsonEncryptCallback: EncryptCallBack? = null
    private val gson: com.google.gson.Gson

    override fun requestBodyConverter(
        type: java.lang.reflect.Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        // The cast is unchecked. TypeToken.get(type) only yields a wildcard adapter, and the
        // converter needs a concrete type parameter.
        val adapter = gson.getAdapter(TypeToken.get(type))
        return GsonRequestBodyConverter(
            gson,
            adapter as TypeAdapter<Any>,
            gsonEncryptCallback
        )
    }

    override fun responseBodyConverter(
        type: java.lang.reflect.Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return GsonResponseBodyConverter(
            gson,
            adapter as TypeAdapter<Any>,
            gsonEncryptCallback
        )
    }


    companion object {
        /**
         * Create an instance using a default [Gson] instance for conversion. Encoding to JSON and
         * decoding from JSON (when no charset is specified by a header) will use UTF-8.
         */
        @JvmStatic
        fun create(): GsonEncryptConverterFactory {
            // A plain Gson with default settings.
            return create(Gson())
        }


        /**
         * Create an instance using `gson` for conversion. Encoding to JSON and
         * decoding from JSON (when no charset is specified by a header) will use UTF-8.
         */
        @JvmStatic
        fun create(gson: com.google.gson.Gson?): GsonEncryptConverterFactory {
            // This guards Java callers, who can pass null despite Kotlin typing.
            if (gson == null) {
                throw IllegalArgumentException("GSON MUST BE NOT NULL")
            }
            return GsonEncryptConverterFactory(gson)
        }
    }

    init {
        this.gson = gson
    }
}
