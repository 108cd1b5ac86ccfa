/*
 * Contract between a tab strip and whatever drives it: setAdapter supplies the tab count and
 * views, setCurrentItem and onPageScrolled move the selection, and the two listeners report
 * selection changes and how selected each tab is during a move. IndicatorViewPager uses the
 * selection listener to turn its pager and feeds onPageScrolled from that pager.
 */
package io.library.android.indicator;

import android.view.View;
import android.view.ViewGroup;

/**
 * A row of tabs, one view per adapter item, with one selected; a scroll bar under the selected
 * tab and a transition listener that styles each tab by how selected it is.
 */
public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    IndicatorAdapter getIndicatorAdapter();

    void setCurrentItem(int item, boolean anim);

    int getCurrentItem();

    void setOnItemSelectListener(OnItemSelectedListener listener);

    void setOnTransitionListener(OnTransitionListener listener);

    void setScrollBar(ScrollBar scrollBar);

    View getItemView(int position);

    /**
     * Same arguments as ViewPager's onPageScrolled: the left page's index, the 0 to 1 fraction
     * toward the next page, and that offset in pixels.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    interface OnItemSelectedListener {
        /**
         * select is the new position, preSelect the one selected before.
         */
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }

    abstract class IndicatorAdapter {

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);
    }
}
