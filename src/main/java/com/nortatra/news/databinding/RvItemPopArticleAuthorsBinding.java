/*
 * Binds the rv_item_pop_article_authors layout, whose root is a FrameLayout. Its three required
 * children are two ImageViews and a TextView. inflate builds the tree and always passes it to
 * bind. bind returns a binding only when all three ids resolve, and otherwise throws a
 * NullPointerException naming the first one missing.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemPopArticleAuthorsBinding implements ViewBinding {
    /**
     * The root that getRoot returns. bind casts it to FrameLayout, so any other root class fails
     * with ClassCastException.
     */
    private final FrameLayout rootView;

    public final ImageView authorAvatarView;

    public final ImageView authorFlagIcon;

    public final TextView authorNameLabel;

    private RvItemPopArticleAuthorsBinding(FrameLayout rootView,
            ImageView authorAvatarView, ImageView authorFlagIcon,
            TextView authorNameLabel) {
        this.rootView = rootView;
        this.authorAvatarView = authorAvatarView;
        this.authorFlagIcon = authorFlagIcon;
        this.authorNameLabel = authorNameLabel;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static RvItemPopArticleAuthorsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RvItemPopArticleAuthorsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the item view, not the parent, is what bind receives. A true
        // attachToParent with a null parent fails at addView with NullPointerException.
        View root = inflater.inflate(R.layout.rv_item_pop_article_authors, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemPopArticleAuthorsBinding bind(View rootView) {
        // Each lookup records its id so the exception below can name the missing view.
        int id;
        // The ids are checked in order: authorAvatarView, then authorFlagIcon, then
        // authorNameLabel. If the avatar and the name are both missing, only the avatar is
        // reported, because the first break ends the block.
        missingId: {
            id = R.id.authorAvatarView;
            ImageView authorAvatarView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (authorAvatarView == null) {
                break missingId;
            }

            id = R.id.authorFlagIcon;
            ImageView authorFlagIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (authorFlagIcon == null) {
                break missingId;
            }

            id = R.id.authorNameLabel;
            TextView authorNameLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (authorNameLabel == null) {
                break missingId;
            }

            // This is reached only after all three checks pass, so every field of the result is
            // non-null.
            return new RvItemPopArticleAuthorsBinding((FrameLayout) rootView, authorAvatarView, authorFlagIcon,
                    authorNameLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
