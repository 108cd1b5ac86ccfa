/*
 * Binds the activity_player layout, whose root is a FrameLayout, to typed fields for its buttons,
 * text views, subtitle view, video surface and shutter. Either inflate overload ends in bind. bind
 * looks up each child by id in a fixed order and builds the instance only if all are found.
 * Otherwise it throws a NullPointerException naming the first missing id. The root is exposed
 * twice, through getRoot and through the public root field, and both hold the same object.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer.VideoSurfaceView;
import com.google.android.exoplayer.text.SubtitleView;
import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPlayerBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final Button audioControls;

    public final LinearLayout controlsRoot;

    public final TextView debugTextView;

    public final TextView playerStateView;

    public final Button retryButton;

    /**
     * Holds the same FrameLayout as rootView, because bind passes the cast root for both
     * constructor arguments.
     */
    public final FrameLayout root;

    /**
     * Typed only as View, so a view of any class with the shutter id satisfies bind.
     */
    public final View shutter;

    public final SubtitleView subtitles;

    public final VideoSurfaceView surfaceView;

    public final Button textControls;

    public final Button verboseLogControls;

    public final Button videoControls;

    private ActivityPlayerBinding(FrameLayout rootView, Button audioControls, LinearLayout controlsRoot,
            TextView debugTextView, TextView playerStateView, Button retryButton, FrameLayout root, View shutter,
            SubtitleView subtitles, VideoSurfaceView surfaceView, Button textControls, Button verboseLogControls,
            Button videoControls) {
        this.rootView = rootView;
        this.audioControls = audioControls;
        this.controlsRoot = controlsRoot;
        this.debugTextView = debugTextView;
        this.playerStateView = playerStateView;
        this.retryButton = retryButton;
        this.root = root;
        this.shutter = shutter;
        this.subtitles = subtitles;
        this.surfaceView = surfaceView;
        this.textControls = textControls;
        this.verboseLogControls = verboseLogControls;
        this.videoControls = videoControls;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When a parent is given, it only shapes the layout parameters during inflation. Attachment
     * happens afterwards through addView, so attachToParent set to true needs a non-null parent.
     */
    public static ActivityPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPlayerBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Lookups run in sequence and stop at the first absent view, so later ids are not checked.
        // If audio_controls and controls_root are present but debug_text_view is absent, the
        // exception names debug_text_view.
        missingId: {
            id = R.id.audio_controls;
            Button audioControls = ViewBindings.findChildViewById(rootView, R.id.audio_controls);
            if (audioControls == null) {
                break missingId;
            }

            id = R.id.controls_root;
            LinearLayout controlsRoot = ViewBindings.findChildViewById(rootView, R.id.controls_root);
            if (controlsRoot == null) {
                break missingId;
            }

            id = R.id.debug_text_view;
            TextView debugTextView = ViewBindings.findChildViewById(rootView, R.id.debug_text_view);
            if (debugTextView == null) {
                break missingId;
            }

            id = R.id.player_state_view;
            TextView playerStateView = ViewBindings.findChildViewById(rootView, R.id.player_state_view);
            if (playerStateView == null) {
                break missingId;
            }

            id = R.id.retry_button;
            Button retryButton = ViewBindings.findChildViewById(rootView, R.id.retry_button);
            if (retryButton == null) {
                break missingId;
            }

            // This cast runs only after the first five lookups succeed and sets no id. A root that
            // is not a FrameLayout therefore fails here with a ClassCastException, not with the
            // missing-id NullPointerException.
            FrameLayout root = (FrameLayout) rootView;

            id = R.id.shutter;
            View shutter = ViewBindings.findChildViewById(rootView, R.id.shutter);
            if (shutter == null) {
                break missingId;
            }

            id = R.id.subtitles;
            SubtitleView subtitles = ViewBindings.findChildViewById(rootView, R.id.subtitles);
            if (subtitles == null) {
                break missingId;
            }

            id = R.id.surface_view;
            VideoSurfaceView surfaceView = ViewBindings.findChildViewById(rootView, R.id.surface_view);
            if (surfaceView == null) {
                break missingId;
            }

            id = R.id.text_controls;
            Button textControls = ViewBindings.findChildViewById(rootView, R.id.text_controls);
            if (textControls == null) {
                break missingId;
            }

            id = R.id.verbose_log_controls;
            Button verboseLogControls = ViewBindings.findChildViewById(rootView, R.id.verbose_log_controls);
            if (verboseLogControls == null) {
                break missingId;
            }

            id = R.id.video_controls;
            Button videoControls = ViewBindings.findChildViewById(rootView, R.id.video_controls);
            if (videoControls == null) {
                break missingId;
            }

            // root is both the first and the seventh argument, so rootView and the root field end
            // up as one object.
            return new ActivityPlayerBinding(root, audioControls, controlsRoot, debugTextView, playerStateView, retryButton, root, shutter, subtitles, surfaceView, textControls, verboseLogControls, videoControls);
        }
        // Reached only through a break. id names the view that was not found, and getResourceName
        // renders it as "package:id/name" text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
