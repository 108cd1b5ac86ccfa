/*
 * A JCVideoPlayerStandard subclass that sizes its cover image to a width and height given by the
 * caller. When this player is the one in use, it also sizes the shared video surface.
 */
package com.nortatra.news.util;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The article video player: its cover and picture take the size the article lays it out at.
 */
public class JCVideoPlayerBeldarix extends JCVideoPlayerStandard {

    public JCVideoPlayerBeldarix(Context context) {
        super(context);
    }

    public JCVideoPlayerBeldarix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the cover to the exact pixel sizes; the picture follows only for the playing player.
     */
    public void onVideoSizeChanged(int width, int height) {
        ViewGroup.LayoutParams lp = thumbImageView.getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            thumbImageView.setLayoutParams(lp);
        }
        // The texture view and the playing URL are static in JCMediaManager and shared by every
        // player, so only the player whose URL is playing may resize the picture.
        if (JCMediaManager.textureView != null && url != null && url.equals(JCMediaManager.CURRENT_PLAYING_URL)) {
            JCMediaManager.textureView.setVideoSize(new Point(width, height));
        }
    }
}
