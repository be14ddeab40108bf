// Stand-in for com.jph:takephoto's TImage: one picked picture, by its compressed copy.
package com.jph.takephoto.model;

public class TImage {

    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    /** The compressed copy, or the original file when compression is off. */
    public String getCompressPath() {
        return compressPath;
    }
}
