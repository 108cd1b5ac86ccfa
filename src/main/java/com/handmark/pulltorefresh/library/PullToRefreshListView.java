/*
 * Builds a plain ListView as the pullable content and judges pull readiness by whether it can
 * still scroll up or down. Its scroll listener records on every scroll whether the end is near,
 * but reports this only when scrolling stops, so the listener fires when the list settles and not
 * on every frame.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/** A ListView that can be pulled at its top and bottom, and tells when its last item comes into view. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    /**
     * Written by onScroll and read when the scroll state goes idle.
     */
    private boolean mLastItemVisible;

    public PullToRefreshListView(Context context) {
        super(context, (AttributeSet) null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode, AnimationStyle.ROTATE);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires on every settle near the end, so scrolling to the bottom again reports
                // again.
                if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible && mOnLastItemVisibleListener != null) {
                    mOnLastItemVisibleListener.onLastItemVisible();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True within one item of the end: first 10, visible 9 and total 20 give 19, which
                // meets 20 - 1. An empty list never counts as at the end.
                mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
