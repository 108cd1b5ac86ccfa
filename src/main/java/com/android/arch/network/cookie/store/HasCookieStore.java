/*
 * Gives callers access to the CookieStore an implementing class manages.
 */
package com.android.arch.network.cookie.store;

/**
 * 对于需要管理cookie的类，可以实现该接口
 */
public interface HasCookieStore {
    CookieStore getCookieStore();
}
