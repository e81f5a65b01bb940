// Stand-in for the TakePhoto library (com.jph.takephoto), written for this project: only the
// members the app uses.
package com.jph.takephoto.model;

/**
 * How a photo is cropped: to the aspect ratio aspectX : aspectY, centred. withOwnCrop asks for the
 * crop to be done in the app rather than by a system crop screen (this stand-in always crops in
 * the app).
 */
public class CropOptions {

    private int aspectX = 1;
    private int aspectY = 1;
    private boolean withOwnCrop;

    private CropOptions() {
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public boolean isWithOwnCrop() {
        return withOwnCrop;
    }

    /** Builds CropOptions. */
    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
