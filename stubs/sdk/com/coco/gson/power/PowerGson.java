// Stand-in for PowerGson: a GsonBuilder whose adapters read a value of the wrong JSON type as null
// and report it to the callback instead of failing the whole parse.
package com.coco.gson.power;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PowerGson {
    private static JsonParseExceptionCallback sCallback;

    private PowerGson() {
    }

    public static void setJsonParseExceptionCallback(JsonParseExceptionCallback callback) {
        sCallback = callback;
    }

    public static GsonBuilder powerGsonBuilder(Gson gson) {
        return gson.newBuilder().registerTypeAdapterFactory(new TypeAdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                if (JsonElement.class.isAssignableFrom(type.getRawType())) {
                    return null;
                }
                return new TolerantAdapter<>(gson.getDelegateAdapter(this, type), type);
            }
        });
    }

    private static final class TolerantAdapter<T> extends TypeAdapter<T> {
        private final TypeAdapter<T> delegate;
        private final TypeToken<T> type;

        TolerantAdapter(TypeAdapter<T> delegate, TypeToken<T> type) {
            this.delegate = delegate;
            this.type = type;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            delegate.write(out, value);
        }

        @Override
        public T read(JsonReader in) throws IOException {
            String path = in.getPath();
            JsonToken token = in.peek();
            JsonElement element = JsonParser.parseReader(in);
            try {
                return delegate.fromJsonTree(element);
            } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
                if (sCallback != null) {
                    sCallback.onTypeException(type, path.substring(path.lastIndexOf('.') + 1), token);
                }
                return null;
            }
        }
    }
}
