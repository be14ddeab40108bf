/*
 * Plays the video named by the "videoPath" intent extra in a full-screen PLVideoView with a
 * MediaController. onCreate sets the player options, including the prepare timeout, non-live mode,
 * the "start-pos" start position and the "loop" flag, then attaches the listeners and the path.
 * onResume starts playback, onPause dismisses the controller window and pauses, and onDestroy
 * stops playback. Most listeners only log. Info events 20001 and 20002 refresh a bitrate and fps
 * label, errors other than -3 and -4 close the screen, and the controller's speed buttons change
 * the play rate.
 */
package cn.dallafen.user.activity.newpage;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import cn.rongcloud.rtc.stream.local.RongRTCCapture;
import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.rongyun.qiniuyun.MediaController;

import com.gyf.barlibrary.ImmersionBar;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.Arrays;

public class LiveLookBackActivity extends BaseActivity {
    private static final String TAG = LiveLookBackActivity.class.getSimpleName();

    private PLVideoView mVideoView;
    private MediaController mMediaController;
    private TextView mStatInfoTextView;
    private int mDisplayAspectRatio = PLVideoView.ASPECT_RATIO_FIT_PARENT;
    /**
     * Only ever false in this class, so onCreate always builds the non-live options and
     * controller, and onCompletion always refreshes the progress bar.
     */
    private boolean mIsLiveStreaming = false;
    protected ImmersionBar mImmersionBar;
    private ImageView iv_return;

    @Override
    public int getLayout() {
        return R.layout.activity_live_look_back;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overridden below so that ImmersionBar handles the status bar for this screen.
        setStatusBarFullTransparent();
        setFitSystemWindow(false);
        String videoPath = getIntent().getStringExtra("videoPath");

        getIntent().getStringExtra("indexPic");

        mVideoView = findViewById(R.id.VideoView);
        iv_return = findViewById(R.id.iv_return);
        View loadingView = findViewById(R.id.LoadingView);
        mVideoView.setBufferingIndicator(loadingView);
        mStatInfoTextView = (TextView) findViewById(R.id.StatInfoTextView);

        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, mIsLiveStreaming ? 1 : 0);
        if (!mIsLiveStreaming) {
            // The "start-pos" extra is in seconds and is multiplied to milliseconds, so 30 becomes
            // 30000. If the extra is missing, playback starts at 0.
            int startPos = getIntent().getIntExtra("start-pos", 0);
            options.setInteger(AVOptions.KEY_START_POSITION, startPos * 1000);
        }
        mVideoView.setAVOptions(options);

        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setOnVideoFrameListener(mOnVideoFrameListener);
        mVideoView.setOnAudioFrameListener(mOnAudioFrameListener);
        mVideoView.setVolume(2,2);

