/*
 * Backs a list where each row is one NavChannel group: a title, a rhombus marker, and a grid of
 * that group's Channels. getView reuses a tagged DataHolder when a row is recycled and rebinds it
 * with refreshData on every call. A grid tap clears the highlight flag on every channel in every
 * group and highlights the tapped one. It then posts one of two events, chosen by the channel's
 * type, followed by a DrawerCloseEvent. The current channel uuid is pushed into each row's grid
 * adapter when the row is created and again on each rebind.
 */
package com.nortatra.news.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatra.news.R;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.ChannelsChange;
import com.nortatra.news.entity.NavChannel;
import com.nortatra.news.util.GAHelper;

import com.nortatra.news.event.BusProvider;
import com.nortatra.android.commonsdk.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import com.nortatra.android.commonsdk.widget.AdjustGridView;

public class NavigationAdapter extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * The empty list is replaced in the constructor by the caller's list, which is kept by
     * reference.
     */
    private List<NavChannel> navChannelList = new ArrayList<>();
    /**
     * The setter does not refresh rows, so a new uuid reaches visible grids only when getView
     * rebinds them, for example after notifyDataSetChanged.
     */
    private String currentChannelUuid;

    public NavigationAdapter(Activity context, List<NavChannel> navChannelList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.navChannelList = navChannelList;
    }

    public void setCurrentChannelUuid(String currentChannelUuid) {
        this.currentChannelUuid = currentChannelUuid;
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
        DataHolder dataHolder = null;
        // A recycled row that already has a tag is reused as is; otherwise the row is inflated and
        // gets its own holder and grid adapter.
        if (convertView != null && convertView.getTag() != null) {
            dataHolder = (DataHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(R.layout.rv_item_navigation, null);
            dataHolder = new DataHolder(convertView, position);
            convertView.setTag(dataHolder);
        }
        // Runs on both paths, so a recycled row is refilled with the group at its new position.
        dataHolder.refreshData(navChannelList.get(position), position);
        return convertView;
    }


    private class DataHolder {
        /**
         * Handed to the grid adapter at creation, then cleared and refilled on each refresh; the
         * click handler indexes it by grid position.
         */
        private List<Channels> channelsList = new ArrayList<>();
        private AdjustGridView gv_nav_channel;
        private NavDissertationAdapter navChannelAdapter;
        private boolean firstParmary = true;
        private ImageView iv_nav_rhombus;
        private TextView tv_primary_name;

        public DataHolder(View convertView, int position) {
            initView(convertView, position);
        }

        public void initView(View convertView, int mPosition) {
            iv_nav_rhombus = (ImageView) convertView.findViewById(R.id.iv_nav_rhombus);
            tv_primary_name = (TextView) convertView.findViewById(R.id.tv_primary_name);
            gv_nav_channel = (AdjustGridView) convertView.findViewById(R.id.gv_nav_channel);

            navChannelAdapter = new NavDissertationAdapter(mContext, channelsList);
            navChannelAdapter.setCurrentChannelUuid(currentChannelUuid);
            gv_nav_channel.setAdapter(navChannelAdapter);
            gv_nav_channel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid position indexes this holder's channelsList, which holds the group
                    // last bound to this row.
                    Channels channel = channelsList.get(position);
                    GAHelper.trackUserAction("TAP_CHANNEL", channel.getSlug(), null, channel.getUuid());
                    gv_nav_channel.setEnabled(false);
                    // Clearing every channel across all groups leaves exactly one channel
                    // highlighted. Only this row's grid adapter is notified, so other rows redraw
                    // their highlight when they are next rebound.
                    for (NavChannel navChannel : navChannelList) {
                        for (Channels channelsOne : navChannel.getChannels()) {
                            channelsOne.setChangeColor(false);
                        }
                    }
                    channel.setChangeColor(true);
                    navChannelAdapter.notifyDataSetChanged();
                    // A channel of type "primary" is opened by uuid with OpenChannelEvent; any
                    // other type posts a ChannelsChange carrying the whole channel object.
                    if (StringUtils.equals(channel.getType(), "primary"))
                        BusProvider.getInstance().post(new BusEvent.OpenChannelEvent(channel.getUuid()));
                    else
                        BusProvider.getInstance().post(new ChannelsChange(channel));
                    // Posted after the channel event in both branches, so receivers see the
                    // selection before the drawer-close request.
                    BusProvider.getInstance().post(new BusEvent.DrawerCloseEvent());
                    gv_nav_channel.setEnabled(true);
                }
            });
        }

        public void refreshData(NavChannel navChannel, int position) {
            channelsList.clear();
            // The last group hides its rhombus marker. With 3 groups, position 2 meets the check
            // and positions 0 and 1 do not.
            if (position == navChannelList.size() - 1 && navChannelList.size() > 0) {
                iv_nav_rhombus.setVisibility(View.INVISIBLE);
            }
            tv_primary_name.setText(navChannel.getName());
            channelsList.addAll(navChannel.getChannels());
            // Passes the uuid again so a value set after this row was created reaches its grid
            // before the redraw.
            navChannelAdapter.setCurrentChannelUuid(currentChannelUuid);
            navChannelAdapter.notifyDataSetChanged();
        }
    }
}
