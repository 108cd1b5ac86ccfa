/*
 * Extends a pull-to-refresh list with load-more paging. Each constructor adds a footer view.
 * Reaching the last item sets a loading flag, shows the footer and calls the load-more listener.
 * The flag makes isRefreshing report true, which blocks further loads until onLoadMoreComplete or
 * onRefreshComplete clears it and hides the footer. Last-item listeners set by callers are stored
 * here and called before the load-more check.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nortatra.news.R;

public class PullAndLoadListView extends PullToRefreshListView {

	private View mFooterView;
	private boolean mIsLoadingMore = false;
	private OnLoadMoreListener mOnLoadMoreListener;

	private OnLastItemVisibleListener onLastItemVisibleListener;

	public PullAndLoadListView(Context context) {
		super(context);
		initComponent(context);
	}

	public PullAndLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initComponent(context);
	}

	public PullAndLoadListView(Context context, Mode mode) {
		super(context, mode);
		initComponent(context);
	}

	public PullAndLoadListView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
		initComponent(context);
	}

	/**
	 * Each constructor calls this after the superclass constructor, because it adds the footer to
	 * getRefreshableView(), which must already exist.
	 */
	public void initComponent(Context context) {
		mFooterView = View.inflate(context, R.layout.view_loading_more, null);
		// 底部视图自行消费点击事件
		mFooterView.setClickable(true);
		mFooterView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		getRefreshableView().addFooterView(mFooterView);
		// 这两句，把原生滑动到最后一个时的监听转至loadMore
		super.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (onLastItemVisibleListener != null) {
					onLastItemVisibleListener.onLastItemVisible();
				}

				// Because isRefreshing also counts mIsLoadingMore, a second last-item event during
				// a load returns here without calling onLoadMore again.
				if (isRefreshing()) {
					return;
				}

				mFooterView.setVisibility(View.VISIBLE);

				mIsLoadingMore = true;
				onLoadMore();
			}
		});
	}

	/**
	 * 判断刷新状态是，要把LoadingMore的状态也一起考虑进去
	 */
	@Override
	public boolean isRefreshing() {
		if (mIsLoadingMore) {
			return true;
		}
		return super.isRefreshing();
	}

	public void onLoadMore() {
		if (mOnLoadMoreListener != null) {
			mOnLoadMoreListener.onLoadMore();
		}
	}

	/**
	 * Callers must call this, or onRefreshComplete, once a load finishes; otherwise mIsLoadingMore
	 * stays true and no later last-item event starts another load.
	 */
	public void onLoadMoreComplete() {
		mIsLoadingMore = false;
		mFooterView.setVisibility(View.GONE);
	}

	@Override
	public void onRefreshComplete() {
		super.onRefreshComplete();
		onLoadMoreComplete();
	}

	/**
	 * 没有loadingMore被interface截取
	 */
	@Override
	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		onLastItemVisibleListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener l) {
		mOnLoadMoreListener = l;
	}

	public void setRefeshVisbilty() {

		mFooterView.setVisibility(View.VISIBLE);

	}

	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

}
