/*
 * Pages through a list of photos in a ViewPager, building one zoomable PhotoView per page and
 * loading its URL with Glide, with all forms cached on disk. Each page's view is both added to the
 * container and returned as its page key, so isViewFromObject and destroyItem work on the view
 * itself. Taps on any page toggle the activity's header and footer together, and a single flag on
 * the adapter records which way the next tap goes. A long-click listener set through the setter
 * reaches only pages created after it is set.
 */
package com.nortatra.news.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nortatra.news.R;
import com.nortatra.news.entity.Photos;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 浏覽圖片的adapter
 */
public class AlbumAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {

    /**
     * Used as the Glide context and to look up the header and footer views that taps animate.
     */
    private Activity mActivity;
    private List<Photos> photoList;
    private View.OnLongClickListener onLongClickListener;

    /**
     * True while the header and footer are shown, so the next tap hides them; it is shared by
     * every page.
     */
    private boolean isOnclick = true;

    public AlbumAdapter(Activity activity, List<Photos> photoList) {
        this.mActivity = activity;
        this.photoList = photoList;
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity works because instantiateItem returns the same PhotoView it added to the
        // container.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        PhotoView photoView = new PhotoView(mActivity);
        photoView.setOnPhotoTapListener(this);
        // Takes whatever listener is set at creation time, which may be null.
        photoView.setOnLongClickListener(onLongClickListener);
        Glide.with(mActivity).load(photoList.get(position).getUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(photoView);
        parent.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the PhotoView, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public void onPhotoTap(View view, float v, float v1) {
        // Hiding moves the header up by dp_44 px and the footer down by dp_124 px while fading
        // both to alpha 0 over 100 ms. Showing returns both to translation 0 and alpha 1.
        // setListener(null) clears any listener left on the shared animators.
        if (isOnclick) {
            //点击图片隐藏头和尾
            mActivity.findViewById(R.id.rl_hide_head).animate().alpha(0.0f).translationY
                    (-mActivity.getResources().getDimensionPixelSize(R.dimen.dp_44)).setDuration
                    (100).setListener(null);

            mActivity.findViewById(R.id.ll_hide_foot).animate().alpha(0.0f).translationY
                    (mActivity.getResources().getDimensionPixelSize(R.dimen.dp_124)).setDuration
                    (100).setListener(null);

            isOnclick = false;
        } else {
            //点击图片显示头和尾
            mActivity.findViewById(R.id.rl_hide_head).animate().alpha(1.0f).translationY(0)
                    .setDuration(100).setListener
                    (null);

            mActivity.findViewById(R.id.ll_hide_foot).animate().alpha(1.0f).translationY(0)
                    .setDuration(100).setListener
                    (null);
            isOnclick = true;
        }
    }

    /**
     * Empty: taps outside the photo change nothing.
     */
    public void onOutsidePhotoTap() {

    }

    public void setOnLongClickListener(final View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }
}
