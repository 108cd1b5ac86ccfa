/*
 * Stacks a header LoadingLayout, the subclass's scrolling view and a footer LoadingLayout
 * vertically, with negative padding hiding both loading layouts. A touch is intercepted only after
 * it passes the touch slop in a direction the mode permits, and only when the subclass reports its
 * content at that edge. Each move then scrolls the whole layout by half the finger's travel.
 * setState is the one place that animates to the resting offset, tells the pull-event listener and
 * fires the refresh callback, so every state change goes through it.
 */
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * A view that can be pulled down at its start or up at its end; pulled past the loading layout's
 * height and let go, it refreshes until onRefreshComplete. Listeners hear each state change and,
 * while pulling, how far the pull has gone relative to that height.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which ends may be pulled. mMode holds the allowed set, while mCurrentMode is only ever given
     * one of the two single directions.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * RESET rests at offset zero and REFRESHING rests one loading height out; the two PULL states
     * only record whether letting go now would refresh.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    public interface OnPullingListener<V extends View> {
        void onPulling(PullToRefreshBase<V> refreshView, State state, Mode direction, float overScrollRatio);
    }

    /**
     * Finger travel is divided by this, so the layout moves half as far as the finger.
     */
    private static final float FRICTION = 2.0f;
    private static final int LOADING_HEIGHT_DP = 60;
    private static final int SMOOTH_SCROLL_DURATION_MS = 200;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    /**
     * Loading layout height in pixels, used both for the hiding padding and as the refresh
     * threshold; for example, 60 dp at density 2 gives 120.
     */
    private final int mLoadingHeight;
    private final int mTouchSlop;
    /**
     * Directions in which a pull may start; DISABLED turns off all touch handling.
     */
    private Mode mMode = Mode.BOTH;
    /**
     * Direction of the current or last pull. setState reads it to choose the header or the footer
     * and the matching refresh callback.
     */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private boolean mIsBeingDragged;
    /**
     * Y where the gesture went down; the pull distance is always measured from here, not from the
     * point where the slop was passed.
     */
    private float mInitialY;
    private float mLastY;
    private ValueAnimator mAnimator;
    private OnRefreshListener2<T> mOnRefreshListener;
    private OnPullEventListener<T> mOnPullEventListener;
    private OnPullingListener<T> mOnPullingListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingHeight = (int) (LOADING_HEIGHT_DP * getResources().getDisplayMetrics().density);
        mHeaderLayout = new LoadingLayout(context);
        mFooterLayout = new LoadingLayout(context);
        // Runs during this constructor, before any subclass field initialisers have run, so an
        // override must not depend on them.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight));
        // Negative padding of one loading height at each end pushes the header and footer outside
        // the visible area, so a scrollY of zero shows only the content.
        setPadding(0, -mLoadingHeight, 0, -mLoadingHeight);
    }

    /** Pulls only in the given directions; all loading layouts look alike, whatever the style. */
    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        this(context, (AttributeSet) null);
        // Replaces the BOTH default that the field initialiser set.
        mMode = mode;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Subclasses return true when the content cannot scroll any further toward its start, so a
     * downward drag becomes a pull.
     */
    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public LoadingLayout getFooterLayout() {
        return mFooterLayout;
    }

    public boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    public void setOnPullingListener(OnPullingListener<T> listener) {
        mOnPullingListener = listener;
    }

    /** Shows the header and refreshes from the start, as a full pull down would. */
    public void doPullFromStart() {
        // Ignored while already refreshing, so the refresh callback is not fired twice.
        if (isRefreshing()) {
            return;
        }
        // Must be set before setState, which reads it to scroll to the header (a negative offset)
        // and to call onPullDownToRefresh.
        mCurrentMode = Mode.PULL_FROM_START;
        setState(State.REFRESHING);
    }

    public void onRefreshComplete() {
        // Does nothing unless a refresh is running, so an early or repeated call cannot cut off a
        // pull in progress.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, touches pass straight to the children, so the content still scrolls
        // but no new pull starts until onRefreshComplete.
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts again from an undragged state.
                mInitialY = mLastY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                // Below the slop the move may still be a tap or a child's own scroll, so nothing
                // is taken yet; with a slop of 16, a dy of 10 still goes to the child.
                if (Math.abs(dy) > mTouchSlop) {
                    // The sign picks the end: a positive dy is a downward drag and needs the
                    // content at its start edge.
                    if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                        mCurrentMode = Mode.PULL_FROM_START;
                        mIsBeingDragged = true;
                    } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        mCurrentMode = Mode.PULL_FROM_END;
                        mIsBeingDragged = true;
                    }
                    mLastY = event.getY();
                }
                break;
            default:
                break;
        }
        // Once dragging starts, returning true takes the rest of the gesture from the child and
        // routes it to onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                // Claims the gesture when no child took the down event, so the later moves arrive
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Letting go past the threshold starts a refresh; a shorter release, or a
                    // cancel, scrolls back to zero.
                    if (mState == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        // Worked example: with a 120 px loading height and the finger 300 px below mInitialY on a
        // start pull, distance is 150, reach is 150, scrollY is -150, the state becomes
        // RELEASE_TO_REFRESH and the ratio is 1.25.
        float distance = (mLastY - mInitialY) / FRICTION;
        // Clamped at zero, so dragging back past the start point leaves the layout at rest instead
        // of revealing the loading layout at the other end.
        int reach = Math.max(0, Math.round(mCurrentMode == Mode.PULL_FROM_START ? distance : -distance));
        // A negative scroll reveals the header above the content; a positive one reveals the
        // footer below it.
        scrollTo(0, mCurrentMode == Mode.PULL_FROM_START ? -reach : reach);
        State next = reach >= mLoadingHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
        // At zero reach the state is left as it was. setState runs only on a real change, so
        // listeners do not hear repeats.
        if (reach > 0 && next != mState) {
            setState(next);
        }
        if (mOnPullingListener != null) {
            // The ratio of reach to loading height is 1.0 at the refresh threshold and more when
            // over-pulled; it is sent on every move, even when the state does not change.
            mOnPullingListener.onPulling(this, mState, mCurrentMode, (float) reach / mLoadingHeight);
        }
    }

    private void setState(State state) {
        // Stored first, so a listener that calls isRefreshing sees the new value.
        mState = state;
        if (state == State.REFRESHING) {
            // REFRESHING holds the loading layout fully in view and RESET hides it; the PULL
            // states leave the offset to pullEvent.
            smoothScrollTo(mCurrentMode == Mode.PULL_FROM_START ? -mLoadingHeight : mLoadingHeight);
        } else if (state == State.RESET) {
            smoothScrollTo(0);
        }
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(this, state, mCurrentMode);
        }
        // The refresh callback comes last, after the scroll animation has started and the
        // pull-event listener has heard of the change.
        if (state == State.REFRESHING && mOnRefreshListener != null) {
            if (mCurrentMode == Mode.PULL_FROM_START) {
                mOnRefreshListener.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private void smoothScrollTo(int y) {
        // Cancelling the previous animator keeps two animations from writing scrollY at once, for
        // example a reset that arrives during the refresh scroll.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current scroll, so an animation can begin mid-drag or mid-animation
        // without a jump.
        mAnimator = ValueAnimator.ofInt(getScrollY(), y).setDuration(SMOOTH_SCROLL_DURATION_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }
}
