/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): no
 * remote service; it answers the in-app defaults the app sets, as the SDK does before a fetch.
 */
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, Object> values = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setDefaultsAsync(Map<String, Object> defaults) {
        values.putAll(defaults);
    }

    public void fetchAndActivate() {
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public long getLong(String key) {
        Object value = values.get(key);
        // Only Number defaults give a value here, while Firebase also parses a numeric string such
        // as "42" to 42.
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public boolean getBoolean(String key) {
        // Only Boolean.TRUE or exactly "true" count here, while Firebase also accepts "1", "yes"
        // or "on", ignoring case.
        return Boolean.TRUE.equals(values.get(key)) || "true".equals(values.get(key));
    }
}
