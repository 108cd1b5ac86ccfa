/*
 * Reads JSON into objects and writes objects as JSON through one shared Gson instance; the stream
 * and file readers decode the bytes as UTF-8.
 */
package com.landaria.ws.utils;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class UGson {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) throws Exception {
        return GSON.fromJson(json, cls);
    }

    public static <T> T fromJson(InputStream in, Class<T> cls) throws Exception {
        // Closing the reader also closes the caller's stream, so the stream cannot be read again
        // after this call.
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, cls);
        }
    }

    public static <T> T fromJson(File file, Class<T> cls) throws Exception {
        // The file stream is closed by the InputStream overload's try block.
        return fromJson(new FileInputStream(file), cls);
    }

    public static String objectToJson(Object object) throws IOException {
        return GSON.toJson(object);
    }
}
