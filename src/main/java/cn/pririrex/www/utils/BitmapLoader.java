/*
 * Decodes an image file at reduced size. It first reads only the bounds, then picks the smallest
 * power-of-two sample that brings both sides to at most 1600 pixels. It decodes a second time with
 * that sample and finally rotates the bitmap by the EXIF orientation that CommonUtils read from
 * the file.
 */
package cn.pririrex.www.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BitmapLoader {
    public static int sampleSize = 0;
    public static boolean sampleEnabled = false;
    public static List<Bitmap> bitmapCache = new ArrayList<>();
    public static List<String> pathCache = new ArrayList<>();

    public static Bitmap loadScaledBitmap(String path) throws IOException {
        int scaledSize = 1600;
        int exifOrientation = CommonUtils.getExifRotation(path);
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        // Example: for 4000x3000, the loop passes i=1 (2000x1500, still too wide) and stops at i=2
        // (1000x750), giving an inSampleSize of 4.
        int i = 0;
        while ((options.outWidth >> i > scaledSize) || (options.outHeight >> i > scaledSize)) {
            i++;
        }
        // A fresh stream is opened because the bounds pass consumed and closed the first one.
        BufferedInputStream in2 = new BufferedInputStream(new FileInputStream(new File(path)));
        options.inSampleSize = (int) Math.pow(2.0D, i);
        options.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeStream(in2, null, options);
        in2.close();
        bmp = CommonUtils.rotateBitmap(exifOrientation, bmp);
        return bmp;
    }

}
