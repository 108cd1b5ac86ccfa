/*
 * Checks the two Cache kinds. LruCache evicts the entry used least recently. IntelligentCache
 * keeps entries whose key starts with KEY_KEEP outside its size limit.
 */
package com.android.arch.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CacheTest {

    @Test
    public void lruCacheEvictsTheEntryUsedLeastRecently() {
        Cache<String, Object> cache = new LruCache<>(2);
        cache.put("a", 1);
        cache.put("b", 2);
        // The get marks "a" as recently used, so with capacity 2 the put of "c" evicts "b".
        cache.get("a");
        cache.put("c", 3);
        assertTrue(cache.containsKey("a"));
        assertFalse(cache.containsKey("b"));
        assertEquals(2, cache.size());
    }

    @Test
    public void intelligentCacheKeepsKeepEntriesBeyondItsSize() {
        Cache<String, Object> cache = new IntelligentCache<>(1);
        cache.put(IntelligentCache.KEY_KEEP + "user", "u");
        cache.put("x", 1);
        // With room for one ordinary entry, "y" evicts "x". The kept entry survives and still
        // counts, so the size is 2.
        cache.put("y", 2);
        assertEquals("u", cache.get(IntelligentCache.KEY_KEEP + "user"));
        assertNull(cache.get("x"));
        assertEquals(2, cache.get("y"));
        assertEquals(2, cache.size());
    }
}
