/*
 * Shows a three-page comments screen: a ViewPager of UserCommentsFragment pages with three header
 * buttons acting as tabs. Clicking a button moves the pager to that index, and the pager's
 * page-selected callback restyles the buttons. The highlight therefore follows the pager whether
 * the change came from a click or a swipe. Index 0 is history, 1 received, 2 salon.
 */
package com.nortatra.news.ui.userCenter;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nortatra.android.commonsdk.widget.ViewPagerFixed;
import com.nortatra.news.R;
import com.nortatra.news.arms.mvc.BaseMVCActivity;
import com.nortatra.news.util.CommonUtils;

public class UserCommentsActivity extends BaseMVCActivity implements View.OnClickListener
{
    private TextView tv_comments_title, btn_comments_history, btn_comments_received, btn_comments_salon;

    private ImageView iv_nav_back;

    private ViewPagerFixed viewpager_comments;

    @Override
    public View getLayoutResourceView(LayoutInflater inflater)
    {
        return inflater.inflate(R.layout.activity_user_comments, null);
    }

    @Override
    public void initData()
    {

    }

    /**
     * All tab styling goes through onPageSelected, which clears the three buttons and then
     * highlights the one for the selected index. An index outside 0 to 2 would leave none
     * highlighted.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrolled(int i, float v, int i1)
        {

        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void onPageSelected(int position)
        {
            resetBtn();
            if (position == 0)
            {
                btn_comments_history.setTextColor(getResources().getColor(R.color.primary_content));
                btn_comments_history.setBackground(getResources().getDrawable(R.drawable.shape_my_comments_btn_bg));
            }
            else if (position == 1)
            {
                btn_comments_received.setTextColor(getResources().getColor(R.color.primary_content));
                btn_comments_received.setBackground(getResources().getDrawable(R.drawable.shape_my_comments_btn_bg));
            }
            else if (position == 2)
            {
                btn_comments_salon.setTextColor(getResources().getColor(R.color.primary_content));
                btn_comments_salon.setBackground(getResources().getDrawable(R.drawable.shape_my_comments_btn_bg));
            }
        }

        @Override
        public void onPageScrollStateChanged(int i)
        {

        }
    };

    @Override
    public void initListener()
    {
        iv_nav_back.setOnClickListener(this);
        btn_comments_history.setOnClickListener(this);
        btn_comments_received.setOnClickListener(this);
        btn_comments_salon.setOnClickListener(this);
        // The adapter builds each page from its position, so the count of 3 must stay in line with
        // the three buttons and the indices used in onClick and onPageSelected.
        viewpager_comments.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager())
        {
            @Override
            public Fragment getItem(int position)
            {
                return UserCommentsFragment.getInstance(position);
            }

            @Override
            public int getCount()
            {
                return 3;
            }
        });
        viewpager_comments.addOnPageChangeListener(onPageChangeListener);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initView()
    {
        CommonUtils.setAppBarShadow(this,findViewById(R.id.top_layout));
        tv_comments_title = findViewById(R.id.tv_comments_title);
        btn_comments_history = findViewById(R.id.btn_comments_history);
        btn_comments_received = findViewById(R.id.btn_comments_received);
        btn_comments_salon = findViewById(R.id.btn_comments_salon);
        iv_nav_back = findViewById(R.id.iv_nav_back);
        // Sets the starting highlight for page 0, because the first page is shown without a
        // selection change. Only backgrounds are set here, so the starting text colours come from
        // the layout.
        btn_comments_received.setBackground(null);
        btn_comments_salon.setBackground(null);
        btn_comments_history.setBackground(getResources().getDrawable(R.drawable.shape_my_comments_btn_bg));
        viewpager_comments = findViewById(R.id.viewpager_comments);
        // A limit of 2 with three pages keeps every page's fragment alive, so switching tabs does
        // not recreate them.
        viewpager_comments.setOffscreenPageLimit(2);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void resetBtn()
    {
        btn_comments_received.setTextColor(getResources().getColor(R.color.common_black_40));
        btn_comments_received.setBackground(null);
        btn_comments_salon.setTextColor(getResources().getColor(R.color.common_black_40));
        btn_comments_salon.setBackground(null);
        btn_comments_history.setTextColor(getResources().getColor(R.color.common_black_40));
        btn_comments_history.setBackground(null);
    }

    @Override
    public void onClick(View view)
    {
        // Buttons only move the pager, and styling follows through the page change listener.
        // Clicking the button that is already selected causes no page change.
        switch (view.getId())
        {
            case R.id.iv_nav_back:
                finish();
                break;
            case R.id.btn_comments_history:
                viewpager_comments.setCurrentItem(0);
                break;
            case R.id.btn_comments_received:
                viewpager_comments.setCurrentItem(1);
                break;
            case R.id.btn_comments_salon:
                viewpager_comments.setCurrentItem(2);
                break;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void trackingScreen()
    {

    }


}
