/*
 * A reusable placeholder layout for empty states: every constructor inflates view_common_empty
 * into this LinearLayout and caches its icon and text views, and configure then chooses the icon
 * and text to show.
 */
package com.nortatra.news.ui.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortatra.news.R;

public class CommonEmptyView extends LinearLayout {
    private ImageView ivEmptyIcon;
    private TextView ivEmptyContent;

    public CommonEmptyView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_common_empty, this);
        ivEmptyIcon = findViewById(R.id.emptyIcon);
        ivEmptyContent = findViewById(R.id.emptyContent);
    }
    /**
     * A null icon id hides the icon with GONE, so it takes no space, while a null content id only
     * blanks the text and leaves that view in place. Call this after construction, because init
     * must already have found both child views.
     */
    public void configure(Integer iconResId, Integer contentResId) {
        if (iconResId != null) {
            ivEmptyIcon.setVisibility(VISIBLE);
            ivEmptyIcon.setImageResource(iconResId);
        } else {
            ivEmptyIcon.setVisibility(GONE);
        }
        if (contentResId != null) {
            ivEmptyContent.setText(contentResId);
        } else {
            ivEmptyContent.setText("");
        }
    }


    public CommonEmptyView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonEmptyView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
}
