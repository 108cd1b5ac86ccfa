/*
 * Watches one embedded YouTube player. When it reports PLAYING, other players in a shared list
 * that are playing or paused are stopped, so only one plays at a time. The other callbacks do
 * nothing.
 */
package com.nortatra.news.ui.widget.span;

import com.nortatra.news.ui.widget.youtube.YoutubePlayerWebView;
import com.nortatra.news.ui.widget.youtube.YoutubePlayerWebView.STATE;
import com.nortatra.news.ui.widget.youtube.YoutubePlayerWebView.YouTubeListener;

import java.util.List;

public class YoutubePlayerCallBack implements YouTubeListener {

    private YoutubePlayerWebView mYoutubeView;
    private List<YoutubePlayerWebView> playerViewList;

    public YoutubePlayerCallBack(YoutubePlayerWebView vYoutuPlayerVie, List<YoutubePlayerWebView> playerViewList) {
        this.mYoutubeView = vYoutuPlayerVie;
        this.playerViewList = playerViewList;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onStateChange(STATE state) {
        // If either the watched view or the list is null, the handler does nothing.
        if (state == STATE.PLAYING && mYoutubeView != null && playerViewList != null) {
            for (YoutubePlayerWebView view : playerViewList) {
                // The identity check stops the source view from stopping itself. Null entries and
                // players in other states are left alone.
                if (view != null && view != mYoutubeView && (view.getPlayerState() == STATE.PLAYING || view.getPlayerState() == STATE.PAUSED))
                    view.stop();
            }
        }
    }

    @Override
    public void onPlaybackQualityChange(String arg) {

    }

    @Override
    public void onPlaybackRateChange(String arg) {

    }

    @Override
    public void onError(String arg) {

    }

    @Override
    public void onApiChange(String arg) {

    }

    @Override
    public void onCurrentSecond(double second) {

    }

    @Override
    public void onDuration(double duration) {

    }

    @Override
    public void logs(String log) {

    }
}
