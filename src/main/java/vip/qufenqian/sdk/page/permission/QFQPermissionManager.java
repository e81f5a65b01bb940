package vip.qufenqian.sdk.page.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and asks for the runtime permissions an SDK page needs:
 * {@code with(activity).setNecessaryPermissions(...)}, then {@link #isLackPermission()} and
 * {@link #requestPermissions()}. The answer comes to the activity's onRequestPermissionsResult
 * under {@link #REQUEST_CODE}.
 */
public class QFQPermissionManager {

    public static final int REQUEST_CODE = 0x5146;

    private final Activity activity;
    private String[] permissions = new String[0];

    private QFQPermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static QFQPermissionManager with(Activity activity) {
        return new QFQPermissionManager(activity);
    }

    public QFQPermissionManager setNecessaryPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** True when at least one of the permissions is not granted yet. */
    public boolean isLackPermission() {
        return !missingPermissions().isEmpty();
    }

    /** Asks the user for the permissions not granted yet; nothing when all are granted. */
    public void requestPermissions() {
        List<String> missing = missingPermissions();
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    private List<String> missingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
