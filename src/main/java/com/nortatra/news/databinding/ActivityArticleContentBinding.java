/*
 * Holds typed references to the twelve required child views of the article screen layout and to
 * its CoordinatorLayout root, so callers can use fields instead of repeated lookups. Either
 * inflate overload builds the view tree from R.layout.activity_article_content and passes it to
 * bind. bind finds each child by id and fails at the first one that is absent. bind can also be
 * called directly on a tree inflated elsewhere. Each instance is immutable once built and belongs
 * to the one view tree it was bound from.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.nortatra.android.commonsdk.widget.ReboundViewPager;
import com.nortatra.news.R;

public final class ActivityArticleContentBinding implements ViewBinding {

    /**
     * Kept private and returned by getRoot, which fixes the root's type as CoordinatorLayout for
     * callers.
     */
    private final CoordinatorLayout rootView;

    public final FrameLayout articleHeader;

    public final CollapsingToolbarLayout collapsingToolbarLayout;

    public final ImageButton ibNavFavourite;

    public final ImageButton ibNavFont;

    public final ImageView ivBreakingNewClose;

    public final ImageView ivNavBack;

    public final ImageButton ivNavShare;

    public final LinearLayout lvBreakingNewBar;

    public final TextView payForSupportButton;

    public final TextView tvBreakingNewTitle;

    public final LinearLayout viewNavInvite;

    public final ReboundViewPager vpArticlePager;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private ActivityArticleContentBinding(CoordinatorLayout rootView, FrameLayout articleHeader,
            CollapsingToolbarLayout collapsingToolbarLayout, ImageButton ibNavFavourite,
            ImageButton ibNavFont, ImageView ivBreakingNewClose, ImageView ivNavBack,
            ImageButton ivNavShare, LinearLayout lvBreakingNewBar, TextView payForSupportButton,
            TextView tvBreakingNewTitle, LinearLayout viewNavInvite, ReboundViewPager vpArticlePager) {
        this.rootView = rootView;
        this.articleHeader = articleHeader;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.ibNavFavourite = ibNavFavourite;
        this.ibNavFont = ibNavFont;
        this.ivBreakingNewClose = ivBreakingNewClose;
        this.ivNavBack = ivNavBack;
        this.ivNavShare = ivNavShare;
        this.lvBreakingNewBar = lvBreakingNewBar;
        this.payForSupportButton = payForSupportButton;
        this.tvBreakingNewTitle = tvBreakingNewTitle;
        this.viewNavInvite = viewNavInvite;
        this.vpArticlePager = vpArticlePager;
    }

    /**
     * Narrows the ViewBinding return type to CoordinatorLayout, so callers need no cast to use
     * coordinator features on the root.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Builds a detached tree: no parent supplies layout params and nothing is attached, so the
     * caller must place getRoot() somewhere itself.
     */
    public static ActivityArticleContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is passed straight to
     * addView.
     */
    public static ActivityArticleContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false even when the caller wants the view attached, so the
        // call returns the layout's own root rather than the parent; parent still supplies that
        // root's layout params.
        View root = inflater.inflate(R.layout.activity_article_content, parent, false);
        // Adding the view after inflation gives the same final tree as inflating with attach set
        // to true, but keeps root pointing at the layout root that bind expects.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the twelve children in a fixed order, each lookup nested inside the success of the
     * one before, so the first absent id ends the search. Example: if article_header,
     * collapsingToolbarLayout and ib_nav_favourite are found but ib_nav_font is not, id still
     * holds R.id.ib_nav_font when control falls through to the throw. Only descendants of rootView
     * are searched, and each cast throws ClassCastException if the found view has another type.
     */
    public static ActivityArticleContentBinding bind(View rootView) {
        // id is written before every lookup, so after a miss it identifies the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.article_header;
            FrameLayout articleHeader = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (articleHeader != null) {
                id = R.id.collapsingToolbarLayout;
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
                if (collapsingToolbarLayout != null) {
                    id = R.id.ib_nav_favourite;
                    ImageButton ibNavFavourite = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                    if (ibNavFavourite != null) {
                        id = R.id.ib_nav_font;
                        ImageButton ibNavFont = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                        if (ibNavFont != null) {
                            id = R.id.ivBreakingNewClose;
                            ImageView ivBreakingNewClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (ivBreakingNewClose != null) {
                                id = R.id.iv_nav_back;
                                ImageView ivNavBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (ivNavBack != null) {
                                    id = R.id.iv_nav_share;
                                    ImageButton ivNavShare = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                    if (ivNavShare != null) {
                                        id = R.id.lvBreakingNewBar;
                                        LinearLayout lvBreakingNewBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (lvBreakingNewBar != null) {
                                            id = R.id.payForSupportButton;
                                            TextView payForSupportButton = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (payForSupportButton != null) {
                                                id = R.id.tvBreakingNewTitle;
                                                TextView tvBreakingNewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (tvBreakingNewTitle != null) {
                                                    id = R.id.view_nav_invite;
                                                    LinearLayout viewNavInvite = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (viewNavInvite != null) {
                                                        id = R.id.vp_article_pager;
                                                        ReboundViewPager vpArticlePager = (ReboundViewPager) ViewBindings.findChildViewById(rootView, id);
                                                        if (vpArticlePager != null) {
                                                            // The root is cast rather than looked up, so
                                                            // rootView must itself be a CoordinatorLayout or
                                                            // this line throws ClassCastException.
                                                            return new ActivityArticleContentBinding((CoordinatorLayout) rootView, articleHeader, collapsingToolbarLayout,
                                                                    ibNavFavourite, ibNavFont, ivBreakingNewClose,
                                                                    ivNavBack, ivNavShare, lvBreakingNewBar, payForSupportButton,
                                                                    tvBreakingNewTitle, viewNavInvite, vpArticlePager);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the int id into its
        // readable package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
