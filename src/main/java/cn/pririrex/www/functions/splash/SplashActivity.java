/*
 * Runs the launch screen: it waits for permissions and a splash period, may show an image or one
 * ad, and then opens MainActivity once. jumpToMain is called from the timeout, the permission
 * result, onResume, skip taps and ad dismissals. Each time it checks three flags: launched,
 * permissionGranted and timeUp. An ad click only cancels the timeout, so the jump then waits for
 * the next onResume. Refusing permissions through the dialog ends the process in onDestroy.
 */
package cn.pririrex.www.functions.splash;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.permission.PermissionTarget;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.functions.mvp_base.BaseMvpActivity;
import cn.pririrex.www.listener.AdStateListener;
import cn.pririrex.www.permission.PermissionManager;
import cn.pririrex.www.utils.PermissionDialog;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

/**
 * 启动闪屏
 */
public class SplashActivity extends BaseMvpActivity implements SplashContract.SplashView {
     private SplashPresenterImpl presenter;
     private Handler handler;
     private Runnable timeoutRunnable;
     private GdtSplashAd gdtAd;
     private BaiduSplashAd baiduAd;
     private ToutiaoSplashAd toutiaoAd;
     private TorvanixSplashAd torvanixAd;
     private PermissionDialog permissionDialog;

