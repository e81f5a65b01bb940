package cn.pririrex.www.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the post editor and of finished downloads. Pictures picked for a post are saved as
 * JPEG copies in the editor's temporary folder, which is emptied when the editor closes.
 */
public class BitmapFileSaver {

    /** The same temporary folder the post editor puts camera pictures in. */
    private static final String TEMP_DIR = Environment.getExternalStorageDirectory() + "/vipc_temp/";

    /** Saves the bitmap as {@code <name>.JPEG} (quality 90) in the temporary folder. */
    public static void saveBitmap(Bitmap bitmap, String name) throws IOException {
        File dir = new File(TEMP_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".JPEG"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Deletes the files of the temporary folder. */
    public static void cleanUp() {
        File[] files = new File(TEMP_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    /** Opens a downloaded file with the app that handles its type (an APK with the installer). */
    public static void openDownloadedFile(Context context, String path) {
        if (path == null) {
            return;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = "apk".equalsIgnoreCase(extension) ? "application/vnd.android.package-archive"
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // No app for the type, or file URIs are refused on this Android version.
            ToastUtils.show(context, "无法打开文件：" + path);
        }
    }
}
