/*
 * Loads typefaces from the app's assets and keeps them in a static map keyed by asset path, so a
 * font that loaded once is reused. Failed loads are not cached and are retried on the next call.
 * initFontCache warms the two bundled fonts on a background executor, and later getters find them
 * in the map.
 */
package com.nortatra.news.app;

import android.graphics.Typeface;

import com.android.arch.context.DFContextPotion;
import com.android.arch.util.ArchUtil;

import java.util.HashMap;

public class FontCache {
    private static final HashMap<String, Typeface> fontCache = new HashMap<>();

    public static final String FontFZYaSong = "fonts/FZYaSong.ttf";
    public static final String FontSongTi = "fonts/Songti.ttc";

    /**
     * Returns null when the asset cannot be loaded; nothing is stored in that case, so the next
     * call tries again.
     */
    public static Typeface getTypeface(String fontPath) {
        Typeface tf = fontCache.get(fontPath);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(AppContext.getInstance().getAssets(), fontPath);
            } catch (Exception e) {
                return null;
            }
            fontCache.put(fontPath, tf);
        }
        return tf;
    }

    /**
     * Same lookup as getTypeface, fixed to the FZYaSong asset path.
     */
    public static Typeface getTypefaceFontFZYaSong() {
        Typeface tf = fontCache.get(FontFZYaSong);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(AppContext.getInstance().getAssets(), FontFZYaSong);
            } catch (Exception e) {
                return null;
            }
            fontCache.put(FontFZYaSong, tf);
        }
        return tf;
    }

    /**
     * Same lookup as getTypeface, fixed to the Songti asset path.
     */
    public static Typeface getTypefaceFontSongTi() {
        Typeface tf = fontCache.get(FontSongTi);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(AppContext.getInstance().getAssets(), FontSongTi);
            } catch (Exception e) {
                return null;
            }
            fontCache.put(FontSongTi, tf);
        }
        return tf;
    }


    /**
     * Runs on the app component's executor so reading the font files does not block the caller.
     */
    public static void initFontCache() {
        ArchUtil.ofAppComponent(DFContextPotion.currentApplication).executorService().execute(new Runnable() {
            @Override
            public void run() {
                getTypefaceFontFZYaSong();
                getTypefaceFontSongTi();
            }
        });
    }

}
