// Stand-in for com.jph:takephoto's TImage: one picked picture, its file and its compressed copy.
package com.jph.takephoto.model;

public class TImage {

    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** The compressed copy, or the original file when compression is off. */
    public String getCompressPath() {
        return compressPath;
    }
}
