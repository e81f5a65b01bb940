package cn.pririrex.www.activities;

import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import cn.pririrex.www.CircleTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/** J40: a topic's page lists only the chats posted under that topic. */
@RunWith(RobolectricTestRunner.class)
public class CircleTopicActivityTest {

    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @Test
    public void listsTheChatsOfTheTopic() throws Exception {
        // As the hot list's topic bar starts it.
        CircleTopicActivity activity = Robolectric.buildActivity(CircleTopicActivity.class,
                new Intent().putExtra("topic", "#双色球2023131期#")).setup().get();

        waitUntil(activity, () -> contents(activity).size() > 0);
        List<String> contents = contents(activity);
        assertEquals(contents.toString(), 1, contents.size());
        assertFalse(texts(activity.getWindow().getDecorView()).toString(),
                texts(activity.getWindow().getDecorView()).contains("双色球杀号参考：01 09 17 33"));
    }

    /** The shown texts that are chat contents of the seed (those mentioning 蓝球 or 红球 or 杀号). */
    private static List<String> contents(CircleTopicActivity activity) {
        return texts(activity.getWindow().getDecorView()).stream()
                .filter(t -> t.contains("本期蓝球看好 07") || t.contains("杀号参考") || t.contains("三区比"))
                .collect(Collectors.toList());
    }
}
