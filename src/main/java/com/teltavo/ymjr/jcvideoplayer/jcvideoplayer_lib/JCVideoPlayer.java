/*
 * Shows a black frame with a centred play icon and an optional title bar at the top; tapping the
 * icon creates a VideoView under them and plays the URL given to setUp. A static reference keeps
 * at most one instance playing: starting one first stops whichever is current, and completion, an
 * error or a changed URL stops playback and brings back the icon. Calls are expected on the main
 * thread because they add and remove views.
 */
package com.teltavo.ymjr.jcvideoplayer.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * 视频播放控件：显示标题和播放按钮，点击播放按钮后用系统的 VideoView 播放；同一时间只播放一个。
 */
public class JCVideoPlayer extends FrameLayout implements View.OnClickListener {

    /** 正在播放的控件 */
    private static JCVideoPlayer current;

    private final TextView titleView;
    private final ImageView playView;
    /**
     * Exists only while a video plays and is null otherwise; stop and setUp both test it.
     */
    private VideoView videoView;
    private String url;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        playView = new ImageView(context);
        playView.setImageResource(android.R.drawable.ic_media_play);
        playView.setOnClickListener(this);
        addView(playView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Converts 8dp to pixels, for example 16 px on a screen with density 2.0.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /**
     * @param url   视频地址
     * @param title 标题，空串时不显示
     * @param extra 调用方都传空串，不用
     */
    public void setUp(String url, String title, String extra) {
        // 列表复用时换了视频，先停掉原来的播放
        if (videoView != null && !TextUtils.equals(url, this.url)) {
            stop();
        }
        this.url = url;
        titleView.setText(title);
        // A null or empty title hides the bar so it takes no space.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until setUp has supplied a non-empty URL.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Stops any other instance first, and also this one if it is already playing, so a second
        // tap restarts playback instead of stacking views.
        releaseAllVideos();
        videoView = new VideoView(getContext());
        // Index 0 places the video beneath the icon and title so they stay drawn above it.
        addView(videoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stop();
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        playView.setVisibility(GONE);
        current = this;
    }

    private void stop() {
        if (videoView != null) {
            videoView.stopPlayback();
            removeView(videoView);
            videoView = null;
        }
        playView.setVisibility(VISIBLE);
        // Clears the static reference only if it points here, so stopping a stale instance cannot
        // drop the one now playing.
        if (current == this) {
            current = null;
        }
    }

    /** 停止正在播放的视频 */
    public static void releaseAllVideos() {
        if (current != null) {
            current.stop();
        }
    }
}
