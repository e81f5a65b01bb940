// Stand-in for the TakePhoto library (com.jph.takephoto), written for this project: only the
// members the app uses.
package com.jph.takephoto.compress;

/**
 * Limits for compressing a taken or picked photo: the largest file size in bytes and the largest
 * length in pixels of the longer side.
 */
public class CompressConfig {

    private int maxSize = 100 * 1024;
    private int maxPixel = 1200;

    private CompressConfig() {
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    /** Builds a CompressConfig. */
    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        /** Largest size of the compressed file, in bytes. */
        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        /** Largest length of the longer side, in pixels. */
        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
