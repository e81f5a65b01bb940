package cn.pririrex.www.entities.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * The screen that asks for runtime permissions and receives the answer in its
 * onRequestPermissionsResult.
 */
public class PermissionTarget {

    private final Activity activity;

    private PermissionTarget(Activity activity) {
        this.activity = activity;
    }

    public static PermissionTarget of(Activity activity) {
        return new PermissionTarget(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * False once the user denied the permission with "don't ask again": the system then no longer
     * shows the request.
     */
    public boolean canAskAgain(String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
