// Stand-in for ExoPlayer 1's video surface: a plain SurfaceView (nothing in the app plays into it).
package com.google.android.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * This stub measures as a plain SurfaceView, while ExoPlayer's view keeps the set video
 * width-to-height ratio.
 */
public class VideoSurfaceView extends SurfaceView {
    public VideoSurfaceView(Context context) {
        super(context);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
