/*
 * Binds the album layout, whose RelativeLayout root holds a ViewPager and a text view. bind treats
 * the root itself as layoutPhoto, so only the pager and the text view are looked up by id, and it
 * throws naming the first absent one.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.nortatra.news.R;
import com.nortatra.news.ui.widget.FontTextView;

public final class DocuementViewPagerAlbumBinding implements ViewBinding {
    /**
     * Set to the root view itself, the same instance that getRoot returns.
     */
    public final RelativeLayout layoutPhoto;
    private final RelativeLayout rootView;
    public final FontTextView tvText;
    public final ViewPager vpAlbum;

    private DocuementViewPagerAlbumBinding(RelativeLayout rootView2, RelativeLayout layout_photo, FontTextView tv_text, ViewPager vp_album) {
        this.rootView = rootView2;
        this.layoutPhoto = layout_photo;
        this.tvText = tv_text;
        this.vpAlbum = vp_album;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static DocuementViewPagerAlbumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DocuementViewPagerAlbumBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.docuement_view_pager_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DocuementViewPagerAlbumBinding bind(View rootView2) {
        // The root is taken directly rather than looked up, because findChildViewById searches
        // only below the view it is given and would not match the root.
        RelativeLayout layout_photo = (RelativeLayout) rootView2;
        int id = R.id.tv_text;
        // id holds R.id.tv_text during this lookup; if tv_text is present but vp_album is not, id
        // has moved to R.id.vp_album by the time of the throw.
        FontTextView tv_text = (FontTextView) ViewBindings.findChildViewById(rootView2, R.id.tv_text);
        if (tv_text != null) {
            id = R.id.vp_album;
            ViewPager vp_album = (ViewPager) ViewBindings.findChildViewById(rootView2, R.id.vp_album);
            if (vp_album != null) {
                return new DocuementViewPagerAlbumBinding((RelativeLayout) rootView2, layout_photo, tv_text, vp_album);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
