/*
 * Plays the video whose URI arrives in the "videoUri" intent extra in a VideoView with standard
 * media controls, and closes the screen when playback completes. A loading layout covers the view
 * until the player reports it is prepared. With no extra, nothing is played and the loading layout
 * stays up.
 */
package com.nortatra.news.ui.activity;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.nortatra.news.BaseActivity;
import com.nortatra.news.R;

public class CustomVideoActivity extends BaseActivity {

    private VideoView vv_video;
    private ProgressBar pb_video_loading;
    private LinearLayout ll_video_loading;
    private String videoUri;

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_video_surface);
    }

    @Override
    protected void initView() {
        vv_video = (VideoView) findViewById(R.id.vv_video);
        pb_video_loading = (ProgressBar) findViewById(R.id.pb_video_loading);
        ll_video_loading = (LinearLayout) findViewById(R.id.ll_video_loading);
    }

    @Override
    protected void trackingScreen() {

    }

    @Override
    protected void initListener() {
        vv_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                ll_video_loading.setVisibility(View.GONE);
                // Half a second after preparation the view's background is cleared, so the video
                // surface shows through. Until then the background keeps covering the surface.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // "#00000000" is ARGB with alpha 0, so the background becomes fully
                        // transparent.
                        vv_video.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                }, 500);
            }
        });
        vv_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reaching the end of the video closes the screen; there is no replay.
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        videoUri = getIntent().getStringExtra("videoUri");
        if (videoUri != null) {
            Uri uri = Uri.parse(videoUri);
            // A new MediaController gives the user play, pause and seek controls on top of the
            // video.
            vv_video.setMediaController(new MediaController(this));
            vv_video.setVideoURI(uri);
            vv_video.start();
            vv_video.requestFocus();
        }
    }


}
