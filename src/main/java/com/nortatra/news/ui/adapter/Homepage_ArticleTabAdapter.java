/*
 * Supplies the tab strip and pages for a pager of primary channels: each channel in the shared
 * list becomes one page fragment and one tab title. The indicator library calls getCount,
 * getFragmentForPage and getViewForTab with positions into the same list, so the list must not
 * change size unless the pager is refreshed. Each tab is as wide as its measured title text plus
 * fixed padding.
 */
package com.nortatra.news.ui.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.arch.context.DFContextPotion;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.news.R;
import com.nortatra.news.app.FontCache;
import com.nortatra.news.entity.Channels;
import com.nortatra.news.ui.article.HomepagArticleFragment;
import com.nortatra.news.ui.article.PageableArticleTabFragment;

import io.library.android.indicator.IndicatorViewPager;

import java.util.List;

public class Homepage_ArticleTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private List<Channels> primaryChannelsList;
    private HomepagArticleFragment homepage_articleFragment;

    public Homepage_ArticleTabAdapter(FragmentManager fm,
                                      HomepagArticleFragment homepage_articleFragment,
                                      List<Channels> primaryChannelsList) {
        super(fm);
        this.homepage_articleFragment = homepage_articleFragment;
        this.primaryChannelsList = primaryChannelsList;
    }

    /**
     * Returns the right edge of the title's text bounds (left offset plus width), measured with
     * the view's current paint, or 0 for a null view; for bounds with left 2 and width 100 it
     * returns 102.
     */
    private int getTextWidth(TextView mTabTitleView) {
        if (mTabTitleView == null) {
            return 0;
        }
        Rect bounds = new Rect();
        String str = mTabTitleView.getText().toString();
        mTabTitleView.getPaint().getTextBounds(str, 0, str.length(), bounds);
        return bounds.left + bounds.width();
    }

    @Override
    public int getCount() {
        return primaryChannelsList.size();
    }

    @Override
    public Fragment getFragmentForPage(int page) {
        return PageableArticleTabFragment.getInstance(primaryChannelsList.get(page), false, true);
    }

    @Override
    public int getItemPosition(Object object) {
        return -1;
    }

    @Override
    public View getViewForTab(int position, View reuseView, ViewGroup pager) {
        if (reuseView == null) {
            // The layout root is cast to TextView below, so channel_tab_top must have a TextView
            // as its root.
            reuseView = LayoutInflater.from(homepage_articleFragment.getActivity()).inflate(R.layout.channel_tab_top, pager, false);
        }
        TextView title = (TextView) reuseView;
        title.setText(primaryChannelsList.get(position).getName().trim());
        title.setTypeface(FontCache.getTypefaceFontSongTi());
        // Text and typeface are set first because the measurement reads them; the width then adds
        // the dp_20 dimension as padding.
        title.setWidth(getTextWidth(title) + UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_20));
        return reuseView;
    }
}
