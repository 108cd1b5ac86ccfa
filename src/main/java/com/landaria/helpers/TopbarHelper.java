/*
 * Applies configured styling to the toolbar whose id is topbar, found either in a fragment's view
 * or in an activity. It loads a logo from the configured URL with Picasso and fades it in, sets
 * the toolbar's background colour, shows or hides the toolbar, and resolves a drawable from a
 * theme attribute. The banner and colour methods catch and log any exception; the visibility
 * methods catch only Error.
 */
package com.landaria.helpers;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.landaria.R;
import com.landaria.config.entities.AppConfig;
import com.landaria.utils.UDebug;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class TopbarHelper {
    /**
     * Static and shared by all fragments. It is set after the first fragment banner fade-in; while
     * it is true, the fragment variant swaps the image without fading.
     */
    static boolean isBannerLoaded;

    public static void setBanner(Fragment fragment) {
        try {
            final String bannerUrl = AppConfig.instance().styling.topbarLogoUrl;

            // An empty URL means no logo. A null URL throws here and is caught below.
            if (!bannerUrl.isEmpty()) {
                final ImageView bannerImageView = (ImageView) fragment.getView().findViewById(R.id.topbar_logo);

                // fetch only downloads the image. The EmptyCallback's onError does nothing, so a
                // failed download leaves the current image unchanged.
                Picasso.with(fragment.getActivity()).load(bannerUrl).fetch(new Callback.EmptyCallback() {
                    @Override
                    public void onSuccess() {
                        if (!isBannerLoaded) {
                            // Alpha drops to 0 before the image is set, so the 300 ms animation
                            // fades it in from fully transparent.
                            bannerImageView.setAlpha(0f);
                            Picasso.with(fragment.getActivity()).load(bannerUrl).into(bannerImageView);
                            bannerImageView.animate().setDuration(300).alpha(1.0f).start();
                            isBannerLoaded = true;
                        } else {
                            Picasso.with(fragment.getActivity()).load(bannerUrl).into(bannerImageView);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            UDebug.printExceptionStackTrace(e);
        }
    }

    /**
     * Unlike the fragment variant, this one ignores isBannerLoaded and fades in on every
     * successful load.
     */
    public static void setBanner(AppCompatActivity activity) {
        try {
            final String bannerUrl = AppConfig.instance().styling.topbarLogoUrl;

            if (!bannerUrl.isEmpty()) {
                final ImageView bannerImageView = (ImageView) activity.findViewById(R.id.topbar_logo);
                Picasso.with(activity).load(bannerUrl).fetch(new Callback.EmptyCallback() {
                    @Override
                    public void onSuccess() {
                        bannerImageView.setAlpha(0f);
                        Picasso.with(activity).load(bannerUrl).into(bannerImageView);
                        bannerImageView.animate().setDuration(300).alpha(1.0f).start();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            UDebug.printExceptionStackTrace(e);
        }
    }

    /**
     * Only the drawable is cleared; the ImageView's visibility and alpha are left as they are.
     */
    public static void hideBanner(Fragment fragment) {
        try {
            final ImageView bannerImageView = (ImageView) fragment.getView().findViewById(R.id.topbar_logo);
            bannerImageView.setImageDrawable(null);
        } catch (Exception e) {
            e.printStackTrace();
            UDebug.printExceptionStackTrace(e);
        }
    }

    /**
     * The colour string goes through Color.parseColor; a malformed value throws and is logged,
     * leaving the previous background.
     */
    public static void setBackgroundColor(Fragment fragment) {
        try {
            Toolbar toolbar = (Toolbar) fragment.getView().findViewById(R.id.topbar);
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(AppConfig.instance().styling.topbarBackgroundColor));
            toolbar.setBackground(colorDrawable);
        } catch (Exception e) {
            e.printStackTrace();
            UDebug.printExceptionStackTrace(e);
        }
    }

    public static void setBackgroundColor(AppCompatActivity appCompatActivity) {
        try {
            Toolbar toolbar = appCompatActivity.findViewById(R.id.topbar);
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(AppConfig.instance().styling.topbarBackgroundColor));
            toolbar.setBackground(colorDrawable);
        } catch (Exception e) {
            e.printStackTrace();
            UDebug.printExceptionStackTrace(e);
        }
    }

    /**
     * Returns true after setting VISIBLE. Only Error is caught, so a NullPointerException from a
     * missing view or toolbar reaches the caller instead of returning false.
     */
    public static boolean showToolbar(Fragment fragment) {
        try {
            Toolbar toolbar = (Toolbar) fragment.getView().findViewById(R.id.topbar);
            toolbar.setVisibility(View.VISIBLE);
            return true;
        } catch (Error error) {

        }
        return false;
    }

    /**
     * Uses GONE rather than INVISIBLE, so the toolbar gives up its layout space; the same
     * Error-only catch applies.
     */
    public static boolean hideToolbar(Fragment fragment) {
        try {
            Toolbar toolbar = (Toolbar) fragment.getView().findViewById(R.id.topbar);
            toolbar.setVisibility(View.GONE);
            return true;
        } catch (Error error) {

        }
        return false;
    }

    /**
     * The attribute is read from the AppTheme style resource, not the activity's current theme; an
     * unset attribute yields resource id 0.
     */
    public static Drawable getDrawableFromAttribute(AppCompatActivity activity, int resId) {
        TypedArray attributes = activity.getTheme().obtainStyledAttributes(R.style.AppTheme, new int[]{resId});
        int attributeResourceId = attributes.getResourceId(0, 0);
        return activity.getDrawable(attributeResourceId);
    }
}
