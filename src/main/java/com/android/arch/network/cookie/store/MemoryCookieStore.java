/*
 * Keeps cookies in memory only, grouped by URL host alone; scheme, path and port play no part in
 * the key.
 */
package com.android.arch.network.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieStore implements CookieStore {

    /**
     * Maps host name to that host's cookie list; get() hands out these live lists.
     */
    private final HashMap<String, List<Cookie>> allCookies = new HashMap<>();

    @Override
    public void add(HttpUrl httpUrl, List<Cookie> list) {
        // For a known host, stored cookies sharing a name with any incoming cookie are removed,
        // then all incoming ones appended. For example, stored [a=1, b=2] plus [b=3] gives [a=1,
        // b=3]. Duplicate names within the incoming list are all kept.
        List<Cookie> cookies = this.allCookies.get(httpUrl.host());
        if (cookies != null) {
            Iterator<Cookie> newIte = list.iterator();
            while (newIte.hasNext()) {
                String name = newIte.next().name();
                if (name != null) {
                    // Drop stored cookies that carry the same name as the new one
                    Iterator<Cookie> oldIte = cookies.iterator();
                    while (oldIte.hasNext()) {
                        String name2 = oldIte.next().name();
                        if (name2 != null && name.equals(name2)) {
                            oldIte.remove();
                        }
                    }
                }
            }
            cookies.addAll(list);
            return;
        }
        // The caller's list itself is stored, not copied, so later adds for this host append to
        // that same list.
        this.allCookies.put(httpUrl.host(), list);
    }

    @Override
    public List<Cookie> get(HttpUrl httpUrl) {
        List<Cookie> list = this.allCookies.get(httpUrl.host());
        if (list != null) {
            return list;
        }
        // An unknown host gets an empty list that is also stored, so changes to it show up in
        // later lookups.
        list = new ArrayList<>();
        this.allCookies.put(httpUrl.host(), list);
        return list;
    }

    @Override
    public List<Cookie> getCookies() {
        List<Cookie> cookies = new ArrayList<>();
        for (String str : this.allCookies.keySet()) {
            cookies.addAll(this.allCookies.get(str));
        }
        return cookies;
    }

    @Override
    public boolean remove(HttpUrl httpUrl, Cookie cookie) {
        List<Cookie> list = this.allCookies.get(httpUrl.host());
        if (cookie != null && list != null) {
            return list.remove(cookie);
        }
        return false;
    }

    @Override
    public boolean removeAll() {
        this.allCookies.clear();
        return true;
    }
}
