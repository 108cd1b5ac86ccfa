/*
 * Backs a grid of channel checkboxes for one channel group, with each row showing a channel name
 * and whether it is chosen. A row starts checked when its uuid appears in the selected-channel
 * string read from AppContext at construction, or when the channel is marked as followed. Every
 * change to a checkbox goes to the OnTopicSelectListener together with the channel, including the
 * change the adapter makes while binding a checked row.
 */
package com.nortatra.news.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nortatra.news.R;
import com.nortatra.news.app.AppContext;
import com.nortatra.news.entity.Channels;

import java.util.List;

public class SubscriptionDissertationAdapter extends BaseAdapter {
    private OnTopicSelectListener onTopicSelectListener;
    private LayoutInflater mLayoutInflater;
    private List<Channels> mChannelsList;
    /**
     * Read once in the constructor, so later changes in AppContext are not seen until a new
     * adapter is built.
     */
    private String selectedChannelsUuid = null;

    public SubscriptionDissertationAdapter(Context context, List<Channels> mChannelsList) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mChannelsList = mChannelsList;
        selectedChannelsUuid = AppContext.getInstance().getSelectedChannelsUuid();
    }

    @Override
    public int getCount() {
        return mChannelsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mChannelsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataHolder dataHolder;
        // A convertView that already has a DataHolder tag is reused; otherwise a new row is
        // inflated and tagged so the next reuse can skip findViewById.
        if (null != convertView && null != convertView.getTag()) {
            dataHolder = (DataHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(R.layout.rv_item_subscription_dissertation, null);
            dataHolder = this.new DataHolder(convertView);
            convertView.setTag(dataHolder);
        }
        dataHolder.refreshData(mChannelsList.get(position));
        return convertView;
    }

    private class DataHolder {
        private TextView btn_item_nav_dissertation_name;
        private CheckBox btn_item_subscription_dissertation_checkbox;

        public DataHolder(View convertView) {
            initView(convertView);
        }

        public void initView(View convertView) {
            btn_item_nav_dissertation_name = (TextView) convertView.findViewById(R.id.btn_item_subscription_dissertation_name);
            btn_item_subscription_dissertation_checkbox = (CheckBox) convertView.findViewById(R.id.btn_item_subscription_dissertation_checkbox);
        }

        public void refreshData(final Channels channels) {
            btn_item_nav_dissertation_name.setText(channels.getName());
            // Removing the listener before resetting the box to false keeps a reused row from
            // reporting an unchecked event for the channel it showed before.
            btn_item_subscription_dissertation_checkbox.setOnCheckedChangeListener(null);
            btn_item_subscription_dissertation_checkbox.setChecked(false);
            btn_item_subscription_dissertation_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (null != onTopicSelectListener)
                        onTopicSelectListener.onItemSelected(isChecked, channels);
                }
            });
            // && binds tighter than ||, so the test reads as (stored string non-null and
            // containing the uuid) or followed. The check uses String.contains, so the uuid
            // occurring anywhere inside the stored string counts. Because the new listener is
            // already attached, checking the box here calls onItemSelected(true, channels) on
            // every bind of such a row.
            if (null != selectedChannelsUuid && selectedChannelsUuid.contains(channels.getUuid())
                    || channels.isFollowed()) {
                btn_item_subscription_dissertation_checkbox.setChecked(true);
            }
        }
    }

    public interface OnTopicSelectListener {
        void onItemSelected(boolean isChecked, Channels channels);
    }

    /**
     * The field is read whenever a checkbox changes, so a listener set later still gets events
     * from rows that are already bound.
     */
    public void setOnTopicSelectListener(OnTopicSelectListener onTopicSelectListener) {
        this.onTopicSelectListener = onTopicSelectListener;
    }
}
