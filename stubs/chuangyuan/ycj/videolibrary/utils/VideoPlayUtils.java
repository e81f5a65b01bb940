// Stand-in for the ExoPlayer-based VideoPlayer library (chuangyuan.ycj.videolibrary), written for
// this project: only the members the app uses.
package chuangyuan.ycj.videolibrary.utils;

import android.content.Context;

/** Helpers of the video player. */
public final class VideoPlayUtils {

    private VideoPlayUtils() {
    }

    /**
     * The current screen orientation: {@link android.content.res.Configuration#ORIENTATION_PORTRAIT}
     * (1) or {@link android.content.res.Configuration#ORIENTATION_LANDSCAPE} (2).
     */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
