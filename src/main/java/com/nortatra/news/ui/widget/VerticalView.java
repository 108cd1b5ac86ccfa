/*
 * ScrollView subclass whose two constructors both call initView, which does nothing, so it behaves
 * like a plain ScrollView.
 */
package com.nortatra.news.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class VerticalView extends ScrollView {

    public VerticalView(Context context) {
        super(context);
        initView();
    }

    public VerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

    }
}
