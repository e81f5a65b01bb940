package cn.pririrex.www.functions.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.api.ApiClient;

import cai88.entrance.TrendCollectionActivity;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.StartApp;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.functions.home.lotteryresult.ResultNewLobbyFragement;
import cn.pririrex.www.functions.recharge.RechargeActivity;
import cn.pririrex.www.greendao.MainAdInfo;
import cn.pririrex.www.greendao.MainAdInfoDao;
import cn.pririrex.www.greendao.helper.MainAdInfoHelper;
import cn.pririrex.www.utils.PrefUtils;

import com.app.vipc.R;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import standin.backend.StandInServer;

/**
 * The server's home pop-up advert shows once a day over the main screen and opens its page;
 * the floating and list adverts show and open theirs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainAdActivityTest {

    static {
        // As on a device, Retrofit hands its callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * A main screen that an earlier test started may still wait for its pop-up's answer, which
     * would run in this test against this test's adverts: it is let in, and what it did forgotten.
     */
    @Before
    public void letEarlierAnswersArrive() throws Exception {
        for (int i = 0; i < 100 && ApiClient.getInstance().getHttpClient().dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MyApplication.getInstance().getDaoSession().getMainAdInfoDao().deleteAll();
    }

    @After
    public void runFramesAgain() {
        ShadowChoreographer.setPaused(false);
    }

    /**
     * Starts the main screen and lets up to 6 s of its time pass, in steps while the network
     * answers, for the pop-up's request and its 2 s delay (frames are drawn only as the clock
     * moves); closes the main screen and answers what it started.
     */
    private static Intent startMainAndWaitForPopUp() throws InterruptedException {
        StartApp.giveDeviceIds(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowChoreographer.setPaused(true);
        for (int i = 0; i < 60 && shadowOf(controller.get()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        controller.pause().stop().destroy();
        ShadowChoreographer.setPaused(false);
        return started;
    }

    @Test
    public void thePopUpShowsOnceADayAndOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.shared().pointApp(app);
        PrefUtils.putBoolean(app, "IS_UNDER_CHECK_VIPC", false);

        Intent popUp = startMainAndWaitForPopUp();
        assertEquals(MainAdActivity.class.getName(), popUp.getComponent().getClassName());
        AdvertInfo info = (AdvertInfo) popUp.getSerializableExtra("info");
        assertEquals("a101", info.getContent().getAid());

        // Tapping the picture opens the shop the advert names.
        MainAdActivity ad = Robolectric.buildActivity(MainAdActivity.class, popUp).setup().get();
        // It is a translucent window over the main screen, without a title bar.
        assertFalse(CircleTestSupport.texts(ad.getWindow().getDecorView()).contains(ad.getString(R.string.app_name)));
        assertTrue(ad.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent}).getBoolean(0, false));
        ad.findViewById(R.id.imageView).performClick();
        Intent shop = shadowOf(app).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), shop.getComponent().getClassName());

        // The same day, the next start shows no pop-up.
        assertNull(startMainAndWaitForPopUp());
    }

    @Test
    public void theHomeFloatingAdvertOpensItsPageAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.shared().pointApp(app);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowChoreographer.setPaused(true);
        MainActivity main = controller.get();
        // The server's home-article-float advert a102 shows over the home tab.
        for (int i = 0; i < 60 && main.findViewById(R.id.adRoot).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.adRoot).getVisibility());

        // Its picture opens the shop the advert names; its close button hides it.
        main.findViewById(R.id.advertisement).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.closeButton).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.adRoot).getVisibility());
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void theResultListsAdvertsShowAndOpenTheirPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.shared().pointApp(app);

        // The 开奖 list shows its advert above the draws; it opens the trend charts. Frames run
        // only as the test moves the clock: otherwise each frame moves it, and once the list's
        // toolbar avatar starts its endless pulse (2 s in) idle() never returns.
        ShadowChoreographer.setPaused(true);
        AppCompatActivity lobby = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(lobby);
        container.setId(R.id.tab_content);
        lobby.setContentView(container);
        lobby.getSupportFragmentManager().beginTransaction().add(R.id.tab_content, new ResultNewLobbyFragement()).commitNow();
        CircleTestSupport.waitForText(lobby, "2026145期");
        View row = CircleTestSupport.findText(container, "2026145期");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        View advert = ((RecyclerView) row.getParent()).getChildAt(0);
        assertTrue(advert instanceof ImageView);
        // The live rooms' title below it is a row, not a picture as tall as the screen is wide.
        assertTrue(((RecyclerView) row.getParent()).getChildAt(1).getHeight() < 100 * app.getResources().getDisplayMetrics().density);
        advert.performClick();
        Intent trends = shadowOf(app).getNextStartedActivity();
        assertEquals(TrendCollectionActivity.class.getName(), trends.getComponent().getClassName());

        // The trend charts' SDK space names the ad networks: the list gets the banner header,
        // which stays empty as the network has no ad.
        TrendCollectionActivity hub = Robolectric.buildActivity(TrendCollectionActivity.class, trends).setup().get();
        CircleTestSupport.waitUntil(hub, () -> hub.findViewById(R.id.bannerContainer) != null);
        assertTrue(((ViewGroup) hub.findViewById(R.id.bannerContainer)).getChildAt(0) instanceof UnifiedBannerView);
    }

    @Test
    public void aPopUpSeenOnAnEarlierDayShowsAgainUnlessItIsShownOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.shared().pointApp(app);
        PrefUtils.putBoolean(app, "IS_UNDER_CHECK_VIPC", false);
        String today = LocalDate.now().toString();
        String yesterday = LocalDate.now().minusDays(1).toString();

        // The server's pop-up a101 (shown at most once a day) was seen yesterday.
        MainAdInfoDao adverts = MyApplication.getInstance().getDaoSession().getMainAdInfoDao();
        MainAdInfo seen = new MainAdInfo();
        seen.setAdId("a101");
        seen.setVisible(false);
        seen.setLinkUrl(yesterday);
        adverts.insert(seen);

        // Today it shows again, and today is kept as the day it was last shown.
        Intent popUp = startMainAndWaitForPopUp();
        assertEquals(MainAdActivity.class.getName(), popUp.getComponent().getClassName());
        assertEquals(today, MainAdInfoHelper.findMainAdInfo("a101").getLinkUrl());

        // A pop-up that was to be shown only once does not come back on a later day.
        MainAdInfo once = MainAdInfoHelper.findMainAdInfo("a101");
        once.setVisible(true);
        once.setLinkUrl(yesterday);
        adverts.update(once);
        assertNull(startMainAndWaitForPopUp());
    }
}
