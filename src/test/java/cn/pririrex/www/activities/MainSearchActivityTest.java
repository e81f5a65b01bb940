package cn.pririrex.www.activities;

import static cn.pririrex.www.CircleTestSupport.findText;
import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.adapters.SearchRecyclerViewAdapter;
import cn.pririrex.www.utils.PrefUtils;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search screen shows the server's hot keywords; a typed search opens the site search in
 * the browser and is kept in the history, a tapped keyword is searched without being kept.
 */
@RunWith(RobolectricTestRunner.class)
public class MainSearchActivityTest {

    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
        for (String key : MainSearchActivity.HISTORY_KEYS) {
            PrefUtils.remove(RuntimeEnvironment.getApplication(), key);
        }
    }

    @Test
    public void searchesHotKeywordsAndTypedWordsAndKeepsTheTypedOnes() throws Exception {
        MainSearchActivity activity = Robolectric.buildActivity(MainSearchActivity.class).setup().get();

        waitForText(activity, "竞彩足球");
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("双色球") && texts.contains("福彩3D") && texts.contains("走势图"));
        assertFalse(texts.toString(), texts.contains("王小明"));

        // A typed word is searched on the site through Bing and goes into the history.
        EditText box = (EditText) activity.getSupportActionBar().getCustomView().findViewById(R.id.search_edt);
        box.setText("杀号 技巧");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("https://cn.bing.com/search?q=" + Uri.encode("杀号 技巧") + "+site:lottery-portal.example",
                searched(activity));
        box.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitForText(activity, "杀号 技巧");

        // A tapped hot keyword is searched too, but not kept.
        findText(activity.getWindow().getDecorView(), "大乐透").performClick();
        assertEquals("https://cn.bing.com/search?q=" + Uri.encode("大乐透") + "+site:lottery-portal.example",
                searched(activity));
        assertEquals("杀号 技巧", PrefUtils.getString(activity, MainSearchActivity.HISTORY_KEYS[0]));
        assertEquals(null, PrefUtils.getString(activity, MainSearchActivity.HISTORY_KEYS[1], null));
    }

    @Test
    public void historyKeepsTheFiveLatestWordsOnceAndDropsADeletedOne() throws Exception {
        MainSearchActivity activity = Robolectric.buildActivity(MainSearchActivity.class).setup().get();
        waitForText(activity, "竞彩足球");
        EditText box = (EditText) activity.getSupportActionBar().getCustomView().findViewById(R.id.search_edt);

        for (String word : new String[]{"一", "二", "三", "四", "五", "六"}) {
            typeAndSearch(activity, box, word);
        }
        // Five slots: the oldest word is dropped, the newest comes first.
        assertEquals(Arrays.asList("六", "五", "四", "三", "二"), history(activity));

        // A word searched again moves to the front instead of being kept twice.
        typeAndSearch(activity, box, "三");
        assertEquals(Arrays.asList("三", "六", "五", "四", "二"), history(activity));

        // The delete button of an entry removes only that word.
        View row = (View) findText(activity.getWindow().getDecorView(), "五").getParent();
        CircleTestSupport.assertNoOverlap(row);
        assertTrue(row.findViewById(R.id.item_history_delete).getWidth() > 0);
        row.findViewById(R.id.item_history_delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList("三", "六", "四", "二"), history(activity));
        assertEquals(null, PrefUtils.getString(activity, MainSearchActivity.HISTORY_KEYS[4], null));
    }

    @Test
    public void fewerThanSixHotKeywordsStillShowTheHistoryBelowThem() throws Exception {
        MainSearchActivity activity = Robolectric.buildActivity(MainSearchActivity.class).setup().get();
        waitForText(activity, "竞彩足球");

        // The list as the screen makes it from an answer of only four hot keywords, with one kept word.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        list.setAdapter(new SearchRecyclerViewAdapter(Arrays.asList("双色球", "大乐透", "福彩3D", "走势图"),
                Arrays.asList("杀号 技巧")));
        waitForText(activity, "杀号 技巧");
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("走势图") && !texts.contains("竞彩足球"));
    }

    /** Types the word into the search box, searches it and waits for the history to be shown again. */
    private static void typeAndSearch(MainSearchActivity activity, EditText box, String word) {
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        searched(activity);
        box.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The history words on the screen, in order. */
    private static List<String> history(MainSearchActivity activity) {
        List<String> words = new ArrayList<>();
        collectHistory(activity.getWindow().getDecorView(), words);
        return words;
    }

    private static void collectHistory(View view, List<String> words) {
        if (view.getId() == R.id.item_history && view.isShown()) {
            words.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectHistory(((ViewGroup) view).getChildAt(i), words);
        }
    }

    /** The address the screen last opened in the browser. */
    private static String searched(MainSearchActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserWebviewActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("webview_params");
    }
}
