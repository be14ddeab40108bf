// Stand-in for PLDroid player's AVOptions (com.pili.pldroid.player), a video renderer not rebuilt
// here: the playback options given to PLVideoView.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

    /** Prepare timeout, in ms. */
    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    /** 1 for a live stream, 0 for a file. */
    public static final String KEY_LIVE_STREAMING = "live-streaming";
    /** Where playback starts, in ms. */
    public static final String KEY_START_POSITION = "start-pos";

    private final Map<String, Integer> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }

    public int getInteger(String key, int defaultValue) {
        Integer value = values.get(key);
        return value == null ? defaultValue : value;
    }
}
