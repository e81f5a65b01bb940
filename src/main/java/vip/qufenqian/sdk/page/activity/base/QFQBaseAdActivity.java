/*
 * Shows at most one pending ad of each of three kinds (reward video, interaction, full-screen
 * video) once a subclass has stored it in the matching field. The first call to waitForAdComplete
 * starts a background task that checks the three fields every second, starting at once. When a
 * field is set, it posts work to the UI thread that clears the given layout, shows that ad and
 * sets the field back to null, so each stored ad is shown once. onDestroy shuts the scheduler
 * down.
 */
package vip.qufenqian.sdk.page.activity.base;

import android.widget.LinearLayout;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import vip.qufenqian.sdk.QFQFullScreenVideoAd;
import vip.qufenqian.sdk.QFQInteractionAd;
import vip.qufenqian.sdk.QFQRewardVideoAd;

public class QFQBaseAdActivity extends QFQBaseActivity {
  /**
   * Created only by the first waitForAdComplete call and still null before it; onDestroy checks
   * for null for that reason.
   */
  private ScheduledExecutorService executors;
  /**
   * The ad fields are volatile so the polling thread sees values written on other threads.
   */
  protected volatile QFQRewardVideoAd mttRewardVideoAd;

  protected volatile QFQInteractionAd mTTInteractionAd;

  protected volatile QFQFullScreenVideoAd mTTFullScreenVideoAd;

  public void waitForAdComplete(LinearLayout layout,final String userId,final String rewardExtra) {
    // Only the first call starts polling; later calls do nothing, so the layout and ids captured
    // by the first call stay in use.
    if (executors == null) {
      executors = Executors.newSingleThreadScheduledExecutor();
      executors.scheduleWithFixedDelay(new Runnable() {
        @Override
        public void run() {
          if (mttRewardVideoAd != null) {
            QFQBaseAdActivity.this.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                // Checked again on the UI thread because a slow UI thread can let several polls
                // post runnables before the first one runs; clearing the field after showing makes
                // the later runnables skip.
                if (mttRewardVideoAd != null) {
                  layout.removeAllViews();
                  // The id-taking overload is used only when both values are non-null; if either
                  // is null the plain overload runs.
                  if (userId != null && rewardExtra != null) {
                    mttRewardVideoAd.showRewardVideoAd(QFQBaseAdActivity.this,userId, rewardExtra);
                  } else {
                    mttRewardVideoAd.showRewardVideoAd(QFQBaseAdActivity.this);
                  }
                  mttRewardVideoAd = null;
                }
              }
            });
          }
          if (mTTInteractionAd != null) {
            QFQBaseAdActivity.this.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (mTTInteractionAd != null) {
                  layout.removeAllViews();
                  mTTInteractionAd.showInteractionAd(QFQBaseAdActivity.this);
                  mTTInteractionAd = null;
                }
              }
            });
          }
          if (mTTFullScreenVideoAd != null) {
            QFQBaseAdActivity.this.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (mTTFullScreenVideoAd != null) {
                  layout.removeAllViews();
                  mTTFullScreenVideoAd.showFullScreenVideoAd(QFQBaseAdActivity.this);
                  mTTFullScreenVideoAd = null;
                }
              }
            });
          }
        }
      }, 0, 1, TimeUnit.SECONDS);
    }
  }

  public void waitForAdComplete(LinearLayout layout) {
    waitForAdComplete(layout,null,null);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Nothing needs stopping if polling never started.
    if (executors != null) {
      executors.shutdown();
    }
  }
}
