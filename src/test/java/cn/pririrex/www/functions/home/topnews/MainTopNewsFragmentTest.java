package cn.pririrex.www.functions.home.topnews;

import static cn.pririrex.www.CircleTestSupport.findText;
import static cn.pririrex.www.CircleTestSupport.pointAppAtServer;
import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.home.NewsItem;
import cn.pririrex.www.functions.home.video.VideoListFragment;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The recommended news feed (ARS recommend/list) shows the pinned articles, today's hot match
 * card and the newest articles, and a pull brings only what the device was not sent yet; the video
 * feed (ARS video/list) shows only the video news.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTopNewsFragmentTest {

    @Before
    public void setUp() throws Exception {
        pointAppAtServer();
    }

    /** The fragment in a tab container of a plain activity, as a home tab holds it. */
    private static AppCompatActivity show(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.tab_content);
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.tab_content, fragment).commitNow();
        return activity;
    }

    @Test
    public void topNewsFeedShowsPinnedArticlesMatchCardAndNewestNews() throws Exception {
        AppCompatActivity activity = show(new MainTopNewsFragment());
        waitForText(activity, "曼城主场迎战阿森纳：争冠焦点战前瞻");
        List<String> texts = texts(activity.getWindow().getDecorView());
        // Pinned articles first, then the live card of today's hot match (曼城 1 : 0 阿森纳), then
        // the newest articles.
        int pinned = texts.indexOf("双色球第2024050期开奖：红球热号回补");
        int card = texts.indexOf("曼城");
        assertTrue(texts.toString(), pinned >= 0 && pinned < card && card < texts.indexOf("曼城主场迎战阿森纳：争冠焦点战前瞻"));
        assertTrue(texts.toString(), texts.indexOf("阿森纳") > card && texts.contains("1 : 0") && texts.contains("上半场"));
        // A video article is a news row with the play badge.
        View row = findText(activity.getWindow().getDecorView(), "湖人加时险胜勇士");
        while (row.findViewById(R.id.playTagIv) == null) {
            row = (View) row.getParent();
        }
        assertEquals(View.VISIBLE, row.findViewById(R.id.playTagIv).getVisibility());
    }

    @Test
    public void pullRefreshBringsOnlyArticlesNotSeenYet() throws Exception {
        MainTopNewsFragment fragment = new MainTopNewsFragment();
        AppCompatActivity activity = show(fragment);
        waitOnPhone(activity, () -> titles(activity).contains("曼城主场迎战阿森纳：争冠焦点战前瞻"));
        // The device has been sent every article: a pull gives no new one, and the pinned
        // articles stay on top, once.
        fragment.onRefresh();
        TextView hint = (TextView) activity.findViewById(R.id.newRecommendationsHint);
        waitOnPhone(activity, () -> "为你推荐0条新内容".equals(hint.getText().toString()));
        List<String> titles = titles(activity);
        assertEquals(titles.toString(), 0, titles.indexOf("双色球第2024050期开奖：红球热号回补"));
        assertEquals(titles.toString(), 1, Collections.frequency(titles, "双色球第2024050期开奖：红球热号回补"));
        assertEquals(titles.toString(), 1, Collections.frequency(titles, "曼城主场迎战阿森纳：争冠焦点战前瞻"));
    }

    /** The titles of the news rows held by the feed's list, in order. */
    private static List<String> titles(AppCompatActivity activity) {
        List<String> titles = new ArrayList<>();
        for (Object row : ((MainTopNewsAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter()).getData()) {
            if (row instanceof NewsItem) {
                titles.add(((NewsItem) row).getTitle());
            }
        }
        return titles;
    }

    /**
     * Idles and lays the window out at a phone's size until the condition holds (up to 5 s): on a
     * phone the feed's rows fill the screen, so the list does not keep asking for more.
     */
    private static void waitOnPhone(AppCompatActivity activity, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        assertTrue(titles(activity).toString(), condition.getAsBoolean());
    }

    @Test
    public void videoFeedShowsOnlyVideoNews() throws Exception {
        AppCompatActivity activity = show(new VideoListFragment());
        waitForText(activity, "湖人加时险胜勇士");
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("勇士三分雨集锦") && texts.contains("曼城阿森纳进球集锦"));
        // Newest first; articles without a video are not in this feed.
        assertTrue(texts.toString(), texts.indexOf("湖人加时险胜勇士") < texts.indexOf("勇士三分雨集锦"));
        assertFalse(texts.toString(), texts.contains("曼城主场迎战阿森纳：争冠焦点战前瞻"));
    }
}
