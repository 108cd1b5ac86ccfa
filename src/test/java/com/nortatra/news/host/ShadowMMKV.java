/*
 * Host stand-in for the native part of MMKV (com.tencent:mmkv): its Android .so cannot load in
 * Robolectric's JVM, so this shadow keeps each store's values in memory for the run. MMKV's own
 * Java code (encode/decode, Parcelable, SharedPreferences) runs as it is.
 */
package com.nortatra.news.host;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Implements(value = MMKV.class, isInAndroidSdk = false)
public class ShadowMMKV {
    /**
     * Store n sits at index n-1, so handle 0 is never given out. Stores are only ever added, never
     * removed, which keeps every handle valid for the whole run.
     */
    private static final List<Map<String, Object>> STORES = new ArrayList<>();
    /**
     * Maps a store id to its handle, so the same id always gets the same store; mode, cryptKey and
     * the root path play no part.
     */
    private static final Map<String, Long> HANDLES = new HashMap<>();

    /**
     * The MMKV object being shadowed, read for the methods whose signatures carry no handle.
     */
    @RealObject
    private MMKV realMMKV;

    /** Empties every store; handles that objects of the app still hold stay valid. */
    @Resetter
    public static synchronized void reset() {
        // Clears the contents but keeps the list and HANDLES, so an MMKV object held across tests
        // still points at its store, which is now empty.
        for (Map<String, Object> store : STORES) {
            store.clear();
        }
    }

    @Implementation
    protected static String doInitialize(String rootDir, String cacheDir, MMKV.LibLoader loader, MMKVLogLevel logLevel, boolean wantLogReDirecting) {
        // The native setup is skipped; only the rootDir field is set, to the root that was passed
        // in.
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", rootDir);
        return rootDir;
    }

    @Implementation
    protected static synchronized long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath, long expectedCapacity) {
        Long handle = HANDLES.get(mmapID);
        if (handle == null) {
            STORES.add(new LinkedHashMap<>());
            // On the first request for an id a store is appended and its handle is the new list
            // size, so the first id gets 1 and the second gets 2.
            handle = (long) STORES.size();
            HANDLES.put(mmapID, handle);
        }
        return handle;
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        // The default store goes through the same path under the fixed id "mmkv.default", so
        // repeated calls share it.
        return getMMKVWithID("mmkv.default", mode, cryptKey, null, 0);
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        // Every handle passes the process-mode check.
        return true;
    }

    private static synchronized Map<String, Object> store(long handle) {
        // Turns the 1-based handle into a list index; a handle that was never handed out throws
        // IndexOutOfBoundsException.
        return STORES.get((int) handle - 1);
    }

    /**
     * Every write reports success.
     */
    private static boolean put(long handle, String key, Object value) {
        synchronized (ShadowMMKV.class) {
            store(handle).put(key, value);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(long handle, String key, Class<T> type, T defaultValue) {
        Object value;
        synchronized (ShadowMMKV.class) {
            value = store(handle).get(key);
        }
        // Missing keys and values of another type yield the default: a key written with encodeInt
        // and read with decodeLong gives the default, since an Integer is not a Long.
        return type.isInstance(value) ? (T) value : defaultValue;
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        return get(handle, key, Boolean.class, defaultValue);
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        return get(handle, key, Integer.class, defaultValue);
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return put(handle, key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        return get(handle, key, Long.class, defaultValue);
    }

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        return put(handle, key, value);
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float defaultValue) {
        return get(handle, key, Float.class, defaultValue);
    }

    @Implementation
    protected boolean encodeDouble(long handle, String key, double value) {
        return put(handle, key, value);
    }

    @Implementation
    protected double decodeDouble(long handle, String key, double defaultValue) {
        return get(handle, key, Double.class, defaultValue);
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        // A null string removes the key instead of storing null, so containsKey then returns
        // false.
        return value == null ? remove(handle, key) : put(handle, key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        return get(handle, key, String.class, defaultValue);
    }

    @Implementation
    protected boolean encodeSet(long handle, String key, String[] value) {
        // Arrays are copied on the way in and on the way out, so later changes by the caller never
        // reach the stored value.
        return value == null ? remove(handle, key) : put(handle, key, value.clone());
    }

    @Implementation
    protected String[] decodeStringSet(long handle, String key) {
        String[] value = get(handle, key, String[].class, null);
        // A missing key gives null, not an empty array.
        return value == null ? null : value.clone();
    }

    @Implementation
    protected boolean encodeBytes(long handle, String key, byte[] value) {
        return value == null ? remove(handle, key) : put(handle, key, value.clone());
    }

    @Implementation
    protected byte[] decodeBytes(long handle, String key) {
        byte[] value = get(handle, key, byte[].class, null);
        return value == null ? null : value.clone();
    }

    @Implementation
    protected synchronized boolean containsKey(long handle, String key) {
        // Reports the key whatever the type of its value.
        return store(handle).containsKey(key);
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        remove(handle, key);
    }

    /**
     * This method's signature carries no handle, so the handle is read from the real object.
     */
    @Implementation
    protected void removeValuesForKeys(String[] keys) {
        for (String key : keys) {
            remove(handle(), key);
        }
    }

    @Implementation
    protected void clearAll() {
        synchronized (ShadowMMKV.class) {
            // The store stays registered under its id; only its entries go.
            store(handle()).clear();
        }
    }

    private long handle() {
        // Reads the private nativeHandle field of the real MMKV by reflection.
        return ReflectionHelpers.getField(realMMKV, "nativeHandle");
    }

    /**
     * Removing a missing key changes nothing and still returns true.
     */
    private static boolean remove(long handle, String key) {
        synchronized (ShadowMMKV.class) {
            store(handle).remove(key);
        }
        return true;
    }
}
