// Stand-in for PowerGson's callback: told of a JSON value whose type does not fit its field.
package com.coco.gson.power;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

public interface JsonParseExceptionCallback {
    void onTypeException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken);
}
