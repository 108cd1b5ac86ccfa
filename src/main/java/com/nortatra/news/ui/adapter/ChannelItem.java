package com.nortatra.news.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortatra.news.entity.Channels;

/**
 * A row of the subscription editor: a channel's name and a box that ticks it on or off.
 */
public class ChannelItem extends LinearLayout {

    public interface OnCheckedListener {
        void onCheckedChanged(boolean checked, Channels channel);
    }

    private final TextView nameView;
    private final CheckBox checkBox;

    public ChannelItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        checkBox = new CheckBox(context);
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> checkBox.toggle());
    }

    public void bind(final Channels channel, boolean checked, final OnCheckedListener listener) {
        nameView.setText(channel.getName());
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener((button, isChecked) -> {
            if (listener != null) {
                listener.onCheckedChanged(isChecked, channel);
            }
        });
    }
}
