/*
 * Lists channel groups, one row per NavChannel, each with a heading built from the group name and
 * a nested grid of that group's channels. Every row owns a SubscriptionDissertationAdapter over a
 * list that the row refills on each bind, so a reused row shows its new group without needing a
 * new inner adapter. Checkbox changes from every nested grid go to the OnTopicSelectListener held
 * here.
 */
package com.nortatra.news.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortatra.android.commonsdk.widget.AdjustGridView;
import com.nortatra.news.R;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.NavChannel;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionEditAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private List<NavChannel> navChannelList = new ArrayList<>();
    private Activity mContext;
    /**
     * Handed to each inner adapter when its row holder is created, not when the row is bound.
     */
    private SubscriptionDissertationAdapter.OnTopicSelectListener onTopicSelectListener;

    public SubscriptionEditAdapter(Activity mContext, List<NavChannel> navChannelList) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.navChannelList = navChannelList;
    }

    @Override
    public int getCount() {
        return navChannelList.size();
    }

    @Override
    public Object getItem(int position) {
        return navChannelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataHolder dataHolder;
        // Works like the inner adapter's reuse: a tagged convertView keeps its DataHolder, its
        // inner adapter and its channel list.
        if (null != convertView && null != convertView.getTag()) {
            dataHolder = (DataHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(R.layout.rv_item_subscription_edit, null);
            dataHolder = this.new DataHolder(convertView, position);
            convertView.setTag(dataHolder);
        }
        dataHolder.refreshData(navChannelList.get(position), position);
        return convertView;
    }

    private class DataHolder {
        private TextView tv_primary_name;
        private AdjustGridView gv_nav_channel;
        private SubscriptionDissertationAdapter subscriptionDissertationAdapter;
        private boolean firstParmary = true;
        /**
         * Shared by reference with this row's inner adapter, so it must be changed in place; that
         * adapter would never see a replacement list.
         */
        private List<Channels> channelsList = new ArrayList<>();

        public DataHolder(View convertView, int position) {
            initView(convertView, position);
        }

        public void initView(View convertView, int position) {
            tv_primary_name = convertView.findViewById(R.id.tv_primary_name);
            gv_nav_channel = (AdjustGridView) convertView.findViewById(R.id.gv_nav_channel);
            subscriptionDissertationAdapter = new SubscriptionDissertationAdapter(mContext, channelsList);
            // Copies the listener that is set at this moment. Rows created before
            // setOnTopicSelectListener keep null, so the listener must be set before the list
            // builds its rows.
            subscriptionDissertationAdapter.setOnTopicSelectListener(onTopicSelectListener);
            gv_nav_channel.setAdapter(subscriptionDissertationAdapter);
            gv_nav_channel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Channels channels = channelsList.get(position);
                    gv_nav_channel.setEnabled(false);
                    gv_nav_channel.setEnabled(true);
                }
            });
        }

        public void refreshData(NavChannel navChannel, int position) {
            // Clearing and refilling the same list, then calling notifyDataSetChanged, makes the
            // inner grid redraw with this group's channels. For example, a reused row that showed
            // five channels and now gets three shows exactly three.
            channelsList.clear();
            // The group name fills the placeholder in the subscribe_tunnel string resource.
            tv_primary_name.setText(mContext.getString(R.string.subscribe_tunnel, navChannel.getName()));
            channelsList.addAll(navChannel.getChannels());
            subscriptionDissertationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Must run before the rows are first created, because each holder copies this value once when
     * it is built.
     */
    public void setOnTopicSelectListener(SubscriptionDissertationAdapter.OnTopicSelectListener onTopicSelectListener) {
        this.onTopicSelectListener = onTopicSelectListener;
    }
}
