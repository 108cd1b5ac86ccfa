/*
 * Base for the salon discussion pages. Subclasses supply the list operations, while this class
 * ties bus registration to window attachment: it registers in onAttachedToWindow and unregisters
 * in onDetachedFromWindow.
 */
package com.nortatra.news.ui.widget.salon;

import android.content.Context;
import android.widget.RelativeLayout;

import com.nortatra.news.entity.SalonDiscussion;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * A page of the salon discussion pager; it is on the event bus while it is attached to a window.
 */
public abstract class BaseSalonDiscussionPagerItem extends RelativeLayout {

    public BaseSalonDiscussionPagerItem(Context context) {
        super(context);
    }

    public abstract void setDiscussionList(List<SalonDiscussion> discussionList);

    public abstract void loadMoreCommentData();

    public abstract void changeCommentLineSpacing(int mSpacingAdd);

    public abstract void refreshCommentData();

    public abstract void addDiscussion(SalonDiscussion comment);

    public abstract void addDiscussion(SalonDiscussion discussion, int pos);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check skips registering again if the page is attached a second time while it is
        // still registered.
        if (!BusProvider.getInstance().isRegistered(this)) {
            BusProvider.getInstance().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        BusProvider.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * An empty handler for BusEvent that subclasses may override to react to bus events.
     */
    @Subscribe
    public void onEvent(BusEvent event) {
    }
}
