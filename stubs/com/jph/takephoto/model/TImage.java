// Stand-in for the TakePhoto library (com.jph.takephoto), written for this project: only the
// members the app uses.
package com.jph.takephoto.model;

/** A taken or picked photo: the file of the cropped photo and the file of its compressed copy. */
public class TImage {

    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    /** Path of the compressed copy (the cropped photo itself when no compression was asked for). */
    public String getCompressPath() {
        return compressPath != null ? compressPath : originalPath;
    }
}
