package cn.pririrex.www.functions.home.columns;

import static cn.pririrex.www.CircleTestSupport.findText;
import static cn.pririrex.www.CircleTestSupport.pointAppAtServer;
import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static cn.pririrex.www.CircleTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import cn.pririrex.www.functions.home.sportsnews.FootballNewsDetailActivity;
import cn.pririrex.www.functions.home.sportsnews.MainFootballFragment;
import cn.pririrex.www.functions.home.sportsnews.MainSportsNewsFragment;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The columns home lists the column tabs and their articles; "更多" opens the list of every
 * column and a column opens its own articles. The sports news list filters by sport, and a league
 * tab of the football news opens that league's articles.
 */
@RunWith(RobolectricTestRunner.class)
public class MainColumnsFragmentTest {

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

    /** Clicks the row (or tile) that shows the text: the nearest clickable view around it. */
    private static void click(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The activity that the last click started, built from its intent. */
    private static <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void columnsHomeOpensColumnListAndColumnDetail() throws Exception {
        AppCompatActivity home = show(new MainColumnsFragment());
        waitForText(home, "曼城主场迎战阿森纳：争冠焦点战前瞻");
        List<String> texts = texts(home.getWindow().getDecorView());
        // The column tabs with "更多", and only the articles written in a column, newest first.
        assertTrue(texts.toString(), texts.contains("竞彩观察") && texts.contains("篮球夜话") && texts.contains("更多"));
        assertTrue(texts.toString(), texts.indexOf("曼城主场迎战阿森纳：争冠焦点战前瞻") < texts.indexOf("勇士三分雨集锦"));
        assertFalse(texts.toString(), texts.contains("湖人加时险胜勇士"));

        click(home, "更多");
        ColumnsListActivity list = started(ColumnsListActivity.class);
        waitForText(list, "NBA与CBA深度解读");
        assertTrue(texts(list.getWindow().getDecorView()).contains("足坛风云"));
        // The first column starts below the toolbar, not under it.
        int[] row = new int[2], bar = new int[2];
        findText(list.getWindow().getDecorView(), "竞彩观察").getLocationInWindow(row);
        list.findViewById(R.id.toolbar).getLocationInWindow(bar);
        int barBottom = bar[1] + list.findViewById(R.id.toolbar).getHeight();
        assertTrue(row[1] + " < " + barBottom, barBottom > 0 && row[1] >= barBottom);

        click(list, "篮球夜话");
        ColumnsDetailActivity detail = started(ColumnsDetailActivity.class);
        waitForText(detail, "广东辽宁总决赛第五场前瞻");
        texts = texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("勇士三分雨集锦") && texts.contains("NBA与CBA深度解读"));
        assertFalse(texts.toString(), texts.contains("曼城主场迎战阿森纳：争冠焦点战前瞻"));
    }

    @Test
    public void sportsNewsFilterBySportAndLeague() throws Exception {
        AppCompatActivity news = show(new MainSportsNewsFragment());
        waitForText(news, "曼城主场迎战阿森纳：争冠焦点战前瞻");
        assertTrue(texts(news.getWindow().getDecorView()).contains("湖人加时险胜勇士"));
        // The 篮球 tab lists the basketball news only.
        click(news, "篮球");
        waitUntil(news, () -> !texts(news.getWindow().getDecorView()).contains("曼城主场迎战阿森纳：争冠焦点战前瞻"));
        List<String> texts = texts(news.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("湖人加时险胜勇士") && texts.contains("广东辽宁总决赛第五场前瞻"));

        // The football news home: its league tabs; 西甲 opens that league's articles.
        AppCompatActivity football = show(new MainFootballFragment());
        waitForText(football, "西甲");
        assertFalse(texts(football.getWindow().getDecorView()).contains("湖人加时险胜勇士"));
        click(football, "西甲");
        FootballNewsDetailActivity league = started(FootballNewsDetailActivity.class);
        waitForText(league, "皇马客场挑战巴萨 国家德比前瞻");
        texts = texts(league.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("西班牙足球甲级联赛"));
        assertFalse(texts.toString(), texts.contains("曼城主场迎战阿森纳：争冠焦点战前瞻"));
    }
}