        // 设置视频路径，开始播放视频
        mVideoView.setVideoPath(videoPath);
        mVideoView.setLooping(getIntent().getBooleanExtra("loop", false));
        mVideoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_PAVED_PARENT);
        // With the live flag false, the controller is created with the arguments true and false.
        mMediaController = new MediaController(this, !mIsLiveStreaming, mIsLiveStreaming);
        mMediaController.setOnClickSpeedAdjustListener(mOnClickSpeedAdjustListener);
        mVideoView.setMediaController(mMediaController);
        // Turns on the speakerphone through the RongRTCCapture singleton, so audio plays through
        // the loudspeaker.
        RongRTCCapture.getInstance().setEnableSpeakerphone(true);
    }

    @Override
    protected void setStatusBarFullTransparent() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }

    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            Log.i(TAG, "OnInfo, what = " + what + ", extra = " + extra);
            // Every info event is logged above. 20001 and 20002 also refresh the stats label, and
            // the other listed codes add the log line shown in their case.
            switch (what) {
                case 3:
                    Log.i(TAG, "Response: " + mVideoView.getResponseInfo());
                    break;
                case 10004:
                    Log.i(TAG, "video frame rendering, ts = " + extra);
                    break;
                case 10005:
                    Log.i(TAG, "audio frame rendering, ts = " + extra);
                    break;
                case 10003:
                    Log.i(TAG, "Gop Time: " + extra);
                    break;
                case 802:
                    Log.i(TAG, "Hardware decoding failure, switching software decoding!");
                    break;
                case 340:
                    Log.i(TAG, mVideoView.getMetadata().toString());
                    break;
                case 20001:
                case 20002:
                    updateStatInfo();
                    break;
                case 200:
                    Log.i(TAG, "Connected !");
                    break;
                case 10001:
                    Log.i(TAG, "Rotation changed: " + extra);
                    break;
                case 901:
                    Log.i(TAG, "Cache done");
                    break;
                case 8088:
                    Log.i(TAG, "Loop done");
                    break;
                case 30008:
                    Log.i(TAG, "State paused");
                    break;
                case 30009:
                    Log.i(TAG, "State released");
                    break;
                default:
                    break;
            }
        }
    };

    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            // -3 is logged and returns false. -4 returns true and does nothing else. Any other
            // code closes the activity and returns true.
            switch (errorCode) {
                case -3:
                    Log.e(TAG, "IO Error!");
                    return false;
                case -4:
                    break;
                default:
                    finish();
            }
            return true;
        }
    };

    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            Log.i(TAG, "Play Completed !");
            if (!mIsLiveStreaming) {
                mMediaController.refreshProgress();
            }
        }
    };

    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int precent) {
            Log.i(TAG, "onBufferingUpdate: " + precent);
        }
    };

    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            Log.i(TAG, "onVideoSizeChanged: width = " + width + ", height = " + height);
        }
    };

    private PLOnVideoFrameListener mOnVideoFrameListener = new PLOnVideoFrameListener() {
        @Override
        public void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts) {
            Log.i(TAG, "onVideoFrameAvailable: " + size + ", " + width + " x " + height + ", " + format + ", " + ts);
            // Only format 2 frames are examined. Bytes 19 to 22 are hex-encoded and compared with
            // a fixed string. On a match, bytes 23 to 30 become 16 hex digits, which are parsed in
            // base 16 and logged as a timestamp.
            if (format == 2) {
                String uuid = bytesToHex(Arrays.copyOfRange(data, 19, 23));
                if (!uuid.equals("74733634")) return;
                Log.i(TAG, " timestamp: " + Long.valueOf(bytesToHex(Arrays.copyOfRange(data, 23, 31)), 16));
            }
        }
    };

    private PLOnAudioFrameListener mOnAudioFrameListener = new PLOnAudioFrameListener() {
        @Override
        public void onAudioFrameAvailable(byte[] data, int size, int samplerate, int channels, int datawidth, long ts) {
            Log.i(TAG, "onAudioFrameAvailable: " + size + ", " + samplerate + ", " + channels + ", " + datawidth + ", " + ts);
        }
    };

    private MediaController.OnClickSpeedAdjustListener mOnClickSpeedAdjustListener = new MediaController.OnClickSpeedAdjustListener() {
        @Override
        public void onClickNormal() {
            // Each speed button passes a fixed integer straight to setPlaySpeed.
            mVideoView.setPlaySpeed(65537);
        }
        @Override
        public void onClickFaster() {
            mVideoView.setPlaySpeed(131073);
        }
        @Override
        public void onClickSlower() {
            mVideoView.setPlaySpeed(65538);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The controller's popup window is dismissed before pausing so that it does not remain
        // shown over a paused screen.
        mMediaController.getWindow().dismiss();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
    }

    /**
     * convert byte array to hexadecimal string
     */
    private String bytesToHex(byte[] bytes) {
        // Each byte becomes two uppercase hex digits, high nibble first. For example, 0xAB gives v
        // = 171, 171 >>> 4 = 10 gives 'A', and 171 & 0x0F = 11 gives 'B'. Masking with 0xFF turns
        // the byte -1 into 255, which gives "FF" rather than a negative index.
        char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    private void updateStatInfo() {
        // Integer division truncates, so a bitrate of 2,560,000 shows as 2500 kbps. The text is
        // set through runOnUiThread, so the label is updated on the UI thread whichever thread
        // delivered the info event.
        long bitrate = mVideoView.getVideoBitrate() / 1024;
        final String stat = bitrate + "kbps, " + mVideoView.getVideoFps() + "fps";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mStatInfoTextView.setText(stat);
            }
        });
    }
}
