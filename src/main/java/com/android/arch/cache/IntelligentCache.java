/*
 * Splits storage by key. Keys beginning with KEY_KEEP go to a plain HashMap that never evicts, and
 * all other keys go to an LruCache of the given size. Every operation first routes on the key, so
 * a key always lives in exactly one of the two stores. The combined operations report the union of
 * both.
 */
package com.android.arch.cache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * An LruCache, except that entries whose key starts with {@link #KEY_KEEP} are kept until removed.
 */
public class IntelligentCache<V> implements Cache<String, V> {

    public static final String KEY_KEEP = "Keep=";

    private final Map<String, V> map = new HashMap<>();
    private final Cache<String, V> cache;

    public IntelligentCache(int size) {
        this.cache = new LruCache<>(size);
    }

    private static boolean keep(String key) {
        return key != null && key.startsWith(KEY_KEEP);
    }

    @Override
    public synchronized V get(String key) {
        // A null key is not kept, so it goes to the LRU side.
        return keep(key) ? map.get(key) : cache.get(key);
    }

    @Override
    public synchronized V put(String key, V value) {
        return keep(key) ? map.put(key, value) : cache.put(key, value);
    }

    @Override
    public synchronized V remove(String key) {
        return keep(key) ? map.remove(key) : cache.remove(key);
    }

    @Override
    public synchronized boolean containsKey(String key) {
        return keep(key) ? map.containsKey(key) : cache.containsKey(key);
    }

    @Override
    public synchronized Set<String> keySet() {
        // Builds a new set each call from a copy of the LRU keys plus the kept keys, so the caller
        // gets a snapshot rather than a live view.
        Set<String> set = new HashSet<>(cache.keySet());
        set.addAll(map.keySet());
        return set;
    }

    @Override
    public synchronized int size() {
        return map.size() + cache.size();
    }

    @Override
    public int getMaxSize() {
        // Counts the kept entries on top of the LRU capacity, since they never count against the
        // LRU limit. For example, 3 kept keys and an LRU of 150 report 153.
        return map.size() + cache.getMaxSize();
    }

    @Override
    public synchronized void clear() {
        // Clears both stores, including kept entries, which nothing else evicts.
        cache.clear();
        map.clear();
    }
}
