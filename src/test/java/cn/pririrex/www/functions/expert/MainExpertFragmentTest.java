package cn.pririrex.www.functions.expert;

import static cn.pririrex.www.CircleTestSupport.findText;
import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.ServerUrls;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** The expert tabs list the hot forecasts of number and sports lotteries, page after page. */
@RunWith(RobolectricTestRunner.class)
public class MainExpertFragmentTest {
    @Rule
    public final TestRule frames = CircleTestSupport.framesPaused();


    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    /** The expert fragment in a tab container. */
    private static AppCompatActivity openExpertTab(MainExpertFragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.tab_content);
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.tab_content, fragment).commitNow();
        return activity;
    }

    @Test
    public void tabsListHotForecastsAndOpenTheirPages() throws Exception {
        AppCompatActivity activity = openExpertTab(new MainExpertFragment());
        View window = activity.getWindow().getDecorView();

        // 数字彩: the first page of the number-lottery posts, then the next page's post.
        waitForText(activity, "红彩神算");
        waitForText(activity, "排列高手");
        List<String> texts = texts(window);
        assertTrue(texts.toString(), texts.contains("专家预测") && texts.contains("数字彩") && texts.contains("竞技彩"));
        assertTrue(texts.toString(), texts.contains("第2024050期 红球20码") && texts.contains("近10期中8期"));
        // An open post shows its price and pitch; a finished one hides its price.
        assertTrue(texts.toString(), texts.contains("8钻石") && texts.contains("红球杀号准"));
        assertTrue(texts.toString(), texts.contains("蓝球王") && !texts.contains("6钻石"));

        // 竞技彩: the match, the record and the price of the sports posts.
        waitForText(activity, "绿茵判官");
        texts = texts(window);
        assertTrue(texts.toString(), texts.contains("曼城") && texts.contains("阿森纳") && texts.contains("近10中8"));
        assertTrue(texts.toString(), texts.contains("18钻石") && texts.contains("主队近况更好"));
        // A stopped sale shows its time instead of a price.
        assertTrue(texts.toString(), texts.contains("已结束") && !texts.contains("28钻石"));

        ((View) findText(window, "第2024050期 红球20码").getParent().getParent()).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserWebviewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ServerUrls.MAIN_DAREN + "detail/7201.html", detail.getStringExtra("webview_params"));
    }

    @Test
    public void pullToRefreshStartsAgainFromTheFirstPageWithoutRepeats() throws Exception {
        MainExpertFragment expert = new MainExpertFragment();
        AppCompatActivity activity = openExpertTab(expert);
        // Both pages of the number lotteries are shown.
        waitForText(activity, "排列高手");

        LotterySzcFragment szc = null;
        for (Fragment page : expert.getChildFragmentManager().getFragments()) {
            if (page instanceof LotterySzcFragment) {
                szc = (LotterySzcFragment) page;
            }
        }
        SwipeRefreshLayout refresh = szc.getView().findViewById(R.id.swipeLayout);
        // The pull on the list: the fragment is the layout's refresh listener.
        szc.onRefresh();
        assertTrue(refresh.isRefreshing());
        CircleTestSupport.waitUntil(activity, () -> !refresh.isRefreshing());
        // The first page replaces the list, and the list pages on to the second page again.
        waitForText(activity, "排列高手");
        for (int i = 0; i < 6; i++) {
            Thread.sleep(50);
            CircleTestSupport.waitUntil(activity, () -> true);
        }

        List<String> texts = texts(szc.getView());
        for (String master : new String[]{"红彩神算", "蓝球王", "3D老王", "排列高手"}) {
            assertEquals(texts.toString(), 1, Collections.frequency(texts, master));
        }
        assertTrue(texts.toString(), texts.indexOf("红彩神算") < texts.indexOf("排列高手"));
    }
}
