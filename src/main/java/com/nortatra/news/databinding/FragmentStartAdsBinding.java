/*
 * Gives the start-up advertisement screen typed references to its logo, advertisement and close
 * image views and to its two layout containers in fragment_start_ads. The inflate overloads create
 * the layout detached, optionally add it to a parent, and hand the root to bind. bind looks up all
 * seven children in a fixed order and throws a NullPointerException naming the first missing one.
 * The root is cast to FrameLayout.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentStartAdsBinding implements ViewBinding {

    /**
     * Exposed through getRoot with the FrameLayout type that bind casts the root to.
     */
    private final FrameLayout rootView;

    public final ImageView ivAppLogo1;

    public final ImageView ivAppLogo2;

    public final ImageView ivClose;

    public final ImageView ivResumingAd;

    public final ImageView ivSplashAd;

    public final LinearLayout lvLogoArea;

    public final LinearLayout rlMain;

    /**
     * Private, so every instance comes from bind with all seven views already checked against
     * null.
     */
    private FragmentStartAdsBinding(
            FrameLayout rootView,
            ImageView ivAppLogo1,
            ImageView ivAppLogo2,
            ImageView ivClose,
            ImageView ivResumingAd,
            ImageView ivSplashAd,
            LinearLayout lvLogoArea,
            LinearLayout rlMain
    ) {
        this.rootView = rootView;

        this.ivAppLogo1 = ivAppLogo1;
        this.ivAppLogo2 = ivAppLogo2;
        this.ivClose = ivClose;
        this.ivResumingAd = ivResumingAd;
        this.ivSplashAd = ivSplashAd;
        this.lvLogoArea = lvLogoArea;
        this.rlMain = rlMain;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent without attaching, so the root's layout parameters are left unresolved.
     */
    public static FragmentStartAdsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentStartAdsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind receives the layout root and not the parent. The
        // view is then added manually only when asked, and parent must be non-null in that case.
        View root = inflater.inflate(R.layout.fragment_start_ads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must contain every listed ID with a matching view type. Each lookup runs only after
     * the previous one succeeded.
     */
    public static FragmentStartAdsBinding bind(View rootView) {
        int id;
        // id records the lookup in progress, so a failure can be reported by name after leaving
        // this block.
        missingId: {
            id = R.id.iv_app_logo1;
            ImageView ivAppLogo1 = ViewBindings.findChildViewById(rootView, id);
            if (ivAppLogo1 != null) {
                id = R.id.iv_app_logo2;
                ImageView ivAppLogo2 = ViewBindings.findChildViewById(rootView, id);
                if (ivAppLogo2 != null) {
                    id = R.id.iv_close;
                    ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
                    if (ivClose != null) {
                        id = R.id.iv_resuming_ad;
                        ImageView ivResumingAd = ViewBindings.findChildViewById(rootView, id);
                        if (ivResumingAd != null) {
                            id = R.id.iv_splash_ad;
                            ImageView ivSplashAd = ViewBindings.findChildViewById(rootView, id);
                            if (ivSplashAd != null) {
                                id = R.id.lv_logo_area;
                                LinearLayout lvLogoArea = ViewBindings.findChildViewById(rootView, id);
                                if (lvLogoArea != null) {
                                    id = R.id.rl_main;
                                    LinearLayout rlMain = ViewBindings.findChildViewById(rootView, id);
                                    if (rlMain != null) {
                                        // Reached only when all seven lookups returned views. The
                                        // cast fails with ClassCastException if the root is not a
                                        // FrameLayout.
                                        return new FragmentStartAdsBinding((FrameLayout) rootView, ivAppLogo1, ivAppLogo2, ivClose, ivResumingAd, ivSplashAd, lvLogoArea, rlMain);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Runs only after a null lookup. Example: if iv_resuming_ad is absent, id is
            // R.id.iv_resuming_ad here.
            break missingId;
        }
        // Converts the failing ID into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
