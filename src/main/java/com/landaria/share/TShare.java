/*
 * Classifies a URL as a share kind by checking its lowercased form against each kind's prefixes,
 * in declaration order.
 */
package com.landaria.share;

/**
 * The share links that the app hands to a native share: Facebook's sharer or share dialog,
 * Twitter's tweet intent, WhatsApp's send link, mailto: and tel:.
 */
public enum TShare {
    FB("https://www.facebook.com/sharer", "https://www.facebook.com/dialog/share", "https://m.facebook.com/sharer"),
    TWITTER("https://twitter.com/intent/tweet", "https://twitter.com/share", "https://x.com/intent/tweet"),
    WHATSAPP("whatsapp://send", "https://api.whatsapp.com/send", "https://wa.me/"),
    EMAIL("mailto:"),
    PHONE("tel:");

    private final String[] prefixes;

    TShare(String... prefixes) {
        this.prefixes = prefixes;
    }

    public static TShare getType(String url) {
        if (url == null) {
            return null;
        }
        String lower = url.toLowerCase();
        // The first matching prefix wins, and null or an unmatched URL yields null; e.g. "TEL:555"
        // lowercases to "tel:555" and gives PHONE.
        for (TShare type : values()) {
            for (String prefix : type.prefixes) {
                if (lower.startsWith(prefix)) {
                    return type;
                }
            }
        }
        return null;
    }
}
