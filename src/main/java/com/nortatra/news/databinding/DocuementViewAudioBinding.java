/*
 * Binds the views of the audio block layout: a seek bar, two image views, caption and time text
 * views, and nested layouts. Callers inflate the layout or hand an existing root to bind, and both
 * paths end in bind, which resolves all eight child views and fails on the first absent one. The
 * root is kept separately and returned from getRoot, while lyAudioRoot and rvFigureAudioRoot are
 * child views found by id.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortatra.news.R;

public final class DocuementViewAudioBinding implements ViewBinding {
    public final ImageView ivDisplay;
    public final ImageView ivLoading;
    public final LinearLayout lyAudioRoot;
    /**
     * The inflated root. It is distinct from lyAudioRoot, which is looked up among the root's
     * descendants.
     */
    private final LinearLayout rootView;
    public final RelativeLayout rlyDisplay;
    public final RelativeLayout rvFigureAudioRoot;
    public final SeekBar sbSeekbar;
    public final TextView tvCaption;
    public final TextView tvShowtime;

    private DocuementViewAudioBinding(LinearLayout rootView2, ImageView iv_display, ImageView iv_loading, LinearLayout ly_audio_root, RelativeLayout rly_display, RelativeLayout rv_figure_audio_root, SeekBar sb_seekbar, TextView tv_caption, TextView tv_showtime) {
        this.rootView = rootView2;
        this.ivDisplay = iv_display;
        this.ivLoading = iv_loading;
        this.lyAudioRoot = ly_audio_root;
        this.rlyDisplay = rly_display;
        this.rvFigureAudioRoot = rv_figure_audio_root;
        this.sbSeekbar = sb_seekbar;
        this.tvCaption = tv_caption;
        this.tvShowtime = tv_showtime;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching.
     */
    public static DocuementViewAudioBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches; addView runs only when attachToParent is true, which then requires
     * a non-null parent.
     */
    public static DocuementViewAudioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.docuement_view_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The id local always names the lookup in progress because it is set before each call, so the
     * throw reports the first view that came back null. Checks nest in declaration order,
     * iv_display first and tv_showtime last. A view of an unexpected class throws
     * ClassCastException at its cast rather than reaching the throw.
     */
    public static DocuementViewAudioBinding bind(View rootView2) {
        int id = R.id.iv_display;
        ImageView iv_display = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.iv_display);
        if (iv_display != null) {
            id = R.id.iv_loading;
            ImageView iv_loading = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.iv_loading);
            if (iv_loading != null) {
                id = R.id.ly_audio_root;
                LinearLayout ly_audio_root = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.ly_audio_root);
                if (ly_audio_root != null) {
                    id = R.id.rly_display;
                    RelativeLayout rly_display = (RelativeLayout) ViewBindings.findChildViewById(rootView2, R.id.rly_display);
                    if (rly_display != null) {
                        id = R.id.rv_figure_audio_root;
                        RelativeLayout rv_figure_audio_root = (RelativeLayout) ViewBindings.findChildViewById(rootView2, R.id.rv_figure_audio_root);
                        if (rv_figure_audio_root != null) {
                            id = R.id.sb_seekbar;
                            SeekBar sb_seekbar = (SeekBar) ViewBindings.findChildViewById(rootView2, R.id.sb_seekbar);
                            if (sb_seekbar != null) {
                                id = R.id.tv_caption;
                                TextView tv_caption = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_caption);
                                if (tv_caption != null) {
                                    id = R.id.tv_showtime;
                                    TextView tv_showtime = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_showtime);
                                    if (tv_showtime != null) {
                                        // Reached only when all eight lookups are non-null; the
                                        // root cast requires the layout's top element to be a
                                        // LinearLayout.
                                        return new DocuementViewAudioBinding((LinearLayout) rootView2, iv_display, iv_loading, ly_audio_root, rly_display, rv_figure_audio_root, sb_seekbar, tv_caption, tv_showtime);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For instance, a layout without sb_seekbar leaves id at R.id.sb_seekbar, so the message
        // ends with that entry's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
