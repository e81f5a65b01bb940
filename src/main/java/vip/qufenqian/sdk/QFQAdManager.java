package vip.qufenqian.sdk;

import android.content.Context;

/**
 * The ad network behind the QFQ ad types, started once the SDK's ad configuration is known.
 */
public interface QFQAdManager {

    QFQAdLoader createAdLoader(Context context);

    /** Asks for the permissions the ad network uses, where they are not granted yet. */
    void requestPermissionIfNecessary(Context context);
}
