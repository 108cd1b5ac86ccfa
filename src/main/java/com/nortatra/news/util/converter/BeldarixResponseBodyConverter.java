/*
 * Retrofit converter that reads the whole response body as text and parses it with Gson into the
 * stored Type. Any parse exception is logged together with the raw body and turned into an
 * IOException that names the type. Callers therefore see a failed call rather than a partial
 * result.
 */
package com.nortatra.news.util.converter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 返回参数解析自定义转换器
 */
public class BeldarixResponseBodyConverter<T> implements Converter<ResponseBody, T> {


    private final TypeAdapter<T> adapter;
    private final Gson gson;
    private final Type type;

    BeldarixResponseBodyConverter(Gson gson,
                                 TypeAdapter<T> adapter, Type type) {
        this.gson = gson;
        this.adapter = adapter;
        this.type = type;

    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String response = value.string();
        try {
           return gson.fromJson(response,type);
        }catch (Exception e){
            e.printStackTrace();
            Log.e("ResponseBodyConverter", response, e);
        }finally {
            // Runs on both paths, so the body is closed whether parsing returned or threw.
            value.close();

        }
       throw new IOException("Unable to parse response body as " + type);
    }
}
