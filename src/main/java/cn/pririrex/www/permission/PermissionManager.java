package cn.pririrex.www.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.pririrex.www.entities.permission.PermissionTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * The start-up permissions: storage and phone state are required, location is optional.
 */
public class PermissionManager {

    public static final int REQUEST_CODE = 1001;

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String[] ALL = {STORAGE, PHONE_STATE, LOCATION};

    /** The outcome of a check or of the user's answer. */
    public enum TPermissionType {
        /** Everything granted. */
        GRANTED,
        /** A required permission is missing (or the request is still open). */
        DENIED,
        /** A required permission was denied for good; only the system settings can grant it. */
        DENIED_TO_SETTING,
        /** Only the optional location permission is missing. */
        ONLY_LOCATION_DENIED,
        /** Only the phone state permission is missing. */
        ONLY_POHONE_STATE_DENIED,
        /** Only the storage permission is missing. */
        ONLY_STORAGE_DENIED
    }

    /**
     * GRANTED when all permissions are held. Otherwise the missing ones are requested and DENIED
     * is returned; the answer arrives in the target's onRequestPermissionsResult, to be passed to
     * {@link #handleResult}.
     */
    public static TPermissionType checkAndRequest(PermissionTarget target) {
        List<String> missing = new ArrayList<>();
        for (String permission : ALL) {
            if (!isGranted(target, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        ActivityCompat.requestPermissions(target.getActivity(), missing.toArray(new String[0]), REQUEST_CODE);
        return TPermissionType.DENIED;
    }

    /** Classifies the answer to a request made by {@link #checkAndRequest}. */
    public static TPermissionType handleResult(PermissionTarget target, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.DENIED;
        }
        boolean storageDenied = !isGranted(target, STORAGE);
        boolean phoneDenied = !isGranted(target, PHONE_STATE);
        boolean askAgain = true;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !LOCATION.equals(permissions[i])
                    && !ActivityCompat.shouldShowRequestPermissionRationale(target.getActivity(), permissions[i])) {
                askAgain = false;
            }
        }
        if (!storageDenied && !phoneDenied) {
            return isGranted(target, LOCATION) ? TPermissionType.GRANTED : TPermissionType.ONLY_LOCATION_DENIED;
        }
        if (!askAgain) {
            return TPermissionType.DENIED_TO_SETTING;
        }
        if (storageDenied && phoneDenied) {
            return TPermissionType.DENIED;
        }
        return phoneDenied ? TPermissionType.ONLY_POHONE_STATE_DENIED : TPermissionType.ONLY_STORAGE_DENIED;
    }

    private static boolean isGranted(PermissionTarget target, String permission) {
        Activity activity = target.getActivity();
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
