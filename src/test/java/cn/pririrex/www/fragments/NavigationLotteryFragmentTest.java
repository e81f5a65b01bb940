/*
 * Robolectric tests drive the navigation fragment and the screens it opens against the test
 * server, through the support helpers that collect a window's texts and wait for them. host builds
 * a bare activity holding the fragment for one page index. Each test then walks up from a found
 * text to its row or list cell to check layout, click, or read the neighbouring rank and score.
 * The rating test submits its rating and waits for that screen to finish before it reads the sites
 * page, so the new ranking is already on the server.
 */
package cn.pririrex.www.fragments;

import static cn.pririrex.www.CircleTestSupport.findText;
import static cn.pririrex.www.CircleTestSupport.signIn;
import static cn.pririrex.www.CircleTestSupport.signOut;
import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static cn.pririrex.www.CircleTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.activities.DetailMainActivity;
import cn.pririrex.www.activities.DiscoveryActivity;
import cn.pririrex.www.activities.WebsitesCommentsActivity;
import cn.pririrex.www.jsbridge.ActionRouter;

import com.app.vipc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The navigation pages list the games and the sites (ranked by their users' scores), a push
 * opens either under its title, a site opens its detail with its articles, and a signed-in user's
 * rating of a site moves it up the ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationLotteryFragmentTest {

    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @After
    public void signOutAgain() {
        // Signing out after every test keeps the rating test's signed-in user from reaching the
        // other tests.
        signOut();
    }

    @Test
    public void listsTheGamesAndTheRankedSites() throws Exception {
        AppCompatActivity games = host(0);
        waitForText(games, "每日开奖");
        List<String> texts = texts(games.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("双色球") && texts.contains("3元追加最高1800万"));
        // A game's row shows its picture, name and draw days side by side.
        View game = findText(games.getWindow().getDecorView(), "双色球");
        // findViewById also searches the view's own subtree, so the loop stops at the first
        // ancestor that holds the icon: that ancestor is the whole row.
        while (game.findViewById(R.id.Icon) == null) {
            game = (View) game.getParent();
        }
        CircleTestSupport.assertNoOverlap(game);

        AppCompatActivity sites = host(1);
        waitForText(sites, "彩票门户网");
        texts = texts(sites.getWindow().getDecorView());
        // Rank 1 is the best-scored site, with its mean score cut to three characters.
        assertEquals(texts.toString(), "1", texts.get(texts.indexOf("彩票门户网") - 1));
        assertTrue(texts.toString(), texts.contains("4.3") && texts.contains("开奖公告与走势图"));
        // A site's row shows its rank, picture, name, introduction and score side by side.
        View site = findText(sites.getWindow().getDecorView(), "彩票门户网");
        while (site.findViewById(R.id.siteView) == null) {
            site = (View) site.getParent();
        }
        CircleTestSupport.assertNoOverlap(site);

        // A tap on a site opens its detail, listing that site's activity articles.
        View cell = CircleTestSupport.findText(sites.getWindow().getDecorView(), "彩票门户网");
        // Only the direct child of the AdapterView is a list item, and a click on that cell
        // reaches the list's item handling; a click on the inner text view would not.
        while (!(cell.getParent() instanceof AdapterView)) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        // The intent is taken from the activity's shadow queue, and the detail screen is built
        // from it so it receives the same extras the list put in.
        Intent opened = shadowOf(sites).getNextStartedActivity();
        assertEquals(DetailMainActivity.class.getName(), opened.getComponent().getClassName());
        DetailMainActivity detail = Robolectric.buildActivity(DetailMainActivity.class, opened).setup().get();
        waitForText(detail, "彩票门户网：双色球加奖活动开启");
        texts = texts(detail.getWindow().getDecorView());
        // The other site's article must be absent, which shows the detail lists only this site's
        // articles.
        assertTrue(texts.toString(), texts.contains("彩票门户网：新用户注册送走势图会员") && !texts.contains("数据彩讯：竞彩数据专栏上线"));
    }

    @Test
    public void aSignedInUsersRatingMovesTheSiteUp() throws Exception {
        signIn("13800000002", "secret02");
        WebsitesCommentsActivity rate = Robolectric.buildActivity(WebsitesCommentsActivity.class,
                new Intent().putExtra("channel_id", "site3").putExtra("real_name", "竞彩之家")).setup().get();
        // All three rating bars are set to 5, which is the new score that the mean below takes in.
        for (int bar : new int[]{R.id.rbWebsiteExpRatingbar, R.id.rbDataAnaRatingbar, R.id.rbWithdrawRatingbar}) {
            ((RatingBar) rate.findViewById(bar)).setRating(5);
        }
        ((EditText) rate.findViewById(R.id.etComments)).setText("赛事全，赔率准");
        shadowOf(rate).clickMenuItem(R.id.send);
        // The screen finishes only after sending, so waiting for isFinishing orders the send
        // before the sites list is read.
        waitUntil(rate, rate::isFinishing);

        AppCompatActivity sites = host(1);
        waitForText(sites, "竞彩之家");
        List<String> texts = texts(sites.getWindow().getDecorView());
        // (3.0 + 5.0) / 2 puts it above 数据彩讯 (3.67).
        assertEquals(texts.toString(), "2", texts.get(texts.indexOf("竞彩之家") - 1));
        // The score sits two texts after the name, past the introduction: (3.0 + 5.0) / 2 gives
        // 4.0, shown as "4.0".
        assertEquals(texts.toString(), "4.0", texts.get(texts.indexOf("竞彩之家") + 2));
    }

    @Test
    public void aPushOpensTheGamesOrTheSitesUnderTheirTitles() throws Exception {
        // A push is routed with the application context, as MainActivity does.
        ActionRouter router = new ActionRouter("", RuntimeEnvironment.getApplication(), null, 0);
        // The router gets the application context, not an activity, just as it does for a push.
        router.handleLiveAction("games", null, "");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DiscoveryActivity.class.getName(), intent.getComponent().getClassName());
        // A start from the application context needs FLAG_ACTIVITY_NEW_TASK, so the test checks
        // that it is set.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        DiscoveryActivity games = Robolectric.buildActivity(DiscoveryActivity.class, intent).setup().get();
        waitForText(games, "每日开奖");
        List<String> texts = texts(games.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("彩种导航") && texts.contains("双色球"));
        // The games page must not carry the sites list, so a site name must be absent.
        assertFalse(texts.toString(), texts.contains("彩票门户网"));

        router.handleLiveAction("sites", null, "");
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DiscoveryActivity sites = Robolectric.buildActivity(DiscoveryActivity.class, intent).setup().get();
        waitForText(sites, "彩票门户网");
        texts = texts(sites.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("网站导航"));
        // Here the check is reversed: the sites page must not show the games heading.
        assertFalse(texts.toString(), texts.contains("每日开奖"));
    }

    /** A navigation page as its pager builds it: page 0 the games, page 1 the sites. */
    private static AppCompatActivity host(int pageIndex) {
        NavigationLotteryFragment fragment = new NavigationLotteryFragment();
        Bundle bundle = new Bundle();
        // The fragment reads "page_index" from its arguments: 0 gives the games and 1 the sites.
        bundle.putInt("page_index", pageIndex);
        fragment.setArguments(bundle);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container takes the id that the transaction below adds the fragment to.
        container.setId(R.id.tab_content);
        activity.setContentView(container);
        // commitNow runs the transaction at once, so the fragment's view exists when host returns
        // and the caller can wait on its text.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.tab_content, fragment).commitNow();
        return activity;
    }
}
