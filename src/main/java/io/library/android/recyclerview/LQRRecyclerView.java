/*
 * A RecyclerView that falls back to a vertical LinearLayoutManager and forwards its scroll
 * callbacks to one optional listener. setAdapter unwraps an LQRAdapterForRecyclerView and shows
 * its header-and-footer adapter instead. moveToPosition jumps so the item sits at the top where
 * the layout manager allows it, and smoothMoveToPosition animates and ignores negative positions.
 */
package io.library.android.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.adapter.LQRAdapterForRecyclerView;

/**
 * RecyclerView with a vertical list layout by default. An LQRAdapterForRecyclerView is shown
 * through its header and footer wrapper. While loading more is off, a pull-to-refresh parent
 * starts no load-more on it.
 */
public class LQRRecyclerView extends RecyclerView {

    public interface OnScrollListenerExtension {
        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }

    private boolean mLoadingMoreEnabled = true;
    private OnScrollListenerExtension mOnScrollListenerExtension;

    public LQRRecyclerView(Context context) {
        this(context, null);
    }

    public LQRRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LQRRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // RecyclerView may already have set a layout manager from the XML attributes in its
        // constructor. The vertical list is the fallback only when none was given.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
        // A single internal scroll listener forwards to mOnScrollListenerExtension when it is set.
        // Changing the extension therefore needs no re-registration, and setting it to null stops
        // forwarding.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mOnScrollListenerExtension != null) {
                    mOnScrollListenerExtension.onScrolled(recyclerView, dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mOnScrollListenerExtension != null) {
                    mOnScrollListenerExtension.onScrollStateChanged(recyclerView, newState);
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof LQRAdapterForRecyclerView) {
            // The view holds the wrapper adapter, not the one passed in, so getAdapter returns the
            // header-and-footer adapter.
            super.setAdapter(((LQRAdapterForRecyclerView<?>) adapter).getHeaderAndFooterAdapter());
        } else {
            super.setAdapter(adapter);
        }
    }

    public void setOnScrollListenerExtension(OnScrollListenerExtension listener) {
        mOnScrollListenerExtension = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
    }

    public boolean isLoadingMoreEnabled() {
        return mLoadingMoreEnabled;
    }

    public void loadMoreComplete() {
    }

    public void moveToPosition(int position) {
        LayoutManager lm = getLayoutManager();
        // With a LinearLayoutManager the item is pinned to the top edge (offset 0).
        // scrollToPosition on its own only makes the item visible somewhere on screen.
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
        } else {
            scrollToPosition(position);
        }
    }

    public void smoothMoveToPosition(int position) {
        // Negative positions are ignored. Positions past the end are passed on as they are.
        if (position >= 0) {
            smoothScrollToPosition(position);
        }
    }
}
