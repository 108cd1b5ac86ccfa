/*
 * Binds the share layout to typed fields for eleven required children under a FrameLayout root.
 * The inflate overloads expand R.layout.activity_article_share_content and pass the result to
 * bind. bind finds each child by id in turn and aborts with a NullPointerException that names the
 * first absent one. Callers then read the fields directly, and the values never change after
 * construction.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class ActivityArticleShareContentBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final ImageView ivLogo;

    public final ImageView ivNavBack;

    public final ImageView ivNavMoremenu;

    public final ImageView ivQrcode;

    public final LinearLayout lvCaptureView;

    public final RelativeLayout rlHideHead;

    public final TextView tvAppTitle;

    public final TextView tvShareHeadline;

    /**
     * Typed as AppCompatTextView, so the view with id tv_share_text must be that class or a
     * subclass, or bind throws ClassCastException.
     */
    public final AppCompatTextView tvShareText;

    /**
     * A plain View: bind applies no cast, so a view of any type with this id is accepted.
     */
    public final View vAnchor;

    public final View vLine;

    /**
     * Private; only bind calls it, after checking that each view is non-null.
     */
    private ActivityArticleShareContentBinding(FrameLayout rootView, ImageView ivLogo,
            ImageView ivNavBack, ImageView ivNavMoremenu, ImageView ivQrcode,
            LinearLayout lvCaptureView, RelativeLayout rlHideHead, TextView tvAppTitle,
            TextView tvShareHeadline, AppCompatTextView tvShareText, View vAnchor, View vLine) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.ivNavBack = ivNavBack;
        this.ivNavMoremenu = ivNavMoremenu;
        this.ivQrcode = ivQrcode;
        this.lvCaptureView = lvCaptureView;
        this.rlHideHead = rlHideHead;
        this.tvAppTitle = tvAppTitle;
        this.tvShareHeadline = tvShareHeadline;
        this.tvShareText = tvShareText;
        this.vAnchor = vAnchor;
        this.vLine = vLine;
    }

    /**
     * Returns the FrameLayout cast in bind; every other field holds a descendant of it.
     */
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Produces an unattached tree with no parent layout params; the caller must add getRoot() to a
     * window or container.
     */
    public static ActivityArticleShareContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true and parent is null, addView throws NullPointerException.
     */
    public static ActivityArticleShareContentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is false here so that root is the layout's own FrameLayout, which bind needs,
        // rather than the parent.
        View root = inflater.inflate(R.layout.activity_article_share_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs eleven lookups in a fixed order, each nested under the previous success. Example: if
     * every view up to tv_share_text is found but v_anchor is missing, id equals R.id.v_anchor
     * when control leaves the block, and v_line is never searched.
     */
    public static ActivityArticleShareContentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_logo;
            ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivLogo != null) {
                id = R.id.iv_nav_back;
                ImageView ivNavBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivNavBack != null) {
                    id = R.id.iv_nav_moremenu;
                    ImageView ivNavMoremenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivNavMoremenu != null) {
                        id = R.id.iv_qrcode;
                        ImageView ivQrcode = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (ivQrcode != null) {
                            id = R.id.lv_captureView;
                            LinearLayout lvCaptureView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (lvCaptureView != null) {
                                id = R.id.rl_hide_head;
                                RelativeLayout rlHideHead = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                if (rlHideHead != null) {
                                    id = R.id.tv_app_title;
                                    TextView tvAppTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvAppTitle != null) {
                                        id = R.id.tv_share_headline;
                                        TextView tvShareHeadline = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvShareHeadline != null) {
                                            id = R.id.tv_share_text;
                                            AppCompatTextView tvShareText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvShareText != null) {
                                                id = R.id.v_anchor;
                                                // No cast here, so a type mismatch cannot fail this
                                                // step; only absence can.
                                                View vAnchor = ViewBindings.findChildViewById(rootView, id);
                                                if (vAnchor != null) {
                                                    id = R.id.v_line;
                                                    View vLine = ViewBindings.findChildViewById(rootView, id);
                                                    if (vLine != null) {
                                                        // rootView must be a FrameLayout or a subclass;
                                                        // otherwise this cast throws ClassCastException even
                                                        // though all children were found.
                                                        return new ActivityArticleShareContentBinding((FrameLayout) rootView, ivLogo, ivNavBack, ivNavMoremenu,
                                                                ivQrcode, lvCaptureView, rlHideHead, tvAppTitle,
                                                                tvShareHeadline, tvShareText, vAnchor,
                                                                vLine);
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
        // id still holds the value set just before the failed lookup, so the message names that
        // view and not any later one.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
