/*
 * Lays out a header above and a footer below one content view, and shifts them by a single offset
 * kept in PtrIndicator. The offset is never negative, and mPullingUp picks its direction.
 * dispatchTouchEvent decides, on the first move past the touch slop, whether a pull down (refresh)
 * or up (load more) may start, asks the PtrHandler, then feeds damped moves to moveTo. moveTo is
 * the only path that changes the offset: it moves the status from INIT to PREPARE, notifies the UI
 * handlers and resets at zero, and both drags and animations go through it. onRelease,
 * startLoading, refreshComplete and autoRefresh advance the status.
 */
package com.com.mc.view.ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.com.mc.view.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout around one content view with a header above it and a footer below it. Pulling the
 * content down at its top shows the header and, let go past the refresh offset, starts a refresh;
 * pulling up at its end shows the footer and starts a load-more. The header or footer stays
 * shown until refreshComplete.
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * Gates which pull directions dispatchTouchEvent accepts; NONE passes every touch straight to
     * the children.
     */
    public enum Mode {
        NONE, REFRESH, LOAD_MORE, BOTH;

        boolean canRefresh() {
            return this == REFRESH || this == BOTH;
        }

        boolean canLoadMore() {
            return this == LOAD_MORE || this == BOTH;
        }
    }

    /**
     * The status runs INIT, then PREPARE on the first move off zero, then LOADING on a release
     * past the refresh offset, then COMPLETE after refreshComplete, and back to INIT once the
     * offset returns to zero.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /**
     * Damps finger movement; a 17 px drag moves the offset by 10 px.
     */
    private static final float RESISTANCE = 1.7f;
    /**
     * A pull must pass 1.2 header or footer heights to start loading; a 100 px header needs 120.
     */
    private static final float RATIO_OF_HEADER_HEIGHT_TO_REFRESH = 1.2f;
    /**
     * Milliseconds for every animateTo, whether closing, settling to the loading height or auto
     * refreshing.
     */
    private static final int DURATION_TO_CLOSE = 200;

    private View mHeaderView;
    private View mFooterView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private Mode mMode = Mode.BOTH;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private final PtrIndicator mIndicator = new PtrIndicator();
    private byte mStatus = PTR_STATUS_INIT;
    /**
     * Chooses the footer over the header for the offsets, the layout direction, the loading
     * callback and the handler filter. It keeps its value after a gesture until the next drag
     * decides again.
     */
    private boolean mPullingUp;
    /**
     * Passed to the UI handlers so they can tell finger moves from animation frames.
     */
    private boolean mUnderTouch;
    /**
     * True once this layout has taken the gesture from the children.
     */
    private boolean mDragging;
    /**
     * mLastY gives each move's step, and mDownY measures the distance from the down point against
     * the slop.
     */
    private float mLastY;
    private float mDownY;
    private final int mTouchSlop;
    /**
     * Only one animation runs at a time; each animateTo cancels the previous one.
     */
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Scaled touch slop: the distance a finger must travel before a move counts as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    /**
     * Takes the first child that is neither header nor footer. onMeasure calls this again if the
     * content is still unset.
     */
    private void findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                mContent = child;
                return;
            }
        }
    }

    /**
     * Replaces any previous header. The new one is appended as a full-width, wrap-content child.
     */
    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooterView(View footer) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Ignores null and duplicates, so each handler is notified once per event.
     */
    public void registerView(PtrUIHandler handler) {
        if (handler != null && !mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public PtrHandler getPtrHandler() {
        return mPtrHandler;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    /**
     * Uses the footer during a pull up and the header otherwise; a 100 px header gives 120, and a
     * missing view gives 0.
     */
    public int getOffsetToRefresh() {
        View v = mPullingUp ? mFooterView : mHeaderView;
        return v == null ? 0 : (int) (v.getMeasuredHeight() * RATIO_OF_HEADER_HEIGHT_TO_REFRESH);
    }

    /**
     * The offset held while loading: the full height of the header or footer, so it stays shown.
     */
    private int getOffsetToKeep() {
        View v = mPullingUp ? mFooterView : mHeaderView;
        return v == null ? 0 : v.getMeasuredHeight();
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets this layout's own size from the specs, then measures each visible child within
        // them, less padding and margins.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mContent == null) {
            findContent();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The cast holds because checkLayoutParams and the generate methods give every child
            // these margin params.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            int h = getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
            child.measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With a 100 px header and offset 0, the header sits at -100, just above the view. At
        // offset 60 its top is at -40 and the content moves down by 60. When pulling up, the
        // footer rises from the bottom edge by the offset and the content moves up by the same
        // amount.
        int offset = mIndicator.getCurrentPosY();
        int contentShift = mPullingUp ? -offset : offset;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mHeaderView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            int hl = left + lp.leftMargin;
            int ht = top + lp.topMargin + (mPullingUp ? 0 : offset) - mHeaderView.getMeasuredHeight();
            mHeaderView.layout(hl, ht, hl + mHeaderView.getMeasuredWidth(), ht + mHeaderView.getMeasuredHeight());
        }
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin + contentShift;
            mContent.layout(cl, ct, cl + mContent.getMeasuredWidth(), ct + mContent.getMeasuredHeight());
        }
        if (mFooterView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mFooterView.getLayoutParams();
            int fl = left + lp.leftMargin;
            int ft = b - t - getPaddingBottom() - (mPullingUp ? offset : 0);
            mFooterView.layout(fl, ft, fl + mFooterView.getMeasuredWidth(), ft + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Passes every event through unchanged while the layout is disabled, has no content, or
        // allows no pull.
        if (!isEnabled() || mContent == null || mMode == Mode.NONE) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mUnderTouch = true;
                mDragging = false;
                mDownY = mLastY = e.getY();
                // A new touch stops a closing animation so the finger catches the header where it
                // is. A loading position is left alone.
                if (mAnimator != null && mStatus != PTR_STATUS_LOADING) {
                    mAnimator.cancel();
                }
                super.dispatchTouchEvent(e);
                // Claims the down whether or not a child handled it, so this layout keeps getting
                // the moves that follow.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = e.getY();
                float dy = y - mLastY;
                mLastY = y;
                // During loading or completion, moves go only to the children and the offset stays
                // as it is.
                if (mStatus == PTR_STATUS_LOADING || mStatus == PTR_STATUS_COMPLETE) {
                    return super.dispatchTouchEvent(e);
                }
                if (!mDragging) {
                    // Measures from the down point, not the last point, so slow drags still cross
                    // the slop.
                    if (Math.abs(y - mDownY) < mTouchSlop) {
                        return super.dispatchTouchEvent(e);
                    }
                    // The sign of this one move picks the direction, and the handler must agree;
                    // otherwise the children keep the event.
                    if (dy > 0 && mMode.canRefresh() && mPtrHandler != null
                            && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView)) {
                        mPullingUp = false;
                    } else if (dy < 0 && mMode.canLoadMore() && mPtrHandler != null
                            && mPtrHandler.checkCanDoLoadMore(this, mContent, mFooterView)) {
                        mPullingUp = true;
                    } else {
                        return super.dispatchTouchEvent(e);
                    }
                    mDragging = true;
                    // Sends the children a cancel copy so they drop pressed or scrolling state
                    // once this layout takes over. The copy is recycled because obtain allocated
                    // it.
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                // When pulling up, a finger step of -34 px becomes +20 px of offset. Moving back
                // shrinks the offset, which is clamped at zero.
                int move = (int) ((mPullingUp ? -dy : dy) / RESISTANCE);
                moveTo(Math.max(0, mIndicator.getCurrentPosY() + move));
                if (mIndicator.isInStartPosition()) {
                    // Back at zero, the layout releases the gesture, so the next move decides the
                    // direction again and may go to the content.
                    mDragging = false;
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mUnderTouch = false;
                if (mDragging) {
                    // A finished drag is released here, and the children, which already got a
                    // cancel, do not see the up.
                    mDragging = false;
                    onRelease();
                    return true;
                }
                // Covers a tap that stopped a closing animation: the offset is not zero, so
                // release resumes closing or starts loading.
                if (!mIndicator.isInStartPosition() && mStatus != PTR_STATUS_LOADING) {
                    onRelease();
                }
                return super.dispatchTouchEvent(e);
            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private void moveTo(int pos) {
        // An unchanged position triggers no layout or callbacks.
        if (pos == mIndicator.getCurrentPosY()) {
            return;
        }
        // The first step away from zero in INIT moves the status to PREPARE and tells the handlers
        // before any position change.
        if (mStatus == PTR_STATUS_INIT && pos > 0) {
            mStatus = PTR_STATUS_PREPARE;
            for (PtrUIHandler h : activeHandlers()) {
                h.onUIRefreshPrepare(this);
            }
        }
        mIndicator.setCurrentPos(pos);
        // The new offset takes effect in onLayout.
        requestLayout();
        for (PtrUIHandler h : activeHandlers()) {
            h.onUIPositionChange(this, mUnderTouch, mStatus, mIndicator);
        }
        // Reaching zero outside loading returns the status to INIT; this is how COMPLETE ends
        // after the closing animation.
        if (pos == 0 && mStatus != PTR_STATUS_LOADING) {
            reset();
        }
    }

    private void onRelease() {
        // With a 100 px header, releasing at 125 (at least 120) starts loading, while releasing at
        // 110 closes.
        if (mStatus == PTR_STATUS_PREPARE && mIndicator.getCurrentPosY() >= getOffsetToRefresh()) {
            startLoading();
        } else if (mStatus != PTR_STATUS_LOADING) {
            // Releasing during loading changes nothing, so the header stays at its loading height.
            animateTo(0, null);
        }
    }

    private void startLoading() {
        // The status is set before animating so that moveTo frames during the settle do not reset
        // it.
        mStatus = PTR_STATUS_LOADING;
        // Settles the offset to the full header or footer height, for example from 125 to 100.
        animateTo(getOffsetToKeep(), null);
        for (PtrUIHandler h : activeHandlers()) {
            h.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            // Calls the handler for the direction of the current pull.
            if (mPullingUp) {
                mPtrHandler.onLoadMoreBegin(this);
            } else {
                mPtrHandler.onRefreshBegin(this);
            }
        }
    }

    /** Ends the refresh or load-more under way and hides the header or footer. */
    public void refreshComplete() {
        // Calls outside loading do nothing, so repeated calls are harmless.
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler h : activeHandlers()) {
            // True for a finished refresh and false for a finished load-more.
            h.onUIRefreshComplete(this, !mPullingUp);
        }
        // The closing animation ends at zero, where moveTo resets the status to INIT.
        animateTo(0, null);
    }

    public void autoRefresh() {
        autoRefresh(true);
    }

    /** Shows the header and starts a refresh, as a pull would; at once or with an animation. */
    public void autoRefresh(boolean atOnce) {
        // Ignored unless idle, for example during a drag, while loading or while closing.
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        mPullingUp = false;
        mStatus = PTR_STATUS_PREPARE;
        for (PtrUIHandler h : activeHandlers()) {
            h.onUIRefreshPrepare(this);
        }
        // With no measured header there is nothing to animate, so loading starts immediately.
        if (atOnce || getOffsetToKeep() == 0) {
            startLoading();
        } else {
            // Animates to the refresh offset, for example 120 for a 100 px header; startLoading
            // then settles it to 100.
            animateTo(getOffsetToRefresh(), new Runnable() {
                @Override
                public void run() {
                    startLoading();
                }
            });
        }
    }

    private void reset() {
        mStatus = PTR_STATUS_INIT;
        for (PtrUIHandler h : activeHandlers()) {
            h.onUIReset(this);
        }
    }

    private void animateTo(int to, final Runnable end) {
        if (mAnimator != null) {
            // A cancelled animation never runs its end action, because of the cancelled flag
            // below.
            mAnimator.cancel();
        }
        int from = mIndicator.getCurrentPosY();
        // When already at the target, it still resets or runs the end action, so callers get the
        // same outcome as after an animation.
        if (from == to) {
            if (to == 0 && mStatus != PTR_STATUS_LOADING) {
                reset();
            }
            if (end != null) {
                end.run();
            }
            return;
        }
        mAnimator = ValueAnimator.ofInt(from, to).setDuration(DURATION_TO_CLOSE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through moveTo, so handlers and the status see animated
                // positions just as they see drags.
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        if (end != null) {
            mAnimator.addListener(new AnimatorListenerAdapter() {
                // Animator calls onAnimationEnd after a cancel as well, so the flag keeps a
                // cancelled run from firing end.
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled) {
                        end.run();
                    }
                }
            });
        }
        mAnimator.start();
    }

    /** The header's handlers while pulling down, the footer's while pulling up, and any other. */
    private List<PtrUIHandler> activeHandlers() {
        List<PtrUIHandler> list = new ArrayList<>();
        for (PtrUIHandler h : mUIHandlers) {
            // Compares handlers with the header and footer views by identity, so while pulling
            // down a registered footer gets no callbacks, and the reverse while pulling up.
            if ((h == mHeaderView && mPullingUp) || (h == mFooterView && !mPullingUp)) {
                continue;
            }
            list.add(h);
        }
        return list;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this layout's own params are accepted, so the margin casts in onMeasure and
        // onLayout are always valid.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the layout in both directions.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
