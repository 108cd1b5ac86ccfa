/*
 * Binds the author-info header layout, a FrameLayout root with seventeen required children: six
 * images, among them an avatar and three link icons, seven texts for track and cancel-track
 * actions, author labels and video description labels, two LinearLayouts, a FrameLayout and a
 * split line. bind checks each child in a fixed order and returns only when every one is found.
 * The inflate overloads just produce the root, optionally attach it, and defer to bind. Callers
 * reach the children through the public final fields, which the private constructor sets once.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class RvHeaderTrackingAuthorInfoBinding implements ViewBinding {
    /**
     * getRoot returns this field with its FrameLayout type, so callers need no cast.
     */
    private final FrameLayout rootView;
    public final ImageView authorAvatarView;
    public final TextView cancelTrackBtn;
    public final LinearLayout contentView;
    public final ImageView ivVideoDescIcon;
    public final ImageView ivVideoThumb;
    public final ImageView linkFacebook;
    public final ImageView linkInstagram;
    public final ImageView linkTwitter;
    public final TextView postTrackBtn;
    public final FrameLayout rll;
    /**
     * Kept as a plain View, so its lookup needs no cast and accepts any view type under that id.
     */
    public final View splitLine;
    public final TextView tvAuthorNameLabel;
    public final TextView tvAuthorProfileLabel;
    public final TextView tvAuthorSubTitleLabel;
    public final LinearLayout videoDescLayout;
    public final TextView videoDescSubTitleLabel;
    public final TextView videoDescTitleLabel;

    /**
     * The argument order must match the order in which bind passes the found views. Six ImageViews
     * and seven TextViews share types, so a swapped argument still compiles but lands in the wrong
     * field.
     */
    private RvHeaderTrackingAuthorInfoBinding(FrameLayout frameLayout, ImageView imageView, TextView textView, LinearLayout linearLayout, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, TextView textView2, FrameLayout frameLayout2, View view, TextView textView3, TextView textView4, TextView textView5, LinearLayout linearLayout2, TextView textView6, TextView textView7) {
        this.rootView = frameLayout;
        this.authorAvatarView = imageView;
        this.cancelTrackBtn = textView;
        this.contentView = linearLayout;
        this.ivVideoDescIcon = imageView2;
        this.ivVideoThumb = imageView3;
        this.linkFacebook = imageView4;
        this.linkInstagram = imageView5;
        this.linkTwitter = imageView6;
        this.postTrackBtn = textView2;
        this.rll = frameLayout2;
        this.splitLine = view;
        this.tvAuthorNameLabel = textView3;
        this.tvAuthorProfileLabel = textView4;
        this.tvAuthorSubTitleLabel = textView5;
        this.videoDescLayout = linearLayout2;
        this.videoDescSubTitleLabel = textView6;
        this.videoDescTitleLabel = textView7;
    }

    public static RvHeaderTrackingAuthorInfoBinding bind(View view) {
        // i tracks the id currently being searched for. Each nested check goes deeper only when
        // the previous view was found, so at the throw i holds the first missing id. For example,
        // if the avatar, cancel button and content view exist but ivVideoDescIcon does not, i
        // equals R.id.ivVideoDescIcon when control falls through.
        int i = R.id.authorAvatarView;
        // The explicit cast converts whatever view sits under the id. If a view of another type is
        // there, this raises ClassCastException instead of reaching the null check.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.cancelTrackBtn;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.contentView;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (linearLayout != null) {
                    i = R.id.ivVideoDescIcon;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView2 != null) {
                        i = R.id.ivVideoThumb;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (imageView3 != null) {
                            i = R.id.linkFacebook;
                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView4 != null) {
                                i = R.id.linkInstagram;
                                ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (imageView5 != null) {
                                    i = R.id.linkTwitter;
                                    ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, i);
                                    if (imageView6 != null) {
                                        i = R.id.postTrackBtn;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView2 != null) {
                                            i = R.id.rll;
                                            // rll is a child FrameLayout, separate from the root,
                                            // and is found by id like the others.
                                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                            if (frameLayout != null) {
                                                i = R.id.splitLine;
                                                View splitLineView = ViewBindings.findChildViewById(view, i);
                                                if (splitLineView != null) {
                                                    i = R.id.tvAuthorNameLabel;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (textView3 != null) {
                                                        i = R.id.tvAuthorProfileLabel;
                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (textView4 != null) {
                                                            i = R.id.tvAuthorSubTitleLabel;
                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                                            if (textView5 != null) {
                                                                i = R.id.videoDescLayout;
                                                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                if (linearLayout2 != null) {
                                                                    i = R.id.videoDescSubTitleLabel;
                                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                    if (textView6 != null) {
                                                                        i = R.id.videoDescTitleLabel;
                                                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                        if (textView7 != null) {
                                                                            // The view passed in is cast to FrameLayout only
                                                                            // after all seventeen children have been found, so a
                                                                            // wrong root type surfaces only after the lookups
                                                                            // succeed.
                                                                            return new RvHeaderTrackingAuthorInfoBinding((FrameLayout) view, imageView, textView, linearLayout, imageView2, imageView3, imageView4, imageView5, imageView6, textView2, frameLayout, splitLineView, textView3, textView4, textView5, linearLayout2, textView6, textView7);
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
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static RvHeaderTrackingAuthorInfoBinding inflate(LayoutInflater layoutInflater) {
        // This convenience form inflates without a parent and without attaching, so the root gets
        // no layout params derived from a parent.
        return inflate(layoutInflater, null, false);
    }

    public static RvHeaderTrackingAuthorInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false here even when z is true. The view is added by hand below so the
        // returned view is always the layout's own root, which is what bind expects.
        View inflate = layoutInflater.inflate(R.layout.rv_header_tracking_author_info, viewGroup, false);
        if (z) {
            // With z true the caller must pass a non-null viewGroup, or this call throws.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
