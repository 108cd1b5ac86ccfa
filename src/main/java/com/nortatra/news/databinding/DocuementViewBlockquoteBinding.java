/*
 * Wraps the quote block layout: content, description and signature texts, start and end markers
 * with images, and top and bottom rules. inflate delegates to bind, which finds all twelve child
 * views one after another and builds the binding only when none is null. The root is cast and
 * returned from getRoot, while blockQuoteRootView is a separate view that bind looks up beneath
 * that root.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;
import com.nortatra.news.ui.widget.BaseTextView;

public final class DocuementViewBlockquoteBinding implements ViewBinding {
    /**
     * Looked up by id among the root's children, so it is a view inside the root, not the root
     * that getRoot returns.
     */
    public final LinearLayout blockQuoteRootView;
    public final ImageView ivEnd;
    public final ImageView ivStart;
    public final View lineBottom;
    public final View lineTop;
    public final LinearLayout llyEnd;
    public final LinearLayout llyStart;
    private final LinearLayout rootView;
    /**
     * The three text fields use the project's BaseTextView; the layout must declare them with that
     * class or a subclass, or bind's casts fail.
     */
    public final BaseTextView tvContent;
    public final BaseTextView tvDescription;
    public final BaseTextView tvSign;
    public final View vEnd;
    public final View vStart;

    /**
     * Apart from the root, the parameters follow the field declaration order, which is also the
     * order in which bind finds the views.
     */
    private DocuementViewBlockquoteBinding(LinearLayout rootView2, LinearLayout blockQuoteRootView2, ImageView iv_end, ImageView iv_start, View line_bottom, View line_top, LinearLayout lly_end, LinearLayout lly_start, BaseTextView tv_content, BaseTextView tv_description, BaseTextView tv_sign, View v_end, View v_start) {
        this.rootView = rootView2;
        this.blockQuoteRootView = blockQuoteRootView2;
        this.ivEnd = iv_end;
        this.ivStart = iv_start;
        this.lineBottom = line_bottom;
        this.lineTop = line_top;
        this.llyEnd = lly_end;
        this.llyStart = lly_start;
        this.tvContent = tv_content;
        this.tvDescription = tv_description;
        this.tvSign = tv_sign;
        this.vEnd = v_end;
        this.vStart = v_start;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DocuementViewBlockquoteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated unattached; addView follows only on request, which needs a non-null
     * parent.
     */
    public static DocuementViewBlockquoteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.docuement_view_blockquote, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DocuementViewBlockquoteBinding bind(View rootView2) {
        // The local view only aliases rootView2 for the lookups; the parameter itself is still
        // used for the final cast and for the resources in the error message.
        View view = rootView2;
        // Each id is stored before its lookup, so a null result leaves the failing view's id in
        // place for the message.
        int id = R.id.blockQuoteRootView;
        LinearLayout blockQuoteRootView2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.blockQuoteRootView);
        if (blockQuoteRootView2 != null) {
            id = R.id.iv_end;
            ImageView iv_end = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_end);
            if (iv_end != null) {
                id = R.id.iv_start;
                ImageView iv_start = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_start);
                if (iv_start != null) {
                    id = R.id.line_bottom;
                    View line_bottom = ViewBindings.findChildViewById(view, R.id.line_bottom);
                    if (line_bottom != null) {
                        id = R.id.line_top;
                        View line_top = ViewBindings.findChildViewById(view, R.id.line_top);
                        if (line_top != null) {
                            id = R.id.lly_end;
                            LinearLayout lly_end = (LinearLayout) ViewBindings.findChildViewById(view, R.id.lly_end);
                            if (lly_end != null) {
                                id = R.id.lly_start;
                                LinearLayout lly_start = (LinearLayout) ViewBindings.findChildViewById(view, R.id.lly_start);
                                if (lly_start != null) {
                                    id = R.id.tv_content;
                                    BaseTextView tv_content = (BaseTextView) ViewBindings.findChildViewById(view, R.id.tv_content);
                                    if (tv_content != null) {
                                        id = R.id.tv_description;
                                        BaseTextView tv_description = (BaseTextView) ViewBindings.findChildViewById(view, R.id.tv_description);
                                        if (tv_description != null) {
                                            id = R.id.tv_sign;
                                            BaseTextView tv_sign = (BaseTextView) ViewBindings.findChildViewById(view, R.id.tv_sign);
                                            if (tv_sign != null) {
                                                id = R.id.v_end;
                                                View v_end = ViewBindings.findChildViewById(view, R.id.v_end);
                                                if (v_end != null) {
                                                    // v_start, the final lookup, writes its id only
                                                    // after failing, because a success returns at once.
                                                    View v_start = ViewBindings.findChildViewById(view, R.id.v_start);
                                                    if (v_start != null) {
                                                        return new DocuementViewBlockquoteBinding((LinearLayout) rootView2, blockQuoteRootView2, iv_end, iv_start, line_bottom, line_top, lly_end, lly_start, tv_content, tv_description, tv_sign, v_end, v_start);
                                                    }
                                                    // For example, if all eleven earlier views exist and
                                                    // v_start is absent, id moves here from R.id.v_end
                                                    // to R.id.v_start before the throw.
                                                    id = R.id.v_start;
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
        // Any null lookup from blockQuoteRootView through v_start ends here, and the message names
        // the stored id using the root's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
