/*
 * A LinearSnapHelper for horizontal lists that snaps to an edge instead of the centre.
 * findSnapView picks the item at the chosen edge, or its neighbour when less than half of that
 * item shows. calculateDistanceToFinalSnap gives the scroll that brings the chosen item's edge
 * onto the list's padded edge. Any gravity other than Gravity.END counts as start.
 */
package com.nortatra.news.util.snaphelper;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal list so that an item lines up with its start (Gravity.START) or end
 * (Gravity.END) edge.
 */
public class GravitySnapHelper extends LinearSnapHelper {
    private final int gravity;
    private OrientationHelper helper;

    public GravitySnapHelper(int gravity) {
        this.gravity = gravity;
    }

    private OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        // Cached, and rebuilt only when a different layout manager is passed.
        if (helper == null || helper.getLayoutManager() != layoutManager) {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return helper;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        OrientationHelper h = helper(layoutManager);
        // Start gravity: an item whose decorated start is at 40 px with 16 px start padding gives
        // 24, a scroll of 24 px that moves it flush with the padding. The second element is 0, so
        // there is no vertical scroll.
        int distance = gravity == Gravity.END
                ? h.getDecoratedEnd(targetView) - h.getEndAfterPadding()
                : h.getDecoratedStart(targetView) - h.getStartAfterPadding();
        return new int[]{distance, 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            // Other layout managers keep the parent's centre snapping.
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
        OrientationHelper h = helper(layoutManager);
        boolean start = gravity != Gravity.END;
        int position = start ? lm.findFirstVisibleItemPosition() : lm.findLastVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        // Once the far end of the list is fully visible there is no snap, so the list is not
        // pulled back from its end.
        if (start ? lm.findLastCompletelyVisibleItemPosition() == lm.getItemCount() - 1
                : lm.findFirstCompletelyVisibleItemPosition() == 0) {
            return null;
        }
        View child = lm.findViewByPosition(position);
        // How much of the edge item is on screen. With start gravity and an item 200 px wide: a
        // decorated end at 120 px (≥ 100) keeps that item, and 80 px moves to the next one.
        int visible = start ? h.getDecoratedEnd(child) : h.getTotalSpace() - h.getDecoratedStart(child);
        if (visible >= h.getDecoratedMeasurement(child) / 2) {
            return child;
        }
        // The neighbour may not be laid out; findViewByPosition then returns null and nothing
        // snaps.
        return lm.findViewByPosition(start ? position + 1 : position - 1);
    }
}
