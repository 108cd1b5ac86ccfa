/*
 * Adds nothing to ScrollIndicatorView. Both constructors pass straight to it, so tabs, selection
 * and the bar behave exactly as they do there.
 */
package io.library.android.indicator;

import android.content.Context;
import android.util.AttributeSet;

/** A horizontally scrolling tab row, as ScrollIndicatorView. */
public class RecyclerIndicatorView extends ScrollIndicatorView {

    public RecyclerIndicatorView(Context context) {
        super(context);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
