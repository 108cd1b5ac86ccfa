/*
 * Computes one colour from the alpha and uses it for both the text and the compound drawable tint,
 * starting fully unselected.
 */
package com.nortatra.news.ui.widget.tabitem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.TextViewCompat;

/**
 * A bottom tab (icon above, title below) whose colour goes from unselected grey at alpha 0 to the
 * selected dark tone at alpha 1, so tabs can crossfade as the pager scrolls.
 */
public class TabItem extends AppCompatTextView {
    private static final int COLOR_NORMAL = 0xFF838383;
    private static final int COLOR_SELECTED = 0xFF151719;

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabAlpha(0);
    }

    public void setTabAlpha(float alpha) {
        // The alpha is clamped to 0..1 first. A value of 0.5 gives the halfway blend of the two
        // constants, and 2 counts as 1.
        int color = ColorUtils.blendARGB(COLOR_NORMAL, COLOR_SELECTED, Math.max(0f, Math.min(1f, alpha)));
        setTextColor(color);
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color));
    }
}
