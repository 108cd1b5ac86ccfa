/*
 * Lets the user pick channels to subscribe to and sends the picked UUIDs back to the caller. The
 * channel list comes from ChannelModule and is refilled in place into the list the adapter was
 * built with. Check events from the adapter add or remove UUIDs in selectedUuids. Confirm joins
 * those UUIDs with commas and posts them via addSubscribeTopic. On success it returns the same
 * string as the "selectedChannelsUuid" extra with RESULT_OK and finishes.
 */
package com.nortatra.news.ui.subscription;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.nortatra.android.commonres.util.UIHelper;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.entity.NavChannel;
import com.nortatra.news.module.ChannelModule;
import com.nortatra.news.module.SubscribeTopicModule;
import com.nortatra.news.ui.adapter.ChannelAdapter;
import com.nortatra.news.ui.adapter.ChannelItem;
import com.nortatra.news.ui.base.BaseActivity;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.ViewUtils;
import com.nortatra.news.util.rx.ResultObserver;
import com.nortatra.news.util.rxjava.RxUtils;

import io.galvafen.library.mvp.R;
import com.nortatra.android.commonsdk.util.RxLifecycleUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SubscribeTopicsEditActivity extends BaseActivity implements View.OnClickListener {
    private ListView channelList;
    private ChannelAdapter channelAdapter;
    /**
     * The adapter was constructed with this list, so loadChannels clears and refills it in place
     * and then calls notifyDataSetChanged.
     */
    private List<NavChannel> channels = new ArrayList<>();
    private ImageView backButton;
    private TextView confirmButton;
    /**
     * UUIDs in the order they were checked. The confirm handler turns them into selectedUuidsText.
     */
    private List<String> selectedUuids = new ArrayList<>();
    /**
     * Kept as a field because the success callback reads the string that was sent, to decide on
     * the toast and to fill the result extra.
     */
    private String selectedUuidsText = "";

    private void loadChannels() {
        ChannelModule.getNavChannel()
                .compose(RxUtils.networkRequest())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // A loading toast is shown when the request is subscribed.
                        UIHelper.toastMessage(SubscribeTopicsEditActivity.this, R.string.loading);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new ResultObserver<List<NavChannel>>(true) {
                    @Override
                    public void onSuccess(List<NavChannel> navChannels) {
                        UIHelper.hideLoading();
                        // A null or empty response leaves any channels already shown unchanged.
                        if (navChannels != null && navChannels.size() > 0) {
                            channels.clear();
                            channels.addAll(navChannels);
                            channelAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailure(FailureDTO failure) {
                        super.onFailure(failure);
                        UIHelper.hideLoading();
                    }
                });
    }

    @Override
    protected void trackingScreen() {
        GAHelper.trackScreen("CHANNEL_SUBSCRIPTION_EDIT", null, null);
    }

    @Override
    public void initData() {
        loadChannels();
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        channelList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public void initView() {
        ViewUtils.adjustForStatusBar(this, findViewById(R.id.top_bar));
        backButton = findViewById(R.id.back_button);
        confirmButton = findViewById(R.id.confirm_button);
        channelList = findViewById(R.id.channel_list);
        channelAdapter = new ChannelAdapter(this, channels);
        channelAdapter.setOnCheckedListener(new ChannelItem.OnCheckedListener() {
            @Override
            public void onCheckedChanged(boolean checked, Channels channel) {
                if (checked) {
                    GAHelper.trackUserAction("TAP_ADD_CHANNEL_SUBSCRIPTION", channel.getSlug(), null, channel.getUuid());
                    // Adding on check and removing on uncheck uses List.remove(Object), which
                    // deletes only the first equal UUID.
                    selectedUuids.add(channel.getUuid());
                } else {
                    GAHelper.trackUserAction("TAP_REMOVE_CHANNEL_SUBSCRIPTION", channel.getSlug(), null, channel.getUuid());
                    selectedUuids.remove(channel.getUuid());
                }
            }
        });
        channelList.setAdapter(channelAdapter);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_subscribe_topics_edit;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_button) {
            GAHelper.trackUserAction("CHANNEL_SUBSCRIPTION_EDIT_TAP_CLOSE", null, null, null);
            finish();
        } else if (id == R.id.confirm_button) {
            GAHelper.trackUserAction("CHANNEL_SUBSCRIPTION_EDIT_TAP_CONFIRM", null, null, null);
            // With nothing selected, the empty string is sent.
            selectedUuidsText = "";
            // Each UUID is followed by a comma and the last comma is cut off: ["a", "b"] builds
            // "a,b," and the substring gives "a,b".
            if (selectedUuids.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (String selectedUuid : selectedUuids) {
                    sb.append(selectedUuid).append(",");
                }
                selectedUuidsText = sb.substring(0, sb.lastIndexOf(","));
            }
            // The button is disabled while the request is pending to block a second submit, and
            // both callbacks re-enable it.
            confirmButton.setEnabled(false);
            SubscribeTopicModule.addSubscribeTopic(selectedUuidsText).as(RxLifecycleUtils.bindUntilEvent(SubscribeTopicsEditActivity.this, Lifecycle.Event.ON_DESTROY)).subscribe(new ResultObserver<String>(true) {
                @Override
                public void onSuccess(String s) {
                    confirmButton.setEnabled(true);
                    // The success toast appears only when at least one channel was selected. An
                    // empty selection still returns RESULT_OK.
                    if (!TextUtils.isEmpty(selectedUuidsText))
                        UIHelper.toastMessage(SubscribeTopicsEditActivity.this.getApplicationContext(),R.string.subscribe_success);
                    // This key matches the extra the list activity reads in onActivityResult,
                    // where RESULT_OK causes a reload from page 1.
                    Intent intent = new Intent().putExtra("selectedChannelsUuid", selectedUuidsText);
                    SubscribeTopicsEditActivity.this.setResult(Activity.RESULT_OK, intent);
                    SubscribeTopicsEditActivity.this.finish();
                }

                @Override
                public void onFailure(FailureDTO failure) {
                    super.onFailure(failure);
                    confirmButton.setEnabled(true);
                    // On failure the screen stays open with the same selection, so the user can
                    // confirm again.
                    UIHelper.toastMessage(SubscribeTopicsEditActivity.this.getApplicationContext(),R.string.subscribe_failed);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
