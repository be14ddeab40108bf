// Stand-in for com.jph:takephoto's CompressConfig: the limits a picked picture is compressed to.
package com.jph.takephoto.compress;

public class CompressConfig {

    private final int maxSize = 100 * 1024;
    private final int maxPixel = 1200;

    public static CompressConfig ofDefaultConfig() {
        return new CompressConfig();
    }

    /** Largest file size, in bytes. */
    public int getMaxSize() {
        return maxSize;
    }

    /** Largest side, in pixels. */
    public int getMaxPixel() {
        return maxPixel;
    }
}
