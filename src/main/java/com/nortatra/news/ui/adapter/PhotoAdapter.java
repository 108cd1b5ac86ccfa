/*
 * Backs a full-screen photo pager: each position creates a zoomable PhotoView, loads that photo's
 * URL into it with Glide, and returns the view itself as the page key. Tapping a photo toggles the
 * host activity's header and footer bars, which must exist in the activity's layout as
 * rl_hide_head and ll_hide_foot. The long-click listener is read when a page is created, so it
 * must be set before the pager builds its pages.
 */
package com.nortatra.news.ui.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nortatra.news.R;
import com.nortatra.news.entity.PhotoEn;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {

    /**
     * True while the header and footer are shown; each photo tap flips it.
     */
    private boolean isOnclick = true;
    private View.OnLongClickListener onLongClickListener;

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    private Activity mActivity;
    private List<PhotoEn> photoEns;

    public PhotoAdapter(Activity mActivity, List<PhotoEn> photos) {
        this.mActivity = mActivity;
        this.photoEns = photos;
    }

    @Override
    public int getCount() {
        return photoEns.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view returned from instantiateItem, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String url = photoEns.get(position).getUrl();
        PhotoView photoView = new PhotoView(mActivity);
        photoView.setOnPhotoTapListener(this);
        photoView.setOnLongClickListener(onLongClickListener);
        // DiskCacheStrategy.DATA keeps the original fetched data on disk rather than transformed
        // copies.
        Glide.with(mActivity).load(url).diskCacheStrategy(DiskCacheStrategy.DATA).into(photoView);
        container.addView(photoView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The URL doubles as the shared-element transition name, so two photos with the same URL
        // share a name.
        ViewCompat.setTransitionName(photoView, url);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (isOnclick) {
            // Hiding fades both bars out over 100 ms, sliding the header up by dp_44 and the
            // footer down by dp_124; showing returns both to full opacity and zero offset.
            mActivity.findViewById(R.id.rl_hide_head).animate()
                    .alpha(0f)
                    .translationY(-mActivity.getResources().getDimensionPixelSize(R.dimen.dp_44))
                    .setDuration(100)
                    .setListener(null);
            mActivity.findViewById(R.id.ll_hide_foot).animate()
                    .alpha(0f)
                    .translationY(mActivity.getResources().getDimensionPixelSize(R.dimen.dp_124))
                    .setDuration(100)
                    .setListener(null);
            isOnclick = false;
        } else {
            mActivity.findViewById(R.id.rl_hide_head).animate()
                    .alpha(1f)
                    .translationY(0)
                    .setDuration(100)
                    .setListener(null);

            mActivity.findViewById(R.id.ll_hide_foot).animate()
                    .alpha(1f)
                    .translationY(0)
                    .setDuration(100)
                    .setListener(null);
            isOnclick = true;
        }
    }

    public void onOutsidePhotoTap() {

    }
}
