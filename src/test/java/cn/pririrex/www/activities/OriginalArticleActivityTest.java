package cn.pririrex.www.activities;

import static cn.pririrex.www.CircleTestSupport.findText;
import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static cn.pririrex.www.CircleTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.pririrex.www.CircleTestSupport;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The original articles list shows each original part with its newest articles, and a part
 * opens as a column listing all its articles.
 */
@RunWith(RobolectricTestRunner.class)
public class OriginalArticleActivityTest {

    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @Test
    public void listsOriginalPartsAndOpensOneAsAColumn() throws Exception {
        OriginalArticleActivity activity = Robolectric.buildActivity(OriginalArticleActivity.class).setup().get();

        waitForText(activity, "双色球原创");
        List<String> texts = texts(activity.getWindow().getDecorView());
        // The original parts with their newest three articles; expert and match parts are not here.
        assertTrue(texts.toString(), texts.contains("足球原创") && texts.contains("双色球2024051期原创分析：红球三区比2:2:2"));
        assertFalse(texts.toString(), texts.contains("双色球胆码原创精选") || texts.contains("3D专家谈"));
        // The action bar's title shows whole beside the bar's blank custom view.
        TextView title = findText(activity.findViewById(R.id.action_bar), "原创文章");
        assertTrue(title.getWidth() + " px for 原创文章", title.getWidth() >= title.getPaint().measureText("原创文章"));

        // A tap on the part's name opens it as a picture column.
        findText(activity.getWindow().getDecorView(), "双色球原创").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureColumnActivity.class.getName(), next.getComponent().getClassName());

        PictureColumnActivity column = Robolectric.buildActivity(PictureColumnActivity.class, next).setup().get();
        waitUntil(column, () -> texts(column.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("双色球胆码原创精选")));
        assertEquals("双色球原创", column.getSupportActionBar().getTitle());
        assertFalse(texts(column.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("大乐透后区跨度观察")));
    }

    @Test
    public void industryArticlesPageOnAfterTheLastShownArticle() throws Exception {
        IndustryArticlesActivity activity = Robolectric.buildActivity(IndustryArticlesActivity.class).setup().get();
        waitUntil(activity, () -> shownTitles(activity).contains("彩票法规问答"));
        // 12 industry articles, 10 a page.
        assertFalse(shownTitles(activity).contains("彩票兑奖流程说明"));

        // The user scrolls to the end of the page: the next page starts after its last article.
        RecyclerView list = ((UltimateRecyclerView) activity.findViewById(R.id.RecyclerView)).mRecyclerView;
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(activity, () -> shownTitles(activity).contains("行业年度十大新闻"));
        List<String> titles = shownTitles(activity);
        assertEquals(titles.toString(), 12, titles.size());
        assertEquals(titles.toString(), 1, Collections.frequency(titles, "彩票法规问答"));
        assertEquals(titles.toString(), "彩票兑奖流程说明", titles.get(10));
    }

    /** The first lines (titles) of the article rows on the screen, in order. */
    private static List<String> shownTitles(android.app.Activity activity) {
        List<String> titles = new ArrayList<>();
        for (String text : texts(activity.getWindow().getDecorView())) {
            if (text.contains("\n")) {
                titles.add(text.substring(0, text.indexOf('\n')));
            }
        }
        return titles;
    }
}
