/*
 * Shows a salon's discussion as a two-page pager with tab buttons above it. Pages 0 and 1 are
 * pager items built from the same salon with indexes 0 and 1, kept as the hot and latest items.
 * The hot and latest buttons move the pager, and a page-change listener restyles both buttons to
 * mark the selected page. The public methods pass data, paging, line spacing and the long-click
 * user listener on to both items, skipping any item that is null. The list behind the adapter is
 * cleared on detach and refilled in the same order on attach.
 */
package com.nortatra.news.ui.widget.salon;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nortatra.android.commonsdk.widget.AdjustViewPager;
import com.nortatra.news.R;
import com.nortatra.news.entity.Salon;
import com.nortatra.news.entity.SalonDiscussion;
import com.nortatra.news.ui.article.CommentSysExplanationActivity;
import com.nortatra.news.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SalonDiscussionView extends LinearLayout implements View.OnClickListener {

    private TextView btn_salon_discussion_latest;
    private TextView btn_salon_discussion_hot;
    private TextView btn_comment_sys_explanation;
    private AdjustViewPager viewpager_salon_discussion;
    private Context context;
    private Salon mSalon;
    /**
     * Backs the pager adapter; position 0 must hold the hot item and position 1 the latest item,
     * because onClick and onPageSelected use those fixed indexes.
     */
    private List<BaseSalonDiscussionPagerItem> salonDiscussionViewPagerItems = new ArrayList<>();
    private SalonFragmentPagerAdapter salonFragmentPagerAdapter;
    private SalonDiscussionPagerItem mCurrentSalonDiscussionHotItem;
    private SalonDiscussionPagerItem mCurrentSalonDiscussionLatesItem;
    /**
     * Only assigned in setDiscussionUserNameClickListener, so it is still null while the
     * constructor runs.
     */
    private SalonLongClickUserListener slcl;

    public SalonDiscussionView(Context context, Salon mSalon) {
        super(context);
        this.mSalon = mSalon;
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.salon_layout_discussion_view, this);
        btn_comment_sys_explanation = findViewById(R.id.btn_comment_sys_explanation);
        btn_salon_discussion_hot = findViewById(R.id.btn_salon_discussion_hot);
        btn_salon_discussion_latest = findViewById(R.id.btn_salon_discussion_latest);
        viewpager_salon_discussion = findViewById(R.id.viewpager_salon_discussion);
        // Index 0 builds the hot item and index 1 the latest item, and they are added to the list
        // in that order so pager positions match the buttons.
        mCurrentSalonDiscussionHotItem = SalonDiscussionPagerItem.getInstance(context, mSalon, 0);
        mCurrentSalonDiscussionLatesItem = SalonDiscussionPagerItem.getInstance(context, mSalon, 1);
        // Clearing first keeps the list at exactly two entries.
        salonDiscussionViewPagerItems.clear();
        salonDiscussionViewPagerItems.add(mCurrentSalonDiscussionHotItem);
        salonDiscussionViewPagerItems.add(mCurrentSalonDiscussionLatesItem);
        salonFragmentPagerAdapter = new SalonFragmentPagerAdapter();
        viewpager_salon_discussion.setAdapter(salonFragmentPagerAdapter);
        viewpager_salon_discussion.addOnPageChangeListener(onPageChangeListener);
        viewpager_salon_discussion.setCurrentItem(0);

        CommonUtils.dynamicTextViewSize(btn_salon_discussion_hot, 5);
        CommonUtils.dynamicTextViewSize(btn_salon_discussion_latest, 5);
        CommonUtils.dynamicTextViewSize(btn_comment_sys_explanation, 1);
        initListener();
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onPageSelected(int position) {
            // Position 0 gives the hot button the primary colour and the rounded background and
            // dims latest with no background, while position 1 swaps them; any other position
            // leaves both buttons unchanged.
            if (position == 0) {
                btn_salon_discussion_latest.setTextColor(getResources().getColor(R.color.common_black_40));
                btn_salon_discussion_latest.setBackground(null);
                btn_salon_discussion_hot.setTextColor(getResources().getColor(R.color.primary_content));
                btn_salon_discussion_hot.setBackground(getResources().getDrawable(R.drawable.shape_my_comments_btn_bg));
            } else if (position == 1) {
                btn_salon_discussion_hot.setTextColor(getResources().getColor(R.color.common_black_40));
                btn_salon_discussion_hot.setBackground(null);
                btn_salon_discussion_latest.setTextColor(getResources().getColor(R.color.primary_content));
                btn_salon_discussion_latest.setBackground(getResources().getDrawable(R.drawable.shape_my_comments_btn_bg));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void initListener() {
        btn_salon_discussion_hot.setOnClickListener(this);
        btn_salon_discussion_latest.setOnClickListener(this);
        btn_comment_sys_explanation.setOnClickListener(this);
        // Passes the current slcl, which is still null during construction;
        // setDiscussionUserNameClickListener later sets the real listener on both items.
        mCurrentSalonDiscussionHotItem.setSalonLongClickUserListener(slcl);
        mCurrentSalonDiscussionLatesItem.setSalonLongClickUserListener(slcl);
    }

    public void setFontSize(String fontSize) {

    }

    /**
     * Uses each pager item view as both the page and its key object, so isViewFromObject is an
     * identity check and destroyItem removes that same view from the container.
     */
    private class SalonFragmentPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return salonDiscussionViewPagerItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages come straight from the list by position, so the list order decides which page
            // is hot and which is latest.
            View view = salonDiscussionViewPagerItems.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab button selects its fixed page index, which then triggers onPageSelected to
        // restyle the buttons.
        switch (v.getId()) {
            case R.id.btn_salon_discussion_hot:
                viewpager_salon_discussion.setCurrentItem(0);
                break;
            case R.id.btn_salon_discussion_latest:
                viewpager_salon_discussion.setCurrentItem(1);
                break;
            case R.id.btn_comment_sys_explanation:
                if (getContext() != null) {
                    // Opens the comment explanation screen with the title extra "salon";
                    // overridePendingTransition exists only on Activity, so the slide animation is
                    // applied only when the context is one.
                    getContext().startActivity(new Intent(getContext(), CommentSysExplanationActivity.class).putExtra("title", "salon"));
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).overridePendingTransition(R.anim.slide_bottom_to_up, R.anim.slide_up_to_bottom);
                    }
                }
        }
    }

    /**
     * Hands the same list object to both pages.
     */
    public void setDiscussionList(List<SalonDiscussion> salonDiscussionList) {
        if (mCurrentSalonDiscussionHotItem != null) {
            mCurrentSalonDiscussionHotItem.setDiscussionList(salonDiscussionList);
        }
        if (mCurrentSalonDiscussionLatesItem != null) {
            mCurrentSalonDiscussionLatesItem.setDiscussionList(salonDiscussionList);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the entries cleared in onDetachedFromWindow, hot at 0 and latest at 1; the
        // isEmpty check prevents duplicates on the first attach, when initView has already filled
        // the list.
        if (salonDiscussionViewPagerItems.isEmpty()) {
            salonDiscussionViewPagerItems.add(mCurrentSalonDiscussionHotItem);
            salonDiscussionViewPagerItems.add(mCurrentSalonDiscussionLatesItem);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Empties the adapter's backing list, so getCount returns 0 until the view is attached
        // again.
        if (salonDiscussionViewPagerItems != null) {
            salonDiscussionViewPagerItems.clear();
        }
    }

    /**
     * Asks both pages to load more, not only the one currently shown.
     */
    public void loadMoreCommentData() {
        if (mCurrentSalonDiscussionHotItem != null) {
            mCurrentSalonDiscussionHotItem.loadMoreCommentData();
        }
        if (mCurrentSalonDiscussionLatesItem != null) {
            mCurrentSalonDiscussionLatesItem.loadMoreCommentData();
        }
    }

    public void changeCommentLineSpacing(int lineSpacing) {
        if (mCurrentSalonDiscussionHotItem != null) {
            mCurrentSalonDiscussionHotItem.changeCommentLineSpacing(lineSpacing);
        }
        if (mCurrentSalonDiscussionLatesItem != null) {
            mCurrentSalonDiscussionLatesItem.changeCommentLineSpacing(lineSpacing);
        }
    }

    public void addDiscussion(SalonDiscussion lastCommentData) {
        if (mCurrentSalonDiscussionHotItem != null) {
            mCurrentSalonDiscussionHotItem.addDiscussion(lastCommentData);
        }
        if (mCurrentSalonDiscussionLatesItem != null) {
            mCurrentSalonDiscussionLatesItem.addDiscussion(lastCommentData);
        }
    }

    /**
     * The hot item gets the caller's position while the latest item is always passed 0; for
     * example, addDiscussion(d, 3) passes 3 to hot and 0 to latest.
     */
    public void addDiscussion(SalonDiscussion lastCommentData, int position) {
        if (mCurrentSalonDiscussionHotItem != null) {
            mCurrentSalonDiscussionHotItem.addDiscussion(lastCommentData, position);
        }
        if (mCurrentSalonDiscussionLatesItem != null) {
            mCurrentSalonDiscussionLatesItem.addDiscussion(lastCommentData, 0);
        }
    }

    public void refreshCommentData() {
        if (mCurrentSalonDiscussionHotItem != null) {
            mCurrentSalonDiscussionHotItem.refreshCommentData();
        }
        if (mCurrentSalonDiscussionLatesItem != null) {
            mCurrentSalonDiscussionLatesItem.refreshCommentData();
        }
    }

    /**
     * Stores the listener and passes it to both items right away, replacing the null listener they
     * received during construction.
     */
    public void setDiscussionUserNameClickListener(SalonLongClickUserListener slcl) {
        this.slcl = slcl;
        if (mCurrentSalonDiscussionHotItem != null) {
            mCurrentSalonDiscussionHotItem.setSalonLongClickUserListener(slcl);
        }
        if (mCurrentSalonDiscussionLatesItem != null) {
            mCurrentSalonDiscussionLatesItem.setSalonLongClickUserListener(slcl);
        }
    }
}
