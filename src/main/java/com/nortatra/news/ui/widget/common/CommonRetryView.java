/*
 * Builds an error placeholder with a retry action. Every constructor inflates view_common_retry
 * and caches its icon, message and button text views. configure then fills them from resource ids
 * and wires the button to a click listener the caller supplies.
 */
package com.nortatra.news.ui.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortatra.news.R;

public class CommonRetryView extends LinearLayout {
    private ImageView ivRetryIcon;
    private TextView tvRetryContent;
    private TextView tvRetryButton;

    public CommonRetryView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_common_retry, this);
        ivRetryIcon = findViewById(R.id.retryIcon);
        tvRetryContent = findViewById(R.id.retryContent);
        tvRetryButton = findViewById(R.id.retryButton);
    }
    /**
     * Each argument is optional: a null icon id or button id hides that view with GONE, and a null
     * message id blanks the text. The listener is attached only when a button id is given, because
     * a hidden button cannot be tapped.
     */
    public void configure(Integer iconResId, Integer contentResId, Integer buttonResId, OnClickListener onRetryListener) {
        if (iconResId != null) {
            ivRetryIcon.setVisibility(VISIBLE);
            ivRetryIcon.setImageResource(iconResId);
        } else {
            ivRetryIcon.setVisibility(GONE);
        }
        if (contentResId != null) {
            tvRetryContent.setText(contentResId);
        } else {
            tvRetryContent.setText("");
        }
        if (buttonResId != null) {
            tvRetryButton.setVisibility(VISIBLE);
            tvRetryButton.setText(buttonResId);
            if (onRetryListener != null) {
                // The anonymous wrapper just forwards the tapped button view to onRetryListener.
                tvRetryButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRetryListener.onClick(view);
                    }
                });
            }
        }
        else {
            tvRetryButton.setVisibility(GONE);
        }
    }


    public CommonRetryView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonRetryView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
}
