/*
 * Shows a favourites screen with two tabs: articles at position 0 and salons at position 1. An
 * IndicatorViewPager links the scroll indicator to the ViewPagerFixed through the inner
 * TabAdapter. The edit button toggles an edit mode that the activity records in editOn and passes
 * to the current tab fragment through getFavouriteItemListener. Selecting another page while
 * editing switches edit mode off, so the button label and the fragment state stay matched.
 * initData only logs and tracks a launch from a deep link; it does not change what is shown.
 */
package com.nortatra.news.ui.userCenter;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.android.arch.context.DFContextPotion;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.android.commonsdk.widget.RoundTextWidthColorBar;
import com.nortatra.android.commonsdk.widget.ViewPagerFixed;
import com.nortatra.news.R;
import com.nortatra.news.app.FontCache;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.listener.FavouriteItemListener;
import com.nortatra.news.util.CommonUtils;
import com.nortatra.news.util.GAHelper;

import io.library.android.indicator.ScrollIndicatorView;
import io.library.android.indicator.IndicatorViewPager;
import io.library.android.indicator.transition.OnTransitionTextListener;

import com.nortatra.news.util.log.AppLogger;

/**
 * 收藏夹的界面
 */

public class FavouriteActivity extends BaseMVCActivity implements View.OnClickListener {

    private TabAdapter tabAdapter;
    private TextView tv_edit;
    private ViewPagerFixed viewpager_favourites;
    /**
     * Activity's record of edit mode. It is flipped only in changeEditOnState, which also updates
     * the button label and notifies the fragment.
     */
    private boolean editOn = false;
    private ImageView iv_nav_back;

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_favourites, null);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Only a link with this scheme and host "mobile" is handled. Its last path segment selects
        // the tracking event, and only "favoritePage" has one.
        if ((intent.getData() != null)
                && intent.getData().getScheme().equals("beldarix")
                && intent.getData().getHost().equals("mobile")) {

            String path = intent.getData().getLastPathSegment();
            AppLogger.log("detect !!! beldarix://mobile/" + path);
            switch (path) {
                case "favoritePage":
                    GAHelper.trackUserAction("TAP_SHORTCUTS_FAVORITES_PAGE", null, null, null);
                    break;

            }
        }
    }

    @Override
    public void initListener() {
        tv_edit.setOnClickListener(this);
        iv_nav_back.setOnClickListener(this);
        viewpager_favourites.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onPageSelected(int position) {
                // Leaving edit mode on a page change flips editOn back to false and relabels the
                // button as edit.
                if (editOn) {
                    changeEditOnState();
                }
            }
        });
    }

    @Override
    public void initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout));
        iv_nav_back = findViewById(R.id.iv_nav_back);
        tv_edit = findViewById(R.id.tv_edit);

        ScrollIndicatorView scrollIndicatorView = findViewById(R.id.topic_tab_indicator);
        viewpager_favourites = findViewById(R.id.viewpager_favourites);

        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewpager_favourites);

        // Height of the indicator bar under the selected tab, converted from the dp_2 dimension to
        // pixels.
        int barHeight = UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_2);
        indicatorViewPager.setPageScrollable(false);

        indicatorViewPager.setScrollBar(new RoundTextWidthColorBar(
                this,
                R.drawable.com_bg_scroll_tab_bar_black,
                scrollIndicatorView,
                barHeight));
        // Both text sizes are 16, so tabs differ only in colour between the two transition states,
        // not in size.
        indicatorViewPager.setOnTransitionListener(new OnTransitionTextListener(16, 16,
                UIExt.colorById(DFContextPotion.currentApplication, R.color.primary_content_light),
                UIExt.colorById(DFContextPotion.currentApplication, R.color.secondary_content)));

        tabAdapter = new TabAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(tabAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                // With no current fragment implementing the listener, the tap does nothing. With a
                // count of zero, a toast is shown instead of entering edit mode.
                if (getFavouriteItemListener() == null) return;
                if (getFavouriteItemListener().getFavouriteArticlesCount() == 0) {
                    ToastHelper.toastMessage(R.string.no_favorite_article_found_to_be_edited);
                } else {
                    changeEditOnState();
                }
                break;
            case R.id.iv_nav_back:
                finish();
                break;
            default:
        }
    }

    private void changeEditOnState() {

        // When the current fragment is not a listener, editOn is left unflipped, so the label and
        // state stay as they were.
        if (getFavouriteItemListener() == null) return;
        editOn = !editOn;
        if (editOn) {
            tv_edit.setText(R.string.finished);
        } else {
            tv_edit.setText(R.string.edit);
        }

        getFavouriteItemListener().changeEditState(editOn);

    }

    private FavouriteItemListener getFavouriteItemListener() {
        // Returns the current fragment only if it implements FavouriteItemListener, and null
        // otherwise, including before initView has created the adapter.
        if (tabAdapter == null) return null;
        if (!(tabAdapter.getCurrentFragment() instanceof FavouriteItemListener)) return null;
        return (FavouriteItemListener) tabAdapter.getCurrentFragment();
    }

    /**
     * Empty on purpose in effect: no screen event is sent for this screen, unlike the email
     * screen.
     */
    @Override
    protected void trackingScreen() {

    }

    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count is fixed at two, and getFragmentForPage returns the salon fragment
            // for every position other than 0.
            return 2;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            if (position == 0) {
                return new Favourite_ArticleFragment();
            }

            return new Favourite_SalonFragment();
        }

        /**
         * 获取指定item的视图
         */
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused when one is given. The cast on the next line requires
            // the root of channel_tab_top to be a TextView.
            if (convertView == null) {
                convertView = LayoutInflater.from(FavouriteActivity.this)
                        .inflate(R.layout.channel_tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setTypeface(FontCache.getTypefaceFontFZYaSong());
            // Positions past 1 get a blank label, though getCount never goes above two pages.
            if (position == 0) {
                textView.setText(R.string.article_title);
            } else if (position == 1) {
                textView.setText(R.string.salon_list_title);
            } else {
                textView.setText("");
            }
            // Each tab is sized to its measured text plus the dp_10 margin. For example, text
            // measuring 80px with dp_10 resolving to 30px gives a width of 110px.
            textView.setWidth(getTextWidth(textView) + UIExt.dimenValPxInt(
                    DFContextPotion.currentApplication, R.dimen.dp_10));
            return convertView;
        }

        private int getTextWidth(TextView textView) {
            if (textView == null) {
                return 0;
            }

            Rect bounds = new Rect();
            String text = textView.getText().toString();
            Paint paint = textView.getPaint();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // left + width equals bounds.right, so any leading offset of the glyphs from the
            // drawing origin is included. For example, left 2 and width 78 give 80.
            int width = bounds.left + bounds.width();
            return width;
        }
    }
}
