package cn.pririrex.www.fragments;

import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static cn.pririrex.www.CircleTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.session.StateManager;

import com.app.vipc.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.backend.StandInServer;

/**
 * A reader without subscriptions is offered the columns to subscribe to; once subscribed,
 * "my subscriptions" lists the articles of the chosen columns.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptFragmentTest {
    private final String vid = "j17-" + System.nanoTime();
    private String formerVid;

    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
        // A fresh visitor, signed out: the server keeps a visitor's subscriptions under the
        // visitor id.
        CircleTestSupport.signOut();
        formerVid = StateManager.getInstance().getCurrentState().getVId();
        StateManager.getInstance().getCurrentState().setVId(vid);
    }

    @After
    public void restoreVisitorId() {
        StateManager.getInstance().getCurrentState().setVId(formerVid);
    }

    private AppCompatActivity activity;
    private LinearLayout root;
    private SubscriptFragment chooser;
    private MySubscriptArticlesFragment articles;

    /** The subscriptions screen as its host lays it out: the column chooser under the articles. */
    private void showSubscriptions() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme_ActionBar);
        activity = controller.setup().get();
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        View chooserBox = new LinearLayout(activity);
        chooserBox.setId(R.id.tab_content);
        View articlesBox = new LinearLayout(activity);
        articlesBox.setId(R.id.my_subscript_articles_fragment);
        root.addView(articlesBox);
        root.addView(chooserBox);
        activity.setContentView(root);
        chooser = new SubscriptFragment();
        articles = new MySubscriptArticlesFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.tab_content, chooser)
                .add(R.id.my_subscript_articles_fragment, articles).commitNow();
    }

    @Test
    public void subscribingToAColumnListsItsArticles() throws Exception {
        showSubscriptions();

        // With nothing subscribed the articles hide and the server's columns are offered.
        waitForText(activity, "体育专栏");
        assertTrue(articles.isHidden());
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("彩票专栏"));

        CheckBox column = checkBox(root, "双色球原创");
        waitUntil(activity, column::isEnabled);
        // The column's name sits beside its avatar.
        CircleTestSupport.assertNoOverlap((View) column.getParent());
        column.performClick();
        chooser.submitSubscriptions();

        waitUntil(activity, () -> !articles.isHidden()
                && texts(articles.getView()).contains("双色球2024051期原创分析：红球三区比2:2:2"));
        List<String> shown = texts(articles.getView());
        assertTrue(shown.toString(), shown.contains("双色球胆码原创精选"));
        assertFalse(shown.toString(), shown.contains("大乐透后区跨度观察"));
        JsonObject kept = StandInServer.shared().record("articleSubscriptions", "subscriber", "v:" + vid);
        assertEquals("p01", kept.get("partId").getAsString());
    }

    @Test
    public void submittingWithoutAColumnAsksForOne() throws Exception {
        showSubscriptions();
        waitForText(activity, "体育专栏");

        // Nothing chosen: the reader is asked to choose, nothing is kept, the articles stay hidden.
        chooser.submitSubscriptions();
        waitForText(activity, "请选择需要订阅的栏目");
        Thread.sleep(300);
        waitUntil(activity, () -> true);
        assertTrue(articles.isHidden());
        assertEquals(null, StandInServer.shared().record("articleSubscriptions", "subscriber", "v:" + vid));
    }

    /** The column's check box (its text is the column name, a line break and its description). */
    private static CheckBox checkBox(View view, String name) {
        if (view instanceof CheckBox && ((CheckBox) view).getText().toString().startsWith(name + "\n")) {
            return (CheckBox) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CheckBox found = checkBox(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
