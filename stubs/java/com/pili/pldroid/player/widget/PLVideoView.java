// Stand-in for PLDroid player's PLVideoView (com.pili.pldroid.player.widget). The player is a
// video renderer with native decoders, not rebuilt here: this FrameLayout takes the path and
// options, renders nothing, and start() reports completion at once (posted on the main thread);
// it serves as the MediaPlayerControl of the controller it is given, which a tap shows or hides.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import java.util.HashMap;

public class PLVideoView extends FrameLayout implements IMediaController.MediaPlayerControl {

    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;

    private String videoPath;
    private AVOptions avOptions = new AVOptions();
    private IMediaController mediaController;
    private PLOnCompletionListener onCompletionListener;
    private boolean playing;
    private long position;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            playing = false;
            position = 0;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        }
    };

    public PLVideoView(Context context) {
        super(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        videoPath = path;
        position = avOptions.getInteger(AVOptions.KEY_START_POSITION, 0);
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setAVOptions(AVOptions options) {
        avOptions = options;
    }

    /**
     * The view is hidden here and never shown again in this stub, while the library shows it
     * whenever the stream is buffering.
     */
    public void setBufferingIndicator(View view) {
        if (view != null) {
            view.setVisibility(GONE);
        }
    }

    public void setMediaController(IMediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
            controller.setEnabled(videoPath != null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mediaController != null) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * This setter and the other listener setters below, except the completion one, keep nothing in
     * this stub, so their listeners are never called, while the library calls them as the player
     * reports events.
     */
    public void setOnInfoListener(PLOnInfoListener listener) {
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
    }

    public void setOnVideoFrameListener(PLOnVideoFrameListener listener) {
    }

    public void setOnAudioFrameListener(PLOnAudioFrameListener listener) {
    }

    /**
     * Volume, looping, aspect ratio and play speed are all ignored in this stub, while the library
     * applies them to playback.
     */
    public void setVolume(float left, float right) {
    }

    public void setLooping(boolean looping) {
    }

    public void setDisplayAspectRatio(int ratio) {
    }

    /** Speed as (numerator << 16) | denominator, e.g. 0x10001 is 1/1. */
    public void setPlaySpeed(int speed) {
    }

    /** The stream's HTTP response; nothing is fetched, so there is none. */
    public String getResponseInfo() {
        return null;
    }

    public HashMap<String, String> getMetadata() {
        return new HashMap<>();
    }

    public long getVideoBitrate() {
        return 0;
    }

    public int getVideoFps() {
        return 0;
    }

    /** Plays the path: nothing is rendered, so playback completes at once. */
    @Override
    public void start() {
        if (videoPath == null) {
            return;
        }
        playing = true;
        removeCallbacks(completion);
        post(completion);
    }

    @Override
    public void pause() {
        playing = false;
        removeCallbacks(completion);
    }

    public void stopPlayback() {
        pause();
        position = 0;
    }

    /**
     * Always 0 in this stub, unlike the library, which gives the length of the stream.
     */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    @Override
    public void seekTo(long pos) {
        position = pos;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }
}
