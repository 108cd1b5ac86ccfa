package com.android.arch.cache;

import java.util.Set;

/**
 * 缓存容器类
 */
@SuppressWarnings("unused")
public interface Cache<K, V> {

    /**
     * 获取
     *
     * @param key key
     */
    V get(K key);

    /**
     * 添加
     *
     * @param key   key
     * @param value value
     */
    V put(K key, V value);

    /**
     * 删除
     *
     * @param key key
     */
    V remove(K key);

    /**
     * 是否包含
     *
     * @param key key
     */
    boolean containsKey(K key);

    /**
     * 所有的key
     */
    Set<K> keySet();

    /**
     * 大小
     */
    int size();

    /**
     * 最大容量大小
     */
    int getMaxSize();

    /**
     * 清除
     */
    void clear();

    /**
     * Takes a CacheType so one factory can build differently typed caches. Both the extras cache
     * and RepositoryManager receive a Factory<String, Object>.
     */
    interface Factory<K, V> {

        /**
         * 构建一个 Cache.
         */
        Cache<K, V> build(CacheType type);
    }
}
