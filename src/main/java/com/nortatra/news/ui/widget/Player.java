/*
 * Wraps an Android MediaPlayer so one audio source drives a seek bar, a time label and two image
 * views. playUrl resets the player and prepares it asynchronously while a loading animation spins.
 * onPrepared then starts playback, sizes the seek bar to the duration and attaches the drag
 * listener; the error listener or a thrown exception instead turns the loading state back into a
 * play button. A timer started in the constructor fires every 10 ms and, while audio plays, posts
 * to a handler that copies the position into the seek bar and label. stop cancels the timer and
 * releases the player, so it must be the last call on an instance.
 */
package com.nortatra.news.ui.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;

import java.util.Timer;
import java.util.TimerTask;

public class Player implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {
    private SeekBar skbProgress;
    private String videoUrl;
    private Context context;
    /**
     * Length in milliseconds, 0 until onPrepared runs; the progress handler skips all UI updates
     * while it is 0.
     */
    private int duration;  //播放音频的总时长
    /**
     * Holds "prepare", "play" or "pause" and is read by callers through getDisplay.
     */
    private String flag = "prepare";
    public MediaPlayer mediaPlayer;
    int currentPosition;//播放的当前位置
    /**
     * m is the minutes text, s the zero-padded seconds text and span the second within the current
     * minute, all rebuilt on each progress tick.
     */
    String m;
    String s;
    int span;
    /**
     * Runs mTimerTask on its own background thread, not on the UI thread.
     */
    private Timer mTimer = new Timer();
    private TextView textView;
    ImageView iv_display;
    ImageView iv_loading;

    public Player(Context context, String videoUrl, SeekBar skbProgress, TextView textView, ImageView iv_display, ImageView iv_loading) {
        this.context = context;
        this.skbProgress = skbProgress;
        this.textView = textView;
        this.videoUrl = videoUrl;
        this.iv_display = iv_display;
        this.iv_loading = iv_loading;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            // Returning true tells MediaPlayer the error was handled; the view goes back to the
            // play icon and flag to "prepare" so playUrl can be retried.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stopLoading();
                    ToastHelper.toastMessage(R.string.network_anormaly);
                    flag = "prepare";
                    return true;
                }
            });
        } catch (Exception e) {
            Log.e("mediaPlayer", "error", e);
        }
        // Starts with no delay and repeats every 10 ms from construction on, whether or not
        // anything is playing.
        mTimer.schedule(mTimerTask, 0, 10);//设置播放的计时器
        textView.setText("0:00");
    }

    TimerTask mTimerTask = new TimerTask() {

        @Override
        public void run() {
            // Reads the field once into a local because stop can null it from another thread
            // between the check and the call; a released player throws IllegalStateException,
            // which is swallowed.
            MediaPlayer player = mediaPlayer;
            if (player == null)
                return;
            try {
                if (player.isPlaying() ) {
                    handleProgress.sendEmptyMessage(0);
                }
            } catch (IllegalStateException e) {
                return;
            }
        }
    };

    /**
     * Created on the constructing thread's looper, so the timer's messages are handled there and
     * the views are touched on that thread rather than the timer thread.
     */
    Handler handleProgress = new Handler() {

        public void handleMessage(Message msg) {
            if (mediaPlayer == null)
                return;
            // Example: a position of 125400 ms gives m = "2" and span = 5, padded to s = "05", so
            // the label shows "2:05".
            currentPosition = mediaPlayer.getCurrentPosition();
            if (duration > 0) {
                skbProgress.setProgress(currentPosition);
                m = new StringBuilder().append(currentPosition / 60000).toString();
                span = (currentPosition / 1000) % 60;
                if (span < 10) {
                    s = new StringBuilder().append("0").append(span).toString();
                } else {
                    s = new StringBuilder().append(span).toString();
                }
                textView.setText(new StringBuilder().append(m).append(":").append(s));
            }
        }
    };

    /**
     * 播放音频用链接，播放本地用文件路径
     */
    public void playUrl() {
        // Shows the empty button with a spinning loader until onPrepared or a failure clears it.
        iv_display.setImageResource(R.drawable.ic_article_audio_btn_empty);
        iv_loading.setVisibility(View.VISIBLE);
        Animation una = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
        iv_loading.startAnimation(una);
        try {
            // reset returns the player to its idle state, which setDataSource requires, so playUrl
            // can be called again on the same instance.
            mediaPlayer.reset();//把各项参数恢复到初始状态
            mediaPlayer.setDataSource(videoUrl);
            // Returns immediately; onPrepared or the error listener reports the outcome later.
            mediaPlayer.prepareAsync();   //进行缓冲
        } catch (Exception e) {
            e.printStackTrace();
            stopLoading();
            ToastHelper.toastMessage(R.string.network_anormaly);
            flag = "prepare";
        }
    }

    private void stopLoading() {
        iv_loading.setVisibility(View.GONE);
        iv_loading.clearAnimation();
        iv_display.setImageResource(R.drawable.ic_article_audio_btn_play);
    }

    @Override
    public void  onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {
        skbProgress.setSecondaryProgress(bufferingProgress);//设置seekbar的第二缓冲条
    }

    public void play() {
        // Does not check flag; the caller decides whether play or pause fits the current state.
        mediaPlayer.start();
        flag = "play";
        iv_display.setImageResource(R.drawable.ic_article_audio_btn_pause);
    }

    public void pause() {
        mediaPlayer.pause();
        flag = "pause";
        iv_display.setImageResource(R.drawable.ic_article_audio_btn_play);

    }

    public void stop() {
        // Cancelling both the task and the timer ends the timer thread, so progress updates stop
        // for good.
        mTimerTask.cancel();
        mTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulling the field makes the timer task and handler return early instead of calling
            // into a released player.
            mediaPlayer = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e("mediaPlayer", "onCompletion");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts as soon as preparation ends, so no separate call to play is needed after
        // playUrl.
        mp.start();//开始播放
        duration = mp.getDuration();
        skbProgress.setMax(duration); //获得音频资源长度
        // Attached only once the duration is known, so drags before preparation do not seek.
        skbProgress.setOnSeekBarChangeListener(new SeekbarmusicEvent());
        flag = "play";
        iv_display.setImageResource(R.drawable.ic_article_audio_btn_pause);
        iv_loading.setVisibility(View.GONE);
        iv_loading.clearAnimation();
    }

    class SeekbarmusicEvent implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress is in milliseconds because the seek bar's max was set to the duration, so
            // it can go straight to seekTo.
            mediaPlayer.seekTo(seekBar.getProgress());//拖动结束后跳转到对应的播放位置
        }
    }
    public String getDisplay() {
        return flag;
    }
}
