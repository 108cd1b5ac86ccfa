/*
 * Shows one page of the channel center: it loads nav channel groups, keeps the group whose type
 * matches the channelType argument, and lists them in a two-column grid. LoadingAndRetryManager
 * switches between loading, content, empty and retry views around the pull-to-refresh layout.
 * Scroll direction and position are posted as ChannelNavChangeEvent so ChannelCenterFragment
 * collapses or expands its app bar. getChannel relies on loadingAndRetryManager from initListener
 * and on the adapter built in initView.
 */
package com.nortatra.news.ui.channel;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.com.mc.view.ptr.PtrClassicFrameLayout;
import com.nortatra.news.BaseFragment;
import com.nortatra.news.R;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.NavChannel;
import com.nortatra.news.module.ChannelModule;
import com.nortatra.news.ui.adapter.ChannelCenterAdapter;
import com.nortatra.news.ui.custom.scroller.RecyclerViewScrollDetectorImpl;
import com.nortatra.news.ui.custom.scroller.ScrollDirectionListener;
import com.nortatra.news.ui.widget.GridItemDecoration;
import com.nortatra.news.ui.widget.common.CommonEmptyView;
import com.nortatra.news.ui.widget.common.CommonRetryView;
import com.nortatra.news.util.retry.LoadingAndRetryManager;
import com.nortatra.news.util.retry.OnLoadingAndRetryListener;
import com.nortatra.news.util.rxjava.ApiObserver;
import com.nortatra.news.util.rxjava.RetryWithDelay;
import com.nortatra.news.util.rxjava.RxUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import com.nortatra.news.event.BusProvider;
import com.nortatra.android.commonsdk.util.StringUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ChannelTabFragment extends BaseFragment {
    private RecyclerView rv_channel_topic;
    private PtrClassicFrameLayout ptr_channel_topic;
    private ChannelCenterAdapter channelCenterAdapter;
    private LoadingAndRetryManager loadingAndRetryManager;
    /**
     * Owned by this fragment and handed to the adapter; resetChannelListData clears and refills it
     * in place, so the same list instance must be kept.
     */
    private List<Channels> channelsList = new ArrayList<>();
    private String channelType;

    @Override
    protected void trackingScreen() {
    }

    /**
     * The type goes into the arguments Bundle so that it survives fragment re-creation; onCreate
     * reads it back.
     */
    public static ChannelTabFragment getInstance(String channelType) {
        ChannelTabFragment channnelTabFragment = new ChannelTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelType", channelType);
        channnelTabFragment.setArguments(bundle);
        return channnelTabFragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelType = getArguments().getString("channelType");
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_homepage_channel_tab;
    }

    @Override
    protected void initView() {
        rv_channel_topic = (RecyclerView) getView().findViewById(R.id.rv_channel_topic);
        ptr_channel_topic = (PtrClassicFrameLayout) getView().findViewById(R.id.ptr_channel_topic);
        channelCenterAdapter = new ChannelCenterAdapter(getActivity(), channelsList);
        // Two columns per row.
        rv_channel_topic.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_channel_topic.addItemDecoration(new GridItemDecoration(getActivity(), 0, 3, 0xfff2f2f2, null));
        rv_channel_topic.setAdapter(channelCenterAdapter);
    }

    @Override
    protected void initListener() {
        // Empty view for a successful but empty result; the retry view reloads with the loading
        // indicator shown.
        loadingAndRetryManager = LoadingAndRetryManager.generate(ptr_channel_topic, new OnLoadingAndRetryListener() {
            @Override
            public View generateEmptyLayout() {
                CommonEmptyView commonEmptyView = new CommonEmptyView(getActivity());
                commonEmptyView.configure(null, R.string.common_empty_content);
                return commonEmptyView;
            }

            @Override
            public View generateRetryLayout() {
                CommonRetryView commonRetryView = new CommonRetryView(getActivity());
                commonRetryView.configure(null, R.string.common_loading_error, R.string.click_to_reload, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getChannel(true);
                    }
                });
                return commonRetryView;
            }
        });
        // Content is shown at first; getChannel switches to the loading view when it subscribes.
        loadingAndRetryManager.showContent();
        // Converted to pixels and passed to the scroll detector as its threshold.
        final int mScrollThreshold = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        RecyclerViewScrollDetectorImpl scrollDetector = new RecyclerViewScrollDetectorImpl();
        final GridLayoutManager layoutManager = (GridLayoutManager) rv_channel_topic.getLayoutManager();
        scrollDetector.setScrollDirectionListener(new ScrollDirectionListener() {
            @Override
            public void onScrollDown() {
                BusProvider.getInstance().post(new BusEvent.ChannelNavChangeEvent(true));
            }

            @Override
            public void onScrollUp() {
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Upward scrolling collapses the bar only once the first visible item is past
                // index 0, so it stays open while the top row is on screen.
                if (firstVisibleItem > 0) {
                    BusProvider.getInstance().post(new BusEvent.ChannelNavChangeEvent(false));
                }
            }
        });
        scrollDetector.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops with item 0 as the first visible item, the bar is expanded
                // again even after a collapse.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItem == 0) {
                        BusProvider.getInstance().post(new BusEvent.ChannelNavChangeEvent(true));
                    }
                }
            }
        });
        scrollDetector.setScrollThreshold(mScrollThreshold);
        rv_channel_topic.addOnScrollListener(scrollDetector);
    }

    @Override
    protected void initData() {
        getChannel(true);
    }

    /**
     * Chain: network transform, bound to DESTROY, loading view on subscribe when showLoading is
     * true, then RetryWithDelay(3, 1000) before errors reach dealError. A non-empty result fills
     * the list, while null or empty shows the empty view and an error shows the retry view.
     * Exceptions thrown while building the chain are logged to Crashlytics.
     */
    private void getChannel(final boolean showLoading) {
        try {
            ChannelModule.getNavChannel().compose(RxUtils.<List<NavChannel>>networkRequest()).compose(this.<List<NavChannel>>bindUntilEvent(FragmentEvent.DESTROY)).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    if (showLoading) {
                        loadingAndRetryManager.showLoading();
                    }
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3, 1000)).subscribe(new ApiObserver<List<NavChannel>>() {
                @Override
                public void success(List<NavChannel> navChannelList) {
                    if (null != navChannelList && navChannelList.size() > 0) {
                        loadingAndRetryManager.showContent();
                        resetChannelListData(navChannelList);
                    } else {
                        loadingAndRetryManager.showEmpty();
                    }
                }

                @Override
                public void dealError(FailureDTO failureDTO) {
                    super.dealError(failureDTO);
                    loadingAndRetryManager.showRetry();
                }
            });
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Buckets channels by group type "primary" or "secondary" and drops groups of any other type,
     * then replaces channelsList with the bucket for this fragment's type.
     */
    private void resetChannelListData(List<NavChannel> navChannelList) {
        List<Channels> channelChannelsList = new ArrayList<>();
        List<Channels> topicChannelsList = new ArrayList<>();
        if (null != navChannelList && navChannelList.size() > 0) {
            for (NavChannel navChannel : navChannelList) {
                if (StringUtils.equals(navChannel.getType(), "primary")) {
                    channelChannelsList.addAll(navChannel.getChannels());
                } else if (StringUtils.equals(navChannel.getType(), "secondary")) {
                    topicChannelsList.addAll(navChannel.getChannels());
                }
            }
        }
        channelsList.clear();
        // A fragment of type "primary" gets the primary channels; any other value, including
        // "secondary" or null, gets the secondary ones.
        if ("primary".equals(channelType)) {
            channelsList.addAll(channelChannelsList);
            Channels homeChannel = new Channels();
            homeChannel.setSlug("homepage");
            // List.remove compares through Channels.equals and drops at most one element equal to
            // a Channels whose slug is "homepage".
            channelsList.remove(homeChannel);
        } else {
            channelsList.addAll(topicChannelsList);
        }
        // Full refresh, because the whole list was replaced.
        channelCenterAdapter.notifyDataSetChanged();
    }

}
