// Stand-in for PLDroid player (com.pili.pldroid.player), a video renderer not rebuilt here: see PLVideoView.
package com.pili.pldroid.player;

public interface PLOnVideoFrameListener {
    void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts);
}