     private final boolean adEnabled = false;
     private boolean launched = false;
     private boolean permissionGranted = false;
     private boolean deniedForever = false;
     private boolean exitOnDestroy = false;
     private boolean timeUp = false;
     private boolean pendingStart = false;

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);

          // If the activity is started on top of an existing task it closes at once and nothing
          // below runs, which is why onDestroy checks handler for null.
          if (!isTaskRoot()) {
               finish();
               return;
          }

          setContentView(R.layout.activity_welcome);

          handler = new Handler();
          // After 5000 ms the splash period is over; the jump still waits if permissions are not
          // yet granted.
          timeoutRunnable = () -> {
               timeUp = true;
               jumpToMain();
          };
          handler.postDelayed(timeoutRunnable, 5000);

          // Only an immediate GRANTED result sets the flag here; any other result leaves it false
          // until onRequestPermissionsResult sets it.
          if (PermissionManager.checkAndRequest(PermissionTarget.of(this))
                  == PermissionManager.TPermissionType.GRANTED) {
               permissionGranted = true;
          }

          presenter = new SplashPresenterImpl(this);
          presenter.start();
          MobclickAgent.onEvent(getApplicationContext(), "welcomeCount");

          query = new AQuery(this);
     }

     /**
      * Starts MainActivity at most once, because launched is set before starting. For example, a
      * timeout at 5 s while permissions are pending does nothing, and the later GRANTED result
      * then makes the jump.
      */
     private void jumpToMain() {
          if (!launched && permissionGranted && timeUp) {
               launched = true;
               Intent intent = new Intent(this, MainActivity.class);
               startActivity(intent);
               finish();
               overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
          }
     }

     @Override
     public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                            @NonNull int[] grantResults) {
          super.onRequestPermissionsResult(requestCode, permissions, grantResults);
          PermissionManager.TPermissionType result = PermissionManager.handleResult(
                  PermissionTarget.of(this), requestCode, permissions, grantResults);
          // A denial of location alone still counts as granted. DENIED_TO_SETTING marks the denial
          // as permanent so the dialog offers settings; other denials reshow the dialog, whose
          // confirm asks again.
          switch (result) {
               case GRANTED:
               case ONLY_LOCATION_DENIED:
                    permissionGranted = true;
                    jumpToMain();
                    break;
               case DENIED_TO_SETTING:
                    deniedForever = true;
                    showPermissionDialog();
                    break;
               case DENIED:
               case ONLY_POHONE_STATE_DENIED:
               case ONLY_STORAGE_DENIED:
                    showPermissionDialog();
                    break;
          }
     }

     /**
      * The dialog is built once and reused. The confirm text is set on every show because
      * deniedForever can change between results.
      */
     private void showPermissionDialog() {
          if (permissionDialog == null) {
               permissionDialog = new PermissionDialog(this, R.layout.dialog_layout,
                       android.R.style.Theme_Translucent_NoTitleBar);
               permissionDialog.setTitle(getString(R.string.app_name) + "权限设置");
               permissionDialog.setContent("需要获取存储空间，电话权限以及地理位置权限，以确保良好的体验和个性化推荐。");
               permissionDialog.setDialogListener(new PermissionDialog.DialogListener() {
                    @Override
                    public void onConfirm() {
                         // After a permanent denial the app cannot ask again, so it opens this
                         // app's settings page and finishes with exitOnDestroy set, which ends the
                         // process in onDestroy.
                         if (deniedForever) {
                              Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                              intent.setData(Uri.parse("package:" + getPackageName()));
                              startActivity(intent);
                              exitOnDestroy = true;
                              finish();
                         } else {
                              PermissionManager.checkAndRequest(PermissionTarget.of(SplashActivity.this));
                         }
                    }

                    @Override
                    public void onCancel() {
                         // Declining also finishes with exitOnDestroy set, so the process is
                         // ended.
                         exitOnDestroy = true;
                         finish();
                    }
               });
               // Not cancelable, so the dialog closes only through confirm or cancel.
               permissionDialog.setCancelable(false);
          }
          permissionDialog.setConfirmText(deniedForever ? "前往设置" : "授权");
          permissionDialog.show();
     }

     @Override
     public int getStatusBarColor() {
          return R.color.Transparent;
     }

     @Override
     protected void onDestroy() {
          super.onDestroy();
          if (handler != null) {
               // Removes the pending timeout so it cannot run after the activity is gone.
               handler.removeCallbacks(timeoutRunnable);
          }
          if (torvanixAd != null) {
               torvanixAd.destroy();
          }
          // Marking launched blocks any ad callback that arrives after destruction from starting
          // MainActivity.
          launched = true;
          if (exitOnDestroy) {
               // Reports the kill to the analytics SDK first, then kills the process and exits the
               // VM.
               MobclickAgent.onKillProcess(this);
               Process.killProcess(Process.myPid());
               System.exit(0);
          }
     }

     @Override
     protected void onPause() {
          super.onPause();
     }

     @Override
     protected void onResume() {
          super.onResume();
          // Re-checks on every resume. This covers a return from a clicked ad, where timeUp is set
          // but no jump was made, and a return after permissions changed.
          jumpToMain();
     }

     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
          // Back and home key events that reach this activity are consumed, so they cannot leave
          // the splash.
          if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
               return true;
          } else {
               return super.onKeyDown(keyCode, event);
          }
     }

     @Override
     public void onSplashStart() {
     }

     @Override
     public void showImageAd(String url) {
          // Hides the ad container, shows the default image panel and loads the URL into the
          // welcome image with a white placeholder.
          AQuery aq = query.id(R.id.containerRoot);
          aq.visibility(View.GONE);
          aq = query.id(R.id.defaultImagePnl);
          aq.visibility(View.VISIBLE);
          Glide.with(getApplicationContext())
                  .load(url)
                  .asBitmap()
                  .placeholder(new ColorDrawable(
                          getResources().getColor(R.color.White)))
                  .into(query.id(R.id.ivWelcomeImage).getImageView());
          aq = query.id(R.id.ivWelcomeImage);
          aq.visibility(View.VISIBLE);
     }

     @Override
     public void showGdtAd() {
          TextView skipView = (TextView) findViewById(R.id.skip_view);
          skipView.setVisibility(View.VISIBLE);
          // Tapping skip ends the splash period at once and tries the jump.
          skipView.setOnClickListener(v -> {
               timeUp = true;
               jumpToMain();
          });

          gdtAd = new GdtSplashAd(skipView,
                  (RelativeLayout) findViewById(R.id.splash_container),
                  new WeakReference<>(this).get());
          // A click cancels the timeout without jumping, so the ad can open and onResume makes the
          // jump later. A dismissal ends the splash period and jumps. The Baidu, Toutiao and
          // Torvanix listeners follow the same rules.
          gdtAd.setListener(new AdStateListener() {
               @Override
               public void onClicked() {
                    timeUp = true;
                    if (handler != null) {
                         handler.removeCallbacks(timeoutRunnable);
                    }
               }

               @Override
               public void onDismissed() {
                    timeUp = true;
                    jumpToMain();
               }
          });
          // The listener is attached before load, so no callback can arrive without it.
          gdtAd.load();
     }

     @Override
     public void showBaiduAd() {
          // The Baidu ad starts loading inside its constructor, so no load call follows and the
          // listener is attached after loading has begun.
          baiduAd = new BaiduSplashAd((RelativeLayout) query.id(R.id.splash_container).getView());
          baiduAd.setListener(new AdStateListener() {
               @Override
               public void onClicked() {
                    timeUp = true;
                    if (handler != null) {
                         handler.removeCallbacks(timeoutRunnable);
                    }
               }

               @Override
               public void onDismissed() {
                    timeUp = true;
                    jumpToMain();
               }
          });
     }

     @Override
     public void showToutiaoAd() {
          toutiaoAd = new ToutiaoSplashAd((RelativeLayout) query.id(R.id.splash_container).getView(),
                  new WeakReference<>(this).get());
          toutiaoAd.setListener(new AdStateListener() {
               @Override
               public void onClicked() {
                    timeUp = true;
                    if (handler != null) {
                         handler.removeCallbacks(timeoutRunnable);
                    }
               }

               @Override
               public void onDismissed() {
                    timeUp = true;
                    jumpToMain();
               }
          });
          toutiaoAd.load();
     }

     @Override
     public void showTorvanixAd() {
          TextView skipView = (TextView) findViewById(R.id.skip_view);
          skipView.setVisibility(View.VISIBLE);
          skipView.setOnClickListener(v -> {
               timeUp = true;
               jumpToMain();
          });

          torvanixAd = new TorvanixSplashAd(skipView,
                  (RelativeLayout) findViewById(R.id.splash_container),
                  new WeakReference<>(this).get());
          torvanixAd.setListener(new AdStateListener() {
               @Override
               public void onClicked() {
                    timeUp = true;
                    if (handler != null) {
                         handler.removeCallbacks(timeoutRunnable);
                    }
               }

               @Override
               public void onDismissed() {
                    timeUp = true;
                    jumpToMain();
               }
          });
          torvanixAd.load();
     }
}
