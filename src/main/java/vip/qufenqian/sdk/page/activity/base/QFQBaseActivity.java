package vip.qufenqian.sdk.page.activity.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the SDK's pages: a support FragmentActivity, so pages can hold support fragments
 * (the trial-play wall) and start activities for a result through them.
 */
public class QFQBaseActivity extends FragmentActivity {
}
