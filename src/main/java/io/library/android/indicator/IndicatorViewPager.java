/*
 * Keeps a tab Indicator and a ViewPager in step both ways. The constructor installs three hooks:
 * the indicator's selection listener turns the pager, the pager's page listener sends scroll
 * offsets and selection back to the indicator, and a touch listener swallows swipes while paging
 * is off. IndicatorFragmentPagerAdapter turns one subclass into both a FragmentPagerAdapter and an
 * Indicator.IndicatorAdapter, so pages and tabs share one getCount. Nothing shows until setAdapter
 * hands both views their adapters.
 */
package io.library.android.indicator;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Ties a tab Indicator to a ViewPager: a tab click turns the pager, turning the pager selects and
 * moves the tab; one adapter supplies both the pages (fragments) and the tab views.
 */
public class IndicatorViewPager {

    private final Indicator indicatorView;
    private final ViewPager viewPager;
    private IndicatorFragmentPagerAdapter adapter;
    /**
     * Read on every touch by the constructor's listener, so a change applies from the next
     * gesture.
     */
    private boolean pageScrollable = true;
    /**
     * Read at each tab click rather than captured, so setScrollAnimationEnabled applies to later
     * clicks.
     */
    private boolean scrollAnimationEnabled = true;

    @SuppressLint("ClickableViewAccessibility")
    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicatorView = indicator;
        this.viewPager = viewPager;
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // When the page changes, the pager fires onPageSelected, which sets the indicator
                // to the position it already holds.
                IndicatorViewPager.this.viewPager.setCurrentItem(select, scrollAnimationEnabled);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator gets the pager's live offset, e.g. position 1 with offset 0.5
                // halfway from page 1 to page 2.
                indicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors selection from a swipe or a direct pager change onto the tabs, animated.
                indicatorView.setCurrentItem(position, true);
            }
        });
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch before the ViewPager handles it, so swipes do
                // nothing while pageScrollable is false; pages still change through the tabs or
                // setCurrentItem.
                return !pageScrollable;
            }
        });
    }

    /** false: the pages can't be swiped, only turned through the tabs. */
    public void setPageScrollable(boolean scrollable) {
        pageScrollable = scrollable;
    }

    /** false: a tab click shows its page at once. */
    public void setScrollAnimationEnabled(boolean enabled) {
        scrollAnimationEnabled = enabled;
    }

    public void setScrollBar(ScrollBar scrollBar) {
        indicatorView.setScrollBar(scrollBar);
    }

    public void setOnTransitionListener(Indicator.OnTransitionListener listener) {
        indicatorView.setOnTransitionListener(listener);
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        this.adapter = adapter;
        // The pager gets its adapter first, so getCurrentItem below reads the pager's position
        // under that adapter.
        viewPager.setAdapter(adapter.getPagerAdapter());
        indicatorView.setAdapter(adapter.getIndicatorAdapter());
        // Brings the tabs to the pager's page without animation, e.g. 0 for a fresh pager.
        indicatorView.setCurrentItem(viewPager.getCurrentItem(), false);
    }

    public IndicatorFragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item, boolean anim) {
        // Both are set directly; if the page changes, the pager's onPageSelected also sets the
        // indicator again with the same position.
        viewPager.setCurrentItem(item, anim);
        indicatorView.setCurrentItem(item, anim);
    }

    public int getCurrentItem() {
        // The pager's position is the one reported, not the indicator's.
        return viewPager.getCurrentItem();
    }

    /** Pages are fragments; each page also gives the view of its tab. */
    public abstract static class IndicatorFragmentPagerAdapter {

        /**
         * The fragment the pager last made primary, i.e. the visible page; null until the first
         * setPrimaryItem.
         */
        private Fragment currentFragment;

        private final FragmentPagerAdapter pagerAdapter;

        /**
         * Tab-side adapter that takes count and tab views from the enclosing subclass's abstract
         * methods.
         */
        private final Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return IndicatorFragmentPagerAdapter.this.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getViewForTab(position, convertView, parent);
            }
        };

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen fragments at most STARTED, so
            // only the visible page is RESUMED.
            pagerAdapter = new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @NonNull
                @Override
                public Fragment getItem(int position) {
                    // FragmentPagerAdapter asks only when the FragmentManager holds no fragment
                    // for this position yet, so return a new instance each time.
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }

                @Override
                public int getItemPosition(@NonNull Object object) {
                    // Routed through so a subclass can return POSITION_NONE after its data
                    // changes; the default POSITION_UNCHANGED keeps existing fragments in place on
                    // notifyDataSetChanged.
                    return IndicatorFragmentPagerAdapter.this.getItemPosition(object);
                }

                @Override
                public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    // super runs first, so the base adapter updates the fragment's lifecycle state
                    // before the reference is kept.
                    super.setPrimaryItem(container, position, object);
                    // The cast holds because every page object comes from getItem, which returns a
                    // Fragment.
                    currentFragment = (Fragment) object;
                }
            };
        }

        public abstract int getCount();

        public abstract Fragment getFragmentForPage(int position);

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        /**
         * Package-private, so only IndicatorViewPager.setAdapter pulls out the two adapters.
         */
        PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }

        Indicator.IndicatorAdapter getIndicatorAdapter() {
            return indicatorAdapter;
        }
    }
}
