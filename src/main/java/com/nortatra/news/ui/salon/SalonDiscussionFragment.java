/*
 * Hosts two discussion lists for one salon in a ViewPager, hot on page 0 and latest on page 1,
 * with two tab buttons that select a page and restyle themselves when the page changes. The caller
 * must pass the salon through setSalon before initView, which builds both pager items from it and
 * keeps them both in fields and in the list the inner adapter reads. The public data methods
 * forward each call to both items and skip any item not yet created. A third button opens the
 * comment-system explanation screen.
 */
package com.nortatra.news.ui.salon;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nortatra.android.commonsdk.widget.AdjustViewPager;
import com.nortatra.news.R;
import com.nortatra.news.arms.mvc.BaseMVCFragment;
import com.nortatra.news.entity.Salon;
import com.nortatra.news.entity.SalonDiscussion;
import com.nortatra.news.ui.article.CommentSysExplanationActivity;
import com.nortatra.news.ui.widget.salon.BaseSalonDiscussionPagerItem;
import com.nortatra.news.ui.widget.salon.SalonDiscussionPagerItem;
import com.nortatra.news.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SalonDiscussionFragment extends BaseMVCFragment implements View.OnClickListener {

    private TextView btn_comment_sys_explanation;
    private TextView btn_salon_discussion_hot, btn_salon_discussion_latest;
    private AdjustViewPager viewpager_salon_discussion;

    /**
     * Both item fields stay null until initView, and every forwarding method checks them, so calls
     * made earlier are dropped.
     */
    private SalonDiscussionPagerItem mCurrentSalonDiscussionHotItem;
    private SalonDiscussionPagerItem mCurrentSalonDiscussionLatesItem;

    private Salon mSalon;
    /**
     * Backing list for SalonFragmentPagerAdapter; its elements are cast to View and added to the
     * pager, so each item must be a View subclass.
     */
    private List<BaseSalonDiscussionPagerItem> salonDiscussionViewPagerItems = new ArrayList<>();

    @Override
    public View getLayoutResourceView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.salon_layout_discussion_view, container, false);
    }

    /**
     * Read only in initView, so a salon set after that does not reach the existing pager items.
     */
    public void setSalon(Salon salon) {
        this.mSalon = salon;
    }

    public void addDiscussion(SalonDiscussion salonDiscussion) {
        if (mCurrentSalonDiscussionHotItem != null) {
            mCurrentSalonDiscussionHotItem.addDiscussion(salonDiscussion);
        }
        if (mCurrentSalonDiscussionLatesItem != null) {
            mCurrentSalonDiscussionLatesItem.addDiscussion(salonDiscussion);
        }
    }

    /**
     * The hot list inserts at the given position while the latest list always inserts at index 0,
     * putting the new discussion at its top.
     */
    public void addDiscussion(SalonDiscussion salonDiscussion, int position) {
        if (mCurrentSalonDiscussionHotItem != null) {
            mCurrentSalonDiscussionHotItem.addDiscussion(salonDiscussion, position);
        }
        if (mCurrentSalonDiscussionLatesItem != null) {
            mCurrentSalonDiscussionLatesItem.addDiscussion(salonDiscussion, 0);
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

    public void loadMoreCommentData() {
        if (mCurrentSalonDiscussionHotItem != null) {
            mCurrentSalonDiscussionHotItem.loadMoreCommentData();
        }
        if (mCurrentSalonDiscussionLatesItem != null) {
            mCurrentSalonDiscussionLatesItem.loadMoreCommentData();
        }
    }

    /**
     * The same list instance is handed to both items.
     */
    public void setDiscussionList(List<SalonDiscussion> salonCommentList) {
        if (mCurrentSalonDiscussionHotItem != null) {
            mCurrentSalonDiscussionHotItem.setDiscussionList(salonCommentList);
        }
        if (mCurrentSalonDiscussionLatesItem != null) {
            mCurrentSalonDiscussionLatesItem.setDiscussionList(salonCommentList);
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

    @Override
    public void initView(View layoutView) {
        btn_comment_sys_explanation = getView().findViewById(R.id.btn_comment_sys_explanation);
        btn_salon_discussion_hot = getView().findViewById(R.id.btn_salon_discussion_hot);
        btn_salon_discussion_latest = getView().findViewById(R.id.btn_salon_discussion_latest);
        viewpager_salon_discussion = getView().findViewById(R.id.viewpager_salon_discussion);

        // page 0 lists hot discussions, page 1 the latest ones
        mCurrentSalonDiscussionHotItem = SalonDiscussionPagerItem.getInstance(getActivity(), mSalon, 0);
        mCurrentSalonDiscussionLatesItem = SalonDiscussionPagerItem.getInstance(getActivity(), mSalon, 1);
        // Clearing first keeps the list at exactly two entries if initView runs again, since
        // getCount returns its size.
        salonDiscussionViewPagerItems.clear();
        salonDiscussionViewPagerItems.add(mCurrentSalonDiscussionHotItem);
        salonDiscussionViewPagerItems.add(mCurrentSalonDiscussionLatesItem);

        SalonFragmentPagerAdapter salonFragmentPagerAdapter = new SalonFragmentPagerAdapter();
        viewpager_salon_discussion.setAdapter(salonFragmentPagerAdapter);
        viewpager_salon_discussion.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets primary_content text and the rounded background, and the
                // other gets common_black_40 text and no background; positions other than 0 and 1
                // change nothing.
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
        });
        // Starts on the hot list.
        viewpager_salon_discussion.setCurrentItem(0);

        // The second arguments here match those setFontSize passes for the same buttons.
        CommonUtils.dynamicTextViewSize(btn_salon_discussion_hot, 5);
        CommonUtils.dynamicTextViewSize(btn_salon_discussion_latest, 5);
        CommonUtils.dynamicTextViewSize(btn_comment_sys_explanation, 1);
    }

    /**
     * Applies a font-size setting to the three buttons with the same per-button arguments as
     * initView; it reads the button fields, so it needs initView to have run.
     */
    public void setFontSize(String sizeConfig) {
        CommonUtils.switchFontSize(sizeConfig, 5, btn_salon_discussion_hot);
        CommonUtils.switchFontSize(sizeConfig, 5, btn_salon_discussion_latest);
        CommonUtils.switchFontSize(sizeConfig, 1, btn_comment_sys_explanation);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        btn_salon_discussion_hot.setOnClickListener(this);
        btn_salon_discussion_latest.setOnClickListener(this);
        btn_comment_sys_explanation.setOnClickListener(this);
    }

    @Override
    protected void trackingScreen() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_salon_discussion_hot:
                viewpager_salon_discussion.setCurrentItem(0);
                break;
            case R.id.btn_salon_discussion_latest:
                viewpager_salon_discussion.setCurrentItem(1);
                break;
            case R.id.btn_comment_sys_explanation:
                // The extra title "salon" goes to the explanation activity, and the transition
                // override is skipped when the fragment has no activity.
                startActivityCatchException(new Intent(getContext(), CommentSysExplanationActivity.class).putExtra("title", "salon"));
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(R.anim.slide_bottom_to_up, R.anim.slide_up_to_bottom);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Serves the stored pager items themselves as pages: instantiateItem returns the view as the
     * page key, which is why isViewFromObject compares by identity.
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
            View view = (View) salonDiscussionViewPagerItems.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in salonDiscussionViewPagerItems, so a later
            // instantiateItem re-adds the same instance with its state.
            container.removeView((View) object);
        }
    }
}
