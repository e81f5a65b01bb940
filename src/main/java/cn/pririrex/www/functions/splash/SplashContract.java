/*
 * Declares the calls between the splash screen and its data. SplashView is what SplashActivity
 * implements to show an image or one ad network. SplashDataCallback receives the AdConfig loaded
 * by SplashDataLoader.
 */
package cn.pririrex.www.functions.splash;

import cn.pririrex.www.entities.AdConfig;

public class SplashContract {
     public interface SplashView {
          void onSplashStart();

          void showImageAd(String url);

          void showGdtAd();

          void showBaiduAd();

          void showToutiaoAd();

          void showTorvanixAd();
     }

     public interface SplashDataCallback {
          void onDataLoaded(AdConfig adConfig);
     }
}
