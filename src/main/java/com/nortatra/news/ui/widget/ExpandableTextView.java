/*
 * Wraps a content text and a toggle view that are found by id after inflation. Every text change
 * or click runs apply. It first lets the text take all its lines, then after layout hides the
 * toggle for short text or cuts long collapsed text to six lines. The collapsed flag is the only
 * state. When an adapter passes its array and position, each click writes the flag back there, so
 * a recycled row shows the state of its own position.
 */
package com.nortatra.news.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortatra.news.R;

/**
 * Text cut to a few lines, with a toggle below it (children expandable_text and expand_collapse)
 * that shows it whole and cuts it again. In a list, the state of each position is kept in the
 * array the adapter hands in.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    private static final int MAX_COLLAPSED_LINES = 6;

    private TextView contentTv;
    private TextView toggleView;
    private boolean collapsed = true;
    private SparseBooleanArray collapsedStatus;
    private int position;
    private OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children must be in the inflated layout; a missing id leaves a null view and the
        // listener calls below throw.
        contentTv = findViewById(R.id.expandable_text);
        toggleView = findViewById(R.id.expand_collapse);
        toggleView.setOnClickListener(this);
        contentTv.setOnClickListener(this);
    }

    public TextView getContentTv() {
        return contentTv;
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    public void setText(CharSequence text) {
        contentTv.setText(text);
        apply();
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        // Positions not yet in the array start collapsed. Without an array, setText(text) alone
        // keeps whatever flag the view already has.
        collapsed = collapsedStatus.get(position, true);
        setText(text);
    }

    @Override
    public void onClick(View v) {
        // Clicks on either child do nothing while the toggle is hidden, so text that fits cannot
        // be flipped.
        if (toggleView.getVisibility() != View.VISIBLE) {
            return;
        }
        collapsed = !collapsed;
        if (collapsedStatus != null) {
            collapsedStatus.put(position, collapsed);
        }
        apply();
        if (listener != null) {
            // The listener gets the new state as expanded, the opposite of the collapsed flag.
            listener.onExpandStateChanged(contentTv, !collapsed);
        }
    }

    private void apply() {
        // Max lines are lifted first so that getLineCount reflects the whole text. The check is
        // posted because the count is known only after layout. With 10 lines and collapsed, the
        // toggle shows and max lines drop to 6; with 4 lines the toggle is gone.
        contentTv.setMaxLines(Integer.MAX_VALUE);
        contentTv.post(() -> {
            boolean tooLong = contentTv.getLineCount() > MAX_COLLAPSED_LINES;
            toggleView.setVisibility(tooLong ? View.VISIBLE : View.GONE);
            toggleView.setText(collapsed ? "\u25BC" : "\u25B2");
            if (tooLong && collapsed) {
                contentTv.setMaxLines(MAX_COLLAPSED_LINES);
            }
        });
    }
}
