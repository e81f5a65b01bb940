/*
 * Decides what the splash screen shows once its ad data is loaded. start() asks SplashDataLoader
 * for data and refreshes AdConfigManager. The loader then calls back onDataLoaded, which first
 * checks whether the splash should be skipped. A config of type -1 lets AdViewHelper pick one of
 * four SDK ad types. Type 1, or -1 with no SDK type resolved, shows a server image ad; anything
 * else moves straight on.
 */
package cn.pririrex.www.functions.splash;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.constants.AdConstants;
import cn.pririrex.www.entities.AdConfig;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.functions.advertisement.AdViewHelper;
import cn.pririrex.www.functions.check.AdConfigManager;

public class SplashPresenterImpl implements SplashContract.SplashDataCallback {

    private SplashDataLoader loader;
    private SplashContract.SplashView view;

    private AdConstants.AdType adType = AdConstants.AdType.UNKNOW;

    public SplashPresenterImpl(SplashContract.SplashView view){
        this.view = view;
        // Passing this makes the presenter the loader's callback, so results come back through
        // onDataLoaded.
        loader = new SplashDataLoader(this);
    }

    public void start() {
        loader.loadSplashData();
        // refresh
        AdConfigManager.getInstance().refresh();
    }

    @Override
    public void onDataLoaded(AdConfig config) {
        // When the skip rule applies, onSplashStart is called and no ad path runs at all.
        if (AdConfigManager.getInstance().shouldSkipSplash(MyApplication.appContext)) {
            view.onSplashStart();
            return;
        }
        boolean adPolicy = false;
        // Type -1 lets the SDK list decide. adPolicy turns true only when resolveAdType returns
        // something other than UNKNOW, and that keeps the type switch below from running.
        if (config.getType() == -1) {
            // ad policy
            adType = AdViewHelper.resolveAdType("error_advert_type_splash",
                    config.getSdkList(), new AdConstants.AdType[]{AdConstants.AdType.BAIDU, AdConstants.AdType.GDT, AdConstants.AdType.TT, AdConstants.AdType.TORVANIX});
            if (adType != AdConstants.AdType.UNKNOW) {
                adPolicy = true;
                switch (adType) {
                    case GDT:
                        view.showGdtAd();
                        break;
                    case TT:
                        view.showToutiaoAd();
                        break;
                    case BAIDU:
                        view.showBaiduAd();
                        break;
                    case TORVANIX:
                        view.showTorvanixAd();
                        break;
                    default:
                        break;
                }

            }
        }
        // Reached for every type except -1, and for -1 when no SDK type resolved; -1 then falls to
        // default and starts without an ad.
        if (!adPolicy) {
            switch (config.getType()) {
                case 1:
                    String imageUrl = config.getImage();
                    int[] sizes = config.getSizes();
                    // Drops the last four characters of the image path. For example, "a/b.png"
                    // with sizes[0] = 720 becomes "a/b-720.jpg", which is then prefixed with
                    // IMAGE_SERVER. The image must be at least four characters long and sizes must
                    // not be empty, or this throws.
                    imageUrl = imageUrl.substring(0, imageUrl.length() - 4);
                    StringBuffer sbUrl = new StringBuffer(imageUrl);
                    sbUrl.append("-" + sizes[0] + ".jpg");
                    imageUrl = ServerUrls.IMAGE_SERVER + sbUrl.toString();
                    view.showImageAd(imageUrl);
                    break;
                default:
                    view.onSplashStart();
                    break;
            }
        }
    }
}
