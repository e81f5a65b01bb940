package cn.pririrex.www.functions.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.entities.ArticleItem;
import cn.pririrex.www.entities.HomeData;
import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.CommonNewsListActivity;
import cn.pririrex.www.functions.liveroom.LiveRoomDigitLotteryActivity;

import com.app.vipc.R;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.backend.StandInServer;

/**
 * The home tab's first page (热门) shows the number-lottery feed that the server sends; its
 * 诗迷 entry opens the poetry list.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    @Rule
    public final TestRule frames = CircleTestSupport.framesPaused();


    @Before
    public void pointAppAtServer() throws Exception {
        StandInServer.shared().pointApp(RuntimeEnvironment.getApplication());
    }

    @Test
    public void hotTabShowsTheDigitFeed() throws Exception {
        // The home tab as MainActivity adds it: MainFragment in the tab container.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.tab_content);
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.tab_content, new MainFragment()).commitNow();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.ViewPager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("热门", pager.getAdapter().getPageTitle(0));

        List<String> texts = waitForTexts(activity, "双色球第2024050期开奖：红球热号回补");
        // Recommended articles, the lottery sections and their newest articles.
        assertTrue(texts.toString(), texts.contains("大乐透奖池滚存突破十亿"));
        assertTrue(texts.toString(), texts.contains("诗迷"));
        assertTrue(texts.toString(), texts.contains("福彩3D"));

        // The 诗迷 entry opens the poetry list that the panel's query id names.
        View entry = titleView(activity, "诗迷");
        while (entry.findViewById(R.id.content_item) == null) {
            entry = (View) entry.getParent();
        }
        entry.findViewById(R.id.content_item).performClick();
        Intent poetry = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonNewsListActivity.class.getName(), poetry.getComponent().getClassName());
        CommonNewsListActivity list = Robolectric.buildActivity(CommonNewsListActivity.class, poetry).setup().get();
        CircleTestSupport.waitForText(list, "诗迷：红梅报春十二期");
    }

    @Test
    public void anOpenedArticleShowsAsReadWhenTheFeedComesBack() throws Exception {
        AppCompatActivity activity = showHomeTab();
        waitForTexts(activity, "大乐透奖池滚存突破十亿");
        TextView title = titleView(activity, "大乐透奖池滚存突破十亿");
        assertEquals(color(R.color.textBlackNew), title.getCurrentTextColor());

        // A tap opens the article and greys its title.
        View row = title;
        while (row.findViewById(R.id.itemDetailNews) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.itemDetailNews).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleWebviewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("n102", article.getStringExtra("webview_params"));

        // The next time the feed is shown, the read article is marked read, the others are not.
        AppCompatActivity again = showHomeTab();
        waitForTexts(again, "大乐透奖池滚存突破十亿");
        assertEquals(color(R.color.text_color_9da1a6), titleView(again, "大乐透奖池滚存突破十亿").getCurrentTextColor());
        assertEquals(color(R.color.textBlackNew), titleView(again, "双色球第2024050期开奖：红球热号回补").getCurrentTextColor());
    }

    @Test
    public void theLiveDrawCardIsTodaysDrawAndOpensItsRoom() throws Exception {
        // Reservations are kept per device: the device id the app sends.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-j08");
        AppCompatActivity activity = showHomeTab();
        waitForTexts(activity, "双色球");
        // The card is today's 双色球 draw of the live data: reserving it bookmarks that draw.
        View list = activity.findViewById(R.id.recyclerView);
        View card = CircleTestSupport.findText(list, "双色球");
        while (card.findViewById(R.id.itemPnl) == null) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.liveTextRoot).performClick();
        for (int i = 0; i < 100 && StandInServer.shared().record("liveBookmarks", "imei", "device-j08") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("ssq", StandInServer.shared().record("liveBookmarks", "imei", "device-j08").get("key").getAsString());
        assertEquals("fucai", StandInServer.shared().record("liveBookmarks", "imei", "device-j08").get("type").getAsString());

        // A tap opens the draw's room, which names today's draw.
        card.findViewById(R.id.itemPnl).performClick();
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveRoomDigitLotteryActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("ssq", room.getStringExtra("matchId"));
        assertEquals("fucai", room.getStringExtra("type"));
        Activity screen = Robolectric.buildActivity(LiveRoomDigitLotteryActivity.class, room).setup().get();
        for (int i = 0; i < 100 && !CircleTestSupport.texts(screen.getWindow().getDecorView()).contains("今日开奖双色球"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(CircleTestSupport.texts(screen.getWindow().getDecorView()).toString(),
                CircleTestSupport.texts(screen.getWindow().getDecorView()).contains("今日开奖双色球"));
    }

    /** The home tab as MainActivity adds it: MainFragment in the tab container. */
    private static AppCompatActivity showHomeTab() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.tab_content);
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.tab_content, new MainFragment()).commitNow();
        return activity;
    }

    /** The first title view of the feed showing the text. */
    private static TextView titleView(AppCompatActivity activity, String text) {
        return (TextView) CircleTestSupport.findText(activity.findViewById(R.id.recyclerView), text);
    }

    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    /**
     * Idles the main looper, moving the clock as it sleeps (frames are paused), until a text shows
     * in the hot tab's list (the feed comes over HTTP).
     */
    private static List<String> waitForTexts(AppCompatActivity activity, String wanted) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100 && !texts.contains(wanted); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            texts.clear();
            collect(list, texts);
        }
        assertTrue(texts.toString(), texts.contains(wanted));
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void theExpertsRowFitsAFeedWithOneRecommendedArticle() {
        HomeData home = new Gson().fromJson("{\"recommend\": [{\"_id\": \"n1\", \"title\": \"头条\"}],"
                + " \"daren\": {\"label\": \"达人\", \"list\": []}}", HomeData.class);
        List<MultiItemEntity> rows = home.getNewItemList(null);
        // With fewer than three rows after the first article, the experts row follows them.
        int article = 0;
        while (!(rows.get(article) instanceof ArticleItem)) {
            article++;
        }
        assertEquals(article + 1, rows.indexOf(home.getDaren()));
    }
}
