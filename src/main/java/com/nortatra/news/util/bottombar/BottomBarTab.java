/*
 * Builds its content in code: an icon above an 11sp title, filled from the android:icon and
 * android:title attributes. Selection reaches both views through the parent's selected state. The
 * title's colour list and a state-list icon respond to that state.
 */
package com.nortatra.news.util.bottombar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * One tab of a BottomBar, declared in the layout as its child with android:id, android:icon (a
 * drawable whose selected state is the highlighted icon) and android:title; the title darkens
 * while the tab is selected.
 */
public class BottomBarTab extends LinearLayout {

    /**
     * Indexes 0 and 1 of the TypedArray follow this order, icon first and then title.
     */
    private static final int[] ATTRS = {android.R.attr.icon, android.R.attr.title};

    private final ImageView iconView;
    private final TextView titleView;

    public BottomBarTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        titleView.setGravity(Gravity.CENTER);
        // The first matching state set wins, so the selected colour comes first and the empty set
        // catches every other state.
        titleView.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{0xFF151719, 0xFF838383}));
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A missing attribute leaves a null icon or title.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        iconView.setImageDrawable(a.getDrawable(0));
        titleView.setText(a.getText(1));
        // Returns the TypedArray to the system pool; it must not be read after this.
        a.recycle();
    }

    /**
     * Replaces the icon with the pair given, the second shown while the tab is selected.
     */
    public void changeIcon(int normalResId, int selectedResId) {
        StateListDrawable icon = new StateListDrawable();
        Drawable selected = ContextCompat.getDrawable(getContext(), selectedResId);
        // The selected entry goes first because a StateListDrawable uses the first matching state,
        // and the empty set matches everything.
        icon.addState(new int[]{android.R.attr.state_selected}, selected);
        icon.addState(new int[0], ContextCompat.getDrawable(getContext(), normalResId));
        // Replaces the icon the layout attribute set.
        iconView.setImageDrawable(icon);
    }
}
