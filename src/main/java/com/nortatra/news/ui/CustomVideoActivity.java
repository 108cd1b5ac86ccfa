/*
 * Plays the video whose URI comes from the "videoUri" intent extra in a VideoView with standard
 * MediaController controls. The loading layout is hidden once the player is prepared. The activity
 * closes when playback completes.
 */
package com.nortatra.news.ui;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.nortatra.news.R;
import com.nortatra.news.arms.mvc.BaseMVCActivity;

public class CustomVideoActivity extends BaseMVCActivity {

    private LinearLayout ll_video_loading;
    private VideoView vv_video;
    private ProgressBar pb_video_loading;

    private String videoUri;

    @Override
    public View getLayoutResourceView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_video_surface, null);
    }

    @Override
    public void initData() {
        videoUri = getIntent().getStringExtra("videoUri");
        // With no extra, nothing is set on the VideoView and the loading layout stays visible.
        if (videoUri != null) {
            Uri u = Uri.parse(videoUri);
            MediaController mediaController = new MediaController(this);
            vv_video.setMediaController(mediaController);
            vv_video.setVideoURI(u);
            // start is called right after setting the URI; playback begins once the player has
            // prepared the source.
            vv_video.start();
            vv_video.requestFocus();
        }
    }

    @Override
    public void initListener() {

        vv_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                ll_video_loading.setVisibility(View.GONE);
                // The view's background is cleared to transparent 500 ms after preparation rather
                // than at once, on a Handler created on the current thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vv_video.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                }, 500);
            }
        });

        vv_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reaching the end of the video closes the screen.
                finish();
            }
        });

    }

    @Override
    public void initView() {

        vv_video = findViewById(R.id.vv_video);
        pb_video_loading = findViewById(R.id.pb_video_loading);
        ll_video_loading = findViewById(R.id.ll_video_loading);
    }

    @Override
    protected void trackingScreen() {

    }
}
