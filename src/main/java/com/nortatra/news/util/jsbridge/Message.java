/*
 * Plain holder for one bridge message and its JSON form. BridgeWebView serialises outgoing calls
 * and replies with toJson, and parses the page's fetched queue with toArrayList.
 */
package com.nortatra.news.util.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One bridge message as JSON: a call (handlerName, data, callbackId) or a response (responseId,
 * responseData).
 */
public class Message {
    String callbackId;
    String responseId;
    String responseData;
    String data;
    String handlerName;

    String toJson() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so unset fields are left out of the JSON rather than
            // written as null.
            json.putOpt("callbackId", callbackId);
            json.putOpt("responseId", responseId);
            json.putOpt("responseData", responseData);
            json.putOpt("data", data);
            json.putOpt("handlerName", handlerName);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    static List<Message> toArrayList(String jsonArray) {
        List<Message> list = new ArrayList<>();
        try {
            // Malformed JSON or a non-object element ends parsing; the messages parsed so far are
            // returned, possibly none.
            JSONArray array = new JSONArray(jsonArray);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                Message m = new Message();
                m.callbackId = json.optString("callbackId", null);
                m.responseId = json.optString("responseId", null);
                // data and responseData may be any JSON value: objects and numbers come back as
                // their JSON text, and a JSON null as the string "null". The ids and the handler
                // name use optString and stay null when absent.
                m.responseData = json.has("responseData") ? String.valueOf(json.get("responseData")) : null;
                m.data = json.has("data") ? String.valueOf(json.get("data")) : null;
                m.handlerName = json.optString("handlerName", null);
                list.add(m);
            }
        } catch (JSONException ignored) {
        }
        return list;
    }
}
