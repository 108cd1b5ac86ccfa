package com.nortatra.news.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.NavChannel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists each channel group under its name, with a tickable ChannelItem per channel; what is
 * ticked stays ticked as rows scroll and the list reloads.
 */
public class ChannelAdapter extends BaseAdapter {
    private final Context context;
    private final List<NavChannel> groups;
    private final List<Object> rows = new ArrayList<>();
    private final Set<String> checkedUuids = new HashSet<>();
    private ChannelItem.OnCheckedListener onCheckedListener;

    public ChannelAdapter(Context context, List<NavChannel> groups) {
        this.context = context;
        this.groups = groups;
        flatten();
    }

    public void setOnCheckedListener(ChannelItem.OnCheckedListener listener) {
        onCheckedListener = listener;
    }

    private void flatten() {
        rows.clear();
        for (NavChannel group : groups) {
            rows.add(group.getName());
            if (group.getChannels() != null) {
                rows.addAll(group.getChannels());
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        flatten();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof Channels ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        if (!(row instanceof Channels)) {
            TextView header = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            header.setPadding(padding, padding, padding, padding / 2);
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            header.setTypeface(Typeface.DEFAULT_BOLD);
            header.setText(row == null ? "" : row.toString());
            return header;
        }
        final Channels channel = (Channels) row;
        ChannelItem item = convertView instanceof ChannelItem ? (ChannelItem) convertView : new ChannelItem(context);
        item.bind(channel, checkedUuids.contains(channel.getUuid()), (checked, c) -> {
            if (checked) {
                checkedUuids.add(c.getUuid());
            } else {
                checkedUuids.remove(c.getUuid());
            }
            if (onCheckedListener != null) {
                onCheckedListener.onCheckedChanged(checked, c);
            }
        });
        return item;
    }
}
