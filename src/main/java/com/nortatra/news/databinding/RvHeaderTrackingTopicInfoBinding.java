/*
 * Binds the topic-info header layout. Its ConstraintLayout root holds a nested ConstraintLayout
 * content area, a background image, track and cancel-track texts, title and subtitle texts, a
 * FrameLayout and a RelativeLayout. bind finds the eight children in a fixed order and builds the
 * binding only when all of them are present. The inflate overloads create the root, optionally
 * attach it, and pass it to bind.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class RvHeaderTrackingTopicInfoBinding implements ViewBinding {
    /**
     * This is separate from contentView: it is the view bind was called on, while contentView is a
     * child of the same type found by id.
     */
    private final ConstraintLayout rootView;
    public final TextView cancelTrackBtn;
    public final ConstraintLayout contentView;
    public final ImageView ivTopicBg;
    public final TextView postTrackBtn;
    public final FrameLayout rll;
    public final TextView subTitleLabel;
    public final TextView titleLabel;
    public final RelativeLayout ttlLa;

    private RvHeaderTrackingTopicInfoBinding(ConstraintLayout constraintLayout, TextView textView, ConstraintLayout constraintLayout2, ImageView imageView, TextView textView2, FrameLayout frameLayout, TextView textView3, TextView textView4, RelativeLayout relativeLayout) {
        this.rootView = constraintLayout;
        this.cancelTrackBtn = textView;
        this.contentView = constraintLayout2;
        this.ivTopicBg = imageView;
        this.postTrackBtn = textView2;
        this.rll = frameLayout;
        this.subTitleLabel = textView3;
        this.titleLabel = textView4;
        this.ttlLa = relativeLayout;
    }

    public static RvHeaderTrackingTopicInfoBinding bind(View view) {
        // j follows the lookup in progress. On a miss, control falls to the throw with j still
        // naming the absent id; for example, it holds R.id.iv_topic_bg when the two earlier views
        // exist but the image does not.
        int j = R.id.cancelTrackBtn;
        TextView textView = ViewBindings.findChildViewById(view, j);
        if (textView != null) {
            j = R.id.contentView;
            // Assigning the generic lookup result to a ConstraintLayout variable casts it
            // implicitly. A view of another type under contentView therefore throws
            // ClassCastException rather than a missing-view error.
            ConstraintLayout cl = ViewBindings.findChildViewById(view, j);
            if (cl != null) {
                j = R.id.iv_topic_bg;
                ImageView imageView = ViewBindings.findChildViewById(view, j);
                if (imageView != null) {
                    j = R.id.postTrackBtn;
                    TextView textView2 = ViewBindings.findChildViewById(view, j);
                    if (textView2 != null) {
                        j = R.id.rll;
                        FrameLayout frameLayout = ViewBindings.findChildViewById(view, j);
                        if (frameLayout != null) {
                            j = R.id.subTitleLabel;
                            TextView textView3 = ViewBindings.findChildViewById(view, j);
                            if (textView3 != null) {
                                j = R.id.titleLabel;
                                TextView textView4 = ViewBindings.findChildViewById(view, j);
                                if (textView4 != null) {
                                    j = R.id.ttl_la;
                                    RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, j);
                                    if (relativeLayout != null) {
                                        // The root cast happens last, after every child check, so
                                        // a root that is not a ConstraintLayout fails here.
                                        return new RvHeaderTrackingTopicInfoBinding((ConstraintLayout) view, textView, cl, imageView, textView2, frameLayout, textView3, textView4, relativeLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(j)));
    }

    public static RvHeaderTrackingTopicInfoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static RvHeaderTrackingTopicInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The layout is inflated unattached, so the parent only lends layout params. When z is
        // true it is attached afterwards, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.rv_header_tracking_topic_info, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
