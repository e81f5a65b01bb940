/*
 * Builds the games screen against the shared StandInServer and checks that its banner opens the
 * banner's web page. The app is pointed at the server before the activity is built, and the test
 * treats an attached click listener as the sign that the banner is ready. It then clicks the
 * banner and reads the intent recorded on the application.
 */
package cn.pririrex.www.functions.home.game;

import static cn.pririrex.www.CircleTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import cn.pririrex.www.activities.BrowserWebviewActivity;

import com.app.vipc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInServer;

/** The games page shows the game list and the server's game banner, which opens its page. */
@RunWith(RobolectricTestRunner.class)
public class CmGameActivityTest {

    static {
        // As on a device, Retrofit hands its callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void theBannerOfTheGamesPageOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This must come before buildActivity, so the requests made during setup() already reach
        // the shared server.
        StandInServer.shared().pointApp(app);
        Activity games = Robolectric.buildActivity(CmGameActivity.class).setup().get();
        assertNotNull(games.findViewById(R.id.gameView));

        ImageView banner = (ImageView) games.findViewById(R.id.bannerIv);
        // The test polls until the banner has a listener. A click before that would start nothing,
        // and getNextStartedActivity would then return null.
        waitUntil(games, banner::hasOnClickListeners);
        banner.performClick();
        // This pops the intent recorded on the application, or returns null if the click started
        // no activity.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://sportsapp.example/games/", page.getStringExtra("webview_params"));
    }
}
