/*
 * Resolves the title text and the icon from resource ids once, at construction, so a TitlePopup
 * row only reads the final fields.
 */
package com.nortatra.news.ui.widget.TitleMenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * One entry of a TitlePopup: a title and an optional icon (-1 for none).
 */
public class ActionItem {
    public final CharSequence mTitle;
    public final Drawable mDrawable;

    public ActionItem(Context context, int titleId, int drawableId) {
        mTitle = context.getText(titleId);
        // The value -1 skips the lookup and leaves the icon null.
        mDrawable = drawableId == -1 ? null : ContextCompat.getDrawable(context, drawableId);
    }
}
