// Stand-in for PLDroid player (com.pili.pldroid.player), a video renderer not rebuilt here: see PLVideoView.
package com.pili.pldroid.player;

public interface PLOnAudioFrameListener {
    void onAudioFrameAvailable(byte[] data, int size, int samplerate, int channels, int datawidth, long ts);
}
