/*
 * Keeps cookies per request host in an in-memory map and mirrors them in a private
 * SharedPreferences file. Each host key stores a comma-joined list of cookie tokens, and each
 * token has its own prefixed entry holding the serialized cookie as hex. The constructor rebuilds
 * the map from these entries. add and remove write both layers, and get prunes expired cookies
 * while returning those that match the url. All public methods lock on the store.
 */
package com.android.arch.network.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept per host in memory and in SharedPreferences, so they outlive the process.
 * Each host's entry lists its cookie keys; each cookie is stored as a hex string of
 * {@link SerializableHttpCookie}. Expired cookies are dropped when read.
 */
public class PersistentCookieStore implements CookieStore {

    private static final String COOKIE_PREFS = "CookiePrefsFile";
    /**
     * The prefix separates per-cookie entries from per-host token lists, which share one
     * preferences file.
     */
    private static final String COOKIE_NAME_PREFIX = "cookie_";

    /**
     * Host, then token, then cookie. LinkedHashMap keeps insertion order, so a host's joined token
     * list comes out in a stable order.
     */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();
    private final SharedPreferences cookiePrefs;

    public PersistentCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            String host = entry.getKey();
            // Skipping prefixed keys and non-string values leaves only the host entries, whose
            // values are token lists.
            if (host.startsWith(COOKIE_NAME_PREFIX) || !(entry.getValue() instanceof String)) {
                continue;
            }
            Map<String, Cookie> hostCookies = new LinkedHashMap<>();
            for (String name : TextUtils.split((String) entry.getValue(), ",")) {
                // A token with no stored entry gives null and is skipped. This includes
                // non-persistent cookies, which add lists but never writes, so they do not survive
                // a restart.
                Cookie cookie = decodeCookie(cookiePrefs.getString(COOKIE_NAME_PREFIX + name, null));
                if (cookie != null) {
                    hostCookies.put(name, cookie);
                }
            }
            cookies.put(host, hostCookies);
        }
    }

    private static String cookieToken(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain();
    }

    private static boolean isExpired(Cookie cookie) {
        // Both sides are in epoch milliseconds; a cookie whose expiry has just passed counts as
        // expired.
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    @Override
    public synchronized void add(HttpUrl httpUrl, List<Cookie> list) {
        String host = httpUrl.host();
        Map<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new LinkedHashMap<>();
            cookies.put(host, hostCookies);
        }
        SharedPreferences.Editor editor = cookiePrefs.edit();
        for (Cookie cookie : list) {
            String token = cookieToken(cookie);
            // A cookie already expired on arrival removes any stored cookie with the same token
            // from both memory and preferences.
            if (isExpired(cookie)) {
                hostCookies.remove(token);
                editor.remove(COOKIE_NAME_PREFIX + token);
            } else {
                hostCookies.put(token, cookie);
                // Only persistent cookies are written to preferences; session cookies stay in
                // memory only.
                if (cookie.persistent()) {
                    editor.putString(COOKIE_NAME_PREFIX + token, encodeCookie(new SerializableHttpCookie(cookie)));
                }
            }
        }
        // Rewrites the host's token list on every add, even when nothing changed. apply writes
        // asynchronously.
        editor.putString(host, TextUtils.join(",", hostCookies.keySet()));
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl httpUrl) {
        List<Cookie> result = new ArrayList<>();
        // Looks up by exact host, so cookies saved under another host are never returned here,
        // even if their domain would match.
        Map<String, Cookie> hostCookies = cookies.get(httpUrl.host());
        if (hostCookies == null) {
            return result;
        }
        Iterator<Map.Entry<String, Cookie>> it = hostCookies.entrySet().iterator();
        boolean changed = false;
        SharedPreferences.Editor editor = cookiePrefs.edit();
        while (it.hasNext()) {
            Map.Entry<String, Cookie> entry = it.next();
            if (isExpired(entry.getValue())) {
                // Removing through the iterator keeps the loop valid while expired entries are
                // dropped.
                it.remove();
                editor.remove(COOKIE_NAME_PREFIX + entry.getKey());
                changed = true;
            } else if (entry.getValue().matches(httpUrl)) {
                // Cookie.matches checks the url's host, path and scheme against the cookie's
                // domain, path and secure flag.
                result.add(entry.getValue());
            }
        }
        // The host list is rewritten only if something expired, so plain reads do not touch
        // preferences.
        if (changed) {
            editor.putString(httpUrl.host(), TextUtils.join(",", hostCookies.keySet())).apply();
        }
        return result;
    }

    @Override
    public synchronized List<Cookie> getCookies() {
        // Returns every host's cookies without checking expiry, because pruning happens only in
        // get.
        List<Cookie> result = new ArrayList<>();
        for (Map<String, Cookie> hostCookies : cookies.values()) {
            result.addAll(hostCookies.values());
        }
        return result;
    }

    @Override
    public synchronized boolean remove(HttpUrl httpUrl, Cookie cookie) {
        Map<String, Cookie> hostCookies = cookies.get(httpUrl.host());
        String token = cookieToken(cookie);
        // Returns false when the host has never been seen or the cookie's token is not stored for
        // it.
        if (hostCookies == null || hostCookies.remove(token) == null) {
            return false;
        }
        cookiePrefs.edit()
                .remove(COOKIE_NAME_PREFIX + token)
                .putString(httpUrl.host(), TextUtils.join(",", hostCookies.keySet()))
                .apply();
        return true;
    }

    @Override
    public synchronized boolean removeAll() {
        cookies.clear();
        // Clears the whole preferences file, including the host lists and every stored cookie.
        cookiePrefs.edit().clear().apply();
        return true;
    }

    private static String encodeCookie(SerializableHttpCookie cookie) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Serializes the wrapper with Java serialization. On an IOException the method returns
        // null.
        try (ObjectOutputStream out = new ObjectOutputStream(os)) {
            out.writeObject(cookie);
        } catch (IOException e) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Two lowercase hex digits per byte; masking with 0xff turns the byte -1 into 255, which
        // is written as "ff".
        for (byte b : os.toByteArray()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static Cookie decodeCookie(String hex) {
        // Odd-length input cannot be split into byte pairs, so it is rejected, as is a missing
        // entry.
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Parses each pair in base 16 and narrows it to a byte, so "ff" gives 255 and then -1,
            // reversing encodeCookie.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return ((SerializableHttpCookie) in.readObject()).getCookie();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
