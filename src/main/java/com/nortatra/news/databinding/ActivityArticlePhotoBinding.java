/*
 * Binds the photo viewer layout, whose root is a DragFrameLayout, to typed fields for its root and
 * six required children. The inflate overloads build the tree from R.layout.activity_article_photo
 * and delegate to bind. bind resolves each child by id and throws at the first one missing.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;
import com.nortatra.news.ui.widget.PhotoViewPager;
import com.nortatra.news.ui.widget.drag.DragFrameLayout;

public final class ActivityArticlePhotoBinding implements ViewBinding {

    private final DragFrameLayout rootView;

    /**
     * Refers to the same object as rootView; bind takes it from the root itself rather than from a
     * child lookup.
     */
    public final DragFrameLayout dragLayout;

    public final ImageView ivNavBack;

    public final ImageView ivNavMoremenu;

    public final LinearLayout llHideFoot;

    public final PhotoViewPager pvpPhoto;

    public final RelativeLayout rlHideHead;

    public final TextView tvFootContent;

    /**
     * Private, so instances come only from bind, which passes rootView twice, once for each root
     * field.
     */
    private ActivityArticlePhotoBinding(DragFrameLayout rootView, DragFrameLayout dragLayout,
            ImageView ivNavBack, ImageView ivNavMoremenu, LinearLayout llHideFoot,
            PhotoViewPager pvpPhoto, RelativeLayout rlHideHead, TextView tvFootContent) {
        this.rootView = rootView;
        this.dragLayout = dragLayout;
        this.ivNavBack = ivNavBack;
        this.ivNavMoremenu = ivNavMoremenu;
        this.llHideFoot = llHideFoot;
        this.pvpPhoto = pvpPhoto;
        this.rlHideHead = rlHideHead;
        this.tvFootContent = tvFootContent;
    }

    @Override
    public DragFrameLayout getRoot() {
        return this.rootView;
    }

    public static ActivityArticlePhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. The view is inflated detached and then
     * added, so root stays the DragFrameLayout that bind casts.
     */
    public static ActivityArticlePhotoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_article_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if iv_nav_back and iv_nav_moremenu are present but ll_hide_foot is absent, the
     * nested checks stop at the third lookup and the exception names ll_hide_foot, while pvp_photo
     * and the later ids are never searched.
     */
    public static ActivityArticlePhotoBinding bind(View rootView) {
        int id;
        missingId: {
            // Taken directly from rootView because findChildViewById searches only descendants and
            // would never match the root. A root of any other type throws ClassCastException here,
            // before any lookup runs.
            DragFrameLayout dragLayout = (DragFrameLayout) rootView;
            id = R.id.iv_nav_back;
            ImageView ivNavBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivNavBack != null) {
                id = R.id.iv_nav_moremenu;
                ImageView ivNavMoremenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivNavMoremenu != null) {
                    id = R.id.ll_hide_foot;
                    LinearLayout llHideFoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (llHideFoot != null) {
                        id = R.id.pvp_photo;
                        PhotoViewPager pvpPhoto = (PhotoViewPager) ViewBindings.findChildViewById(rootView, id);
                        if (pvpPhoto != null) {
                            id = R.id.rl_hide_head;
                            RelativeLayout rlHideHead = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (rlHideHead != null) {
                                id = R.id.tv_foot_content;
                                TextView tvFootContent = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvFootContent != null) {
                                    // Both root arguments are the same view, cast twice.
                                    return new ActivityArticlePhotoBinding((DragFrameLayout) rootView, dragLayout, ivNavBack,
                                            ivNavMoremenu, llHideFoot, pvpPhoto, rlHideHead, tvFootContent);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message is built from the id of the first lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
