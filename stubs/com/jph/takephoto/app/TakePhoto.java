// Stand-in for the TakePhoto library (com.jph.takephoto), written for this project: only the
// members the app uses.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera app (ACTION_IMAGE_CAPTURE) or picks one from the gallery
 * (ACTION_PICK), crops it to the asked aspect ratio (centred), saves it to the given output Uri,
 * compresses a copy within the {@link CompressConfig} limits, and reports the result to its
 * {@link TakeResultListener}. The fragment that started it passes its onActivityResult on.
 */
public class TakePhoto {

    /** Receives the outcome of taking or picking a photo. */
    public interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }

    static final int REQUEST_CAPTURE = 0x3101;
    static final int REQUEST_PICK = 0x3102;

    private final Fragment fragment;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private Uri outPutUri;
    private CropOptions cropOptions;

    TakePhoto(Fragment fragment, TakeResultListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    /**
     * Compresses the next photos within the given limits. The compression runs at once after the
     * crop, so no progress dialog is shown whatever showCompressDialog says.
     */
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    /** Takes a photo with the camera into outPutUri, then crops it. */
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        start(intent, REQUEST_CAPTURE);
    }

    /** Picks a photo from the gallery, then crops it into outPutUri. */
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(intent, REQUEST_PICK);
    }

    private void start(Intent intent, int requestCode) {
        Context context = fragment.getContext();
        if (context == null || intent.resolveActivity(context.getPackageManager()) == null) {
            listener.takeFail(new TResult(null), "没有可用的应用");
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Handles the result of the camera or gallery screen started by this object. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri source = requestCode == REQUEST_CAPTURE ? outPutUri : (data != null ? data.getData() : null);
        if (source == null || outPutUri == null) {
            listener.takeFail(new TResult(null), "没有取得照片");
            return;
        }
        try {
            listener.takeSuccess(new TResult(process(source)));
        } catch (IOException | RuntimeException e) {
            listener.takeFail(new TResult(null), "照片处理失败: " + e.getMessage());
        }
    }

    /** Decodes, crops and saves the photo, then writes the compressed copy. */
    private TImage process(Uri source) throws IOException {
        ContentResolver resolver = fragment.getContext().getContentResolver();
        int limit = compressConfig != null ? compressConfig.getMaxPixel() * 2 : 2048;
        Bitmap bitmap = decode(resolver, source, limit);
        Bitmap cropped = cropOptions != null ? crop(bitmap, cropOptions.getAspectX(), cropOptions.getAspectY()) : bitmap;

        OutputStream out = resolver.openOutputStream(outPutUri);
        if (out == null) {
            throw new IOException("cannot write " + outPutUri);
        }
        try {
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        String originalPath = "file".equals(outPutUri.getScheme()) ? outPutUri.getPath() : outPutUri.toString();
        if (compressConfig == null) {
            return new TImage(originalPath, null);
        }
        return new TImage(originalPath, compress(cropped).getAbsolutePath());
    }

    private static Bitmap decode(ContentResolver resolver, Uri uri, int maxSide) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        in = resolver.openInputStream(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("not an image: " + uri);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /** The largest centred part of the bitmap with the ratio aspectX : aspectY. */
    private static Bitmap crop(Bitmap bitmap, int aspectX, int aspectY) {
        if (aspectX <= 0 || aspectY <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = width * aspectY / aspectX;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * aspectX / aspectY;
        }
        if (cropWidth == width && cropHeight == height) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    /**
     * Scales the photo so its longer side is at most maxPixel, then lowers the JPEG quality until
     * the file fits maxSize (or the quality reaches 10), and writes it to the cache folder.
     */
    private File compress(Bitmap bitmap) throws IOException {
        int maxPixel = compressConfig.getMaxPixel();
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxPixel > 0 && longer > maxPixel) {
            float scale = (float) maxPixel / longer;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > compressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File dir = new File(fragment.getContext().getCacheDir(), "takephoto");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
        return file;
    }
}
