// Stand-in for TakePhoto 4.x: only what this app calls.
package com.jph.takephoto.compress;

import java.io.Serializable;

public class CompressConfig implements Serializable {

    private int maxSize = 100 * 1024;
    private int maxPixel = 1200;
    private boolean reserveRaw = true;

    /** Largest compressed file, in bytes. */
    public int getMaxSize() {
        return maxSize;
    }

    /** Longest side of the compressed image, in pixels. */
    public int getMaxPixel() {
        return maxPixel;
    }

    /** true keeps the original file and writes the compressed one beside it. */
    public boolean isReserveRaw() {
        return reserveRaw;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder enableReserveRaw(boolean reserveRaw) {
            config.reserveRaw = reserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
