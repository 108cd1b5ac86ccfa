/*
 * Puts adapter-made tabs in a horizontal LinearLayout inside a scroll view and keeps three things
 * in step: which tab is selected, how far the row is scrolled, and where the bar is drawn.
 * setCurrentItem snaps all three to one tab. onPageScrolled moves the scroll and the bar part-way
 * towards the next tab by the pager's offset. dispatchDraw reads mScrollPosition and mScrollOffset
 * to place the bar after the tabs are drawn. A tab click goes through setCurrentItem before the
 * item-selected listener hears of it. The transition listener gets a select fraction per tab: 1
 * for the selected tab and 0 for the rest.
 */
package io.library.android.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs in a horizontally scrolling row; the selected tab is scrolled into the middle and the
 * scroll bar is drawn under it, moving with the pager between tabs.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final LinearLayout mTabs;
    private IndicatorAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnTransitionListener mOnTransitionListener;
    private ScrollBar mScrollBar;
    /**
     * Stays -1 until a tab is selected, and getCurrentItem returns it unchanged, so callers see -1
     * before the first build with tabs.
     */
    private int mSelected = -1;
    /**
     * Together with mScrollOffset, this is the tab the bar starts from and the fraction (0 to 1)
     * it has moved towards the next tab. setCurrentItem sets the offset to 0, and onPageScrolled
     * sets both.
     */
    private int mScrollPosition;
    private float mScrollOffset;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the row to at least the view's width, so a short row still spans the whole
        // view.
        setFillViewport(true);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        // The row is the only direct child, which is all a HorizontalScrollView allows.
        addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        mAdapter = adapter;
        buildTabs();
    }

    @Override
    public IndicatorAdapter getIndicatorAdapter() {
        return mAdapter;
    }

    /**
     * Passes each old child to the adapter as the convert view for the same index so it can reuse
     * it, then adds whatever comes back. Every tab gets a new click listener holding its own
     * index, and any layout params that are not LinearLayout params are replaced with wrap-width,
     * match-height ones.
     */
    private void buildTabs() {
        List<View> old = new ArrayList<>();
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            old.add(mTabs.getChildAt(i));
        }
        mTabs.removeAllViews();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View convert = i < old.size() ? old.get(i) : null;
            View tab = mAdapter.getView(i, convert, mTabs);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before setCurrentItem overwrites mSelected, so the listener gets the
                    // previously selected index.
                    int pre = mSelected;
                    setCurrentItem(position, true);
                    if (mOnItemSelectedListener != null) {
                        mOnItemSelectedListener.onItemSelected(v, position, pre);
                    }
                }
            });
            ViewGroup.LayoutParams lp = tab.getLayoutParams();
            if (!(lp instanceof LinearLayout.LayoutParams)) {
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            mTabs.addView(tab, lp);
        }
        // Clamps the selection to the new count. With 5 tabs and tab 4 selected, a rebuild to 3
        // tabs selects tab 2. With 0 tabs it becomes -1, and setCurrentItem(0) below then returns
        // without a change.
        if (mSelected >= count) {
            mSelected = count - 1;
        }
        // Math.max turns -1 into 0, so the first build with tabs selects the first one without
        // animation.
        setCurrentItem(Math.max(mSelected, 0), false);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        int count = mTabs.getChildCount();
        // An out-of-range index, including -1, leaves the selection, scroll and bar as they were.
        if (item < 0 || item >= count) {
            return;
        }
        mSelected = item;
        mScrollPosition = item;
        mScrollOffset = 0;
        for (int i = 0; i < count; i++) {
            View tab = mTabs.getChildAt(i);
            tab.setSelected(i == item);
            if (mOnTransitionListener != null) {
                // Every tab is told its fraction, not only the old and new selection, so all
                // styles are reset to exactly 1 or 0.
                mOnTransitionListener.onTransition(tab, i, i == item ? 1 : 0);
            }
        }
        scrollToTab(item, 0, anim);
        invalidate();
    }

    @Override
    public int getCurrentItem() {
        return mSelected;
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        mOnTransitionListener = listener;
        // Re-applies the current selection so the new listener styles the tabs at once. While
        // mSelected is -1 this does nothing.
        setCurrentItem(mSelected, false);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        mScrollBar = scrollBar;
        invalidate();
    }

    @Override
    public View getItemView(int position) {
        return position >= 0 && position < mTabs.getChildCount() ? mTabs.getChildAt(position) : null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        // An offset of 0 leaves the tab styles as they are and only moves the scroll and the bar.
        if (mOnTransitionListener != null && positionOffset > 0) {
            View current = getItemView(position);
            View next = getItemView(position + 1);
            if (current != null) {
                // The two neighbours split the fraction: at offset 0.25 the current tab gets 0.75
                // and the next one gets 0.25.
                mOnTransitionListener.onTransition(current, position, 1 - positionOffset);
            }
            if (next != null) {
                mOnTransitionListener.onTransition(next, position + 1, positionOffset);
            }
        }
        scrollToTab(position, positionOffset, false);
        invalidate();
    }

    private void scrollToTab(int position, float offset, boolean smooth) {
        View tab = getItemView(position);
        if (tab == null) {
            return;
        }
        // Aims the tab's centre, blended towards the next tab's centre by the offset, at the
        // middle of the view. Example: centres 300 and 500 at offset 0.5 give 400, and a view 360
        // wide scrolls to x = 220. HorizontalScrollView clamps x to its scroll range.
        int center = tab.getLeft() + tab.getWidth() / 2;
        View next = getItemView(position + 1);
        if (next != null && offset > 0) {
            center += (int) ((next.getLeft() + next.getWidth() / 2 - center) * offset);
        }
        int x = center - getWidth() / 2;
        if (smooth) {
            smoothScrollTo(x, 0);
        } else {
            scrollTo(x, 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The tabs are drawn first so the bar is painted over them.
        super.dispatchDraw(canvas);
        View tab = getItemView(mScrollPosition);
        if (mScrollBar == null || tab == null) {
            return;
        }
        View bar = mScrollBar.getSlideView();
        int width = mScrollBar.getWidth(tab);
        int height = mScrollBar.getHeight(tab);
        // Centres a bar of the ScrollBar's width under the tab. Example: a tab with left 100 and
        // width 200 and a bar width of 120 gives left 140. While paging, both left and width are
        // blended towards the next tab's values by mScrollOffset.
        float left = tab.getLeft() + (tab.getWidth() - width) / 2f;
        View next = getItemView(mScrollPosition + 1);
        if (next != null && mScrollOffset > 0) {
            int nextWidth = mScrollBar.getWidth(next);
            float nextLeft = next.getLeft() + (next.getWidth() - nextWidth) / 2f;
            left += (nextLeft - left) * mScrollOffset;
            width += (int) ((nextWidth - width) * mScrollOffset);
        }
        // The bar view is never attached to a parent, so it is measured and laid out by hand each
        // frame at the exact size computed above.
        bar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        bar.layout(0, 0, width, height);
        int save = canvas.save();
        // Moves the canvas to the bar's spot on the bottom edge inside the padding. The save and
        // restore keep this translation from affecting later drawing.
        canvas.translate(left + getPaddingLeft(), getHeight() - getPaddingBottom() - height);
        bar.draw(canvas);
        canvas.restoreToCount(save);
    }
}
