/*
 * Tabs are collected from the inflated children, given equal widths and wired to select on click.
 * The first tab is selected without notifying, since no listener exists yet. Selecting sets each
 * tab's selected state, which drives that tab's icon and title colours. The behaviour handed to
 * CoordinatorLayout watches vertical nested scrolls and calls setHidden, which slides the bar by
 * its own height and tells the hidden listener of each change.
 */
package com.nortatra.news.util.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of BottomBarTab children, one selected at a time. In a CoordinatorLayout it slides out of
 * view while the content scrolls down and back on scrolling up.
 */
public class BottomBar extends LinearLayout implements CoordinatorLayout.AttachedBehavior {

    /**
     * Tabs in layout order: a position is an index into this list, while a tab id is the view's
     * android:id.
     */
    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectListener onTabSelectListener;
    private OnBottomBarHiddenListener onBottomBarHiddenListener;
    /**
     * Stays -1 until there is a tab to select.
     */
    private int selectedPosition = -1;
    /**
     * The current target of the slide, checked so that repeated scrolls in one direction animate
     * and notify only once.
     */
    private boolean hidden;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBarTab) {
                final BottomBarTab tab = (BottomBarTab) child;
                LayoutParams lp = (LayoutParams) tab.getLayoutParams();
                // Zero width with a weight of 1 splits the row equally: four tabs on a 400-pixel
                // bar get 100 pixels each.
                lp.width = 0;
                lp.weight = 1;
                tabs.add(tab);
                // The index is looked up at click time, then the tab is selected and the listener
                // notified.
                tab.setOnClickListener(v -> selectTabAtPosition(tabs.indexOf(tab), true));
            }
        }
        // Does nothing when there are no tabs. Otherwise no listener hears this selection, and
        // setOnTabSelectListener can report it with shouldFireInitially.
        selectTabAtPosition(0, false);
    }

    /**
     * @param shouldFireInitially whether the listener hears of the tab selected now
     */
    public void setOnTabSelectListener(OnTabSelectListener listener, boolean shouldFireInitially) {
        onTabSelectListener = listener;
        // Skipped when nothing is selected, so an empty bar never reports.
        if (shouldFireInitially && listener != null && selectedPosition >= 0) {
            listener.onTabSelected(tabs.get(selectedPosition).getId());
        }
    }

    public void setOnBottomBarHiddenListener(OnBottomBarHiddenListener listener) {
        onBottomBarHiddenListener = listener;
    }

    public BottomBarTab getTabWithId(int tabId) {
        int position = findPositionForTabWithId(tabId);
        // An unknown id gives null.
        return position < 0 ? null : tabs.get(position);
    }

    public int findPositionForTabWithId(int tabId) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() == tabId) {
                return i;
            }
        }
        return -1;
    }

    private void selectTabAtPosition(int position, boolean notify) {
        // Out-of-range positions, including -1 from an unknown tab, are ignored.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        selectedPosition = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
        if (notify && onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tabs.get(position).getId());
        }
    }

    private void setHidden(boolean hide) {
        if (hidden == hide) {
            return;
        }
        hidden = hide;
        // Moving down by the bar's own height puts it just below its place, and 0 brings it back.
        // The bar stays in the layout, so the space it leaves is not reclaimed.
        animate().translationY(hide ? getHeight() : 0).setDuration(200).start();
        if (onBottomBarHiddenListener != null) {
            // Fires when the state flips, as the animation starts rather than when it ends.
            onBottomBarHiddenListener.onBottomBarHidden(hide);
        }
    }

    @NonNull
    @Override
    public CoordinatorLayout.Behavior<BottomBar> getBehavior() {
        // A new behaviour is made on each call; CoordinatorLayout asks for it when the bar's
        // layout params carry none.
        return new CoordinatorLayout.Behavior<BottomBar>() {
            @Override
            public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull BottomBar child,
                                               @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
                // Takes part only in vertical scrolls, so horizontal scrolling never moves the
                // bar.
                return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
            }

            @Override
            public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull BottomBar child,
                                          @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
                if (dy != 0) {
                    // A positive dy, with the content moving on towards its end, hides the bar,
                    // and a negative dy shows it. Nothing is consumed, so the list still scrolls
                    // the full amount.
                    child.setHidden(dy > 0);
                }
            }
        };
    }
}
