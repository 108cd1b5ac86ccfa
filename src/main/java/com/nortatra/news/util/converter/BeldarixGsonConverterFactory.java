/*
 * A Retrofit converter factory that answers for every type. Responses go through
 * BeldarixResponseBodyConverter with the Gson adapter for the type. Request bodies go through the
 * standard Gson converter built on the same Gson.
 */
package com.nortatra.news.util.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Reads responses with BeldarixResponseBodyConverter and writes request bodies as Gson JSON.
 */
public class BeldarixGsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private BeldarixGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static BeldarixGsonConverterFactory create(Gson gson) {
        return new BeldarixGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is resolved here when Retrofit asks, then handed over together with the Gson
        // and the type.
        return new BeldarixResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)), type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // A new Gson factory is made on each call and does the work, so request JSON matches the
        // plain Gson converter with this Gson. Because a converter is returned for every type,
        // factories added after this one never see these bodies.
        return GsonConverterFactory.create(gson).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
