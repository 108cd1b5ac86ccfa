/*
 * View helpers: visibility and click calls that tolerate null, a one-shot pre-draw hook, and
 * applying a Dimensions object to a view's size, margins and padding. Each Dimensions getter
 * receives the view's current value and returns the value to use, which is how unset entries keep
 * what the view already had.
 */
package com.landaria.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

public class UViews {

    public interface IOnPreDawListener {
        void onPreDraw(View view);
    }

    public static int getColor(Context ctx, int colorResId) {
        return ContextCompat.getColor(ctx, colorResId);
    }

    public static void makeGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void makeVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void simulateClick(View view) {
        if (view != null) {
            view.performClick();
        }
    }

    /**
     * Calls the listener once, just before the view is next drawn, when it has its size.
     */
    public static void waitForOnPreDraw(final View view, final IOnPreDawListener listener) {
        // The listener removes itself before calling back, so it fires only once. Returning true
        // lets that draw go ahead.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                listener.onPreDraw(view);
                return true;
            }
        });
    }

    /**
     * Applies the set margins, size and paddings; the unset ones keep the view's values.
     */
    public static void setDimensions(View view, Dimensions d) {
        if (view == null || d == null) {
            return;
        }
        // LayoutParams is null until the view has been given some, for example before it is added
        // to a parent; then only the padding changes. Margins apply only to MarginLayoutParams;
        // other params get just width and height.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = d.getWidth(params.width);
            params.height = d.getHeight(params.height);
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
                m.setMargins(d.getLeftMargin(m.leftMargin), d.getTopMargin(m.topMargin),
                        d.getRightMargin(m.rightMargin), d.getBottomMargin(m.bottomMargin));
            }
            // Setting the params back requests a new layout, so the changed sizes take effect.
            view.setLayoutParams(params);
        }
        view.setPadding(d.getLeftPadding(view.getPaddingLeft()), d.getTopPadding(view.getPaddingTop()),
                d.getRightPadding(view.getPaddingRight()), d.getBottomPadding(view.getPaddingBottom()));
    }
}
