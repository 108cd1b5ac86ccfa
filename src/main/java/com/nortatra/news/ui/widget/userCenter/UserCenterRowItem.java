/*
 * Custom row view that inflates its own layout into this vertical, clickable LinearLayout, reads a
 * title and an initial red-dot flag from XML attributes, and then lets callers change the title,
 * the right-hand label and the dot's visibility at run time.
 */
package com.nortatra.news.ui.widget.userCenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortatra.news.R;

public class UserCenterRowItem extends LinearLayout {

    private TextView tvTitleLabel;
    private View vRedDot;
    private TextView tvRightLabel;

    public UserCenterRowItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public UserCenterRowItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Must run before any setter, because the setters use the child views found here. A missing
     * title attribute yields a null title, and a missing flag leaves the dot hidden.
     */
    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_user_center_row, this);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setClickable(true);
        tvTitleLabel = findViewById(R.id.tvTitleLabel);
        vRedDot = findViewById(R.id.vRedDot);
        tvRightLabel = findViewById(R.id.tvRightLabel);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.UserCenterRowView);
        // index 1: title text, index 0: red dot visibility
        String title = ta.getString(1);
        boolean redDotVisibility = ta.getBoolean(0, false);

        tvTitleLabel.setText(title);

        if (redDotVisibility) {
            vRedDot.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the dot's space in the layout, so toggling it does
            // not shift the other views.
            vRedDot.setVisibility(INVISIBLE);
        }

        ta.recycle();

    }

    public void setRedDotVisibility(int visibility) {
        vRedDot.setVisibility(visibility);
    }

    public void setRightLabelText(String text) {
        tvRightLabel.setText(text);
    }

    public void setTitleLabel(String titleLabel) {
        tvTitleLabel.setText(titleLabel);
    }
}
