/*
 * Wraps a three-item LQRAdapterForRecyclerView with two headers and a footer. It checks that
 * wrapper positions count the headers first, and that a removal at data index 1 reaches the
 * wrapper's observers shifted past the headers.
 */
package com.velvirex.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.nortatra.news.host.NewsAppRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(NewsAppRunner.class)
public class LQRHeaderAndFooterAdapterTest {

    @Test
    public void itemsSitBetweenHeadersAndFootersAndTheirChangesAreShifted() {
        Context context = RuntimeEnvironment.getApplication();
        LQRAdapterForRecyclerView<String> adapter = new LQRAdapterForRecyclerView<String>(
                context, new ArrayList<>(Arrays.asList("a", "b", "c")), 42) {
            @Override
            public void convert(LQRViewHolderForRecyclerView helper, String item, int position) {
            }
        };
        adapter.addHeaderView(new View(context));
        adapter.addHeaderView(new View(context));
        adapter.addFooterView(new View(context));
        LQRHeaderAndFooterAdapter wrapper = adapter.getHeaderAndFooterAdapter();
        assertEquals(6, wrapper.getItemCount());
        // Headers take positions 0 and 1, so position 2 is the first item. Its type is the layout
        // id 42 given to the adapter.
        assertEquals(42, wrapper.getItemViewType(2));
        assertEquals(2, adapter.getHeadersCount());

        final int[] removedAt = {-1};
        wrapper.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removedAt[0] = positionStart;
            }
        });
        // The data is removed first. notifyItemRemoveWrapper(1) then reports position 1 plus two
        // headers, which is 3, and the count drops from 6 to 5.
        adapter.getData().remove(1);
        adapter.notifyItemRemoveWrapper(1);
        assertEquals(3, removedAt[0]);
        assertEquals(5, wrapper.getItemCount());
    }
}
