// Stand-in for PLDroid player (com.pili.pldroid.player), a video renderer not rebuilt here: see PLVideoView.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
