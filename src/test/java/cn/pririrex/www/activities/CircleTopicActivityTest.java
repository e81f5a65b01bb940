package cn.pririrex.www.activities;

import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import cn.pririrex.www.CircleTestSupport;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** A topic's page lists only the chats posted under that topic. */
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

    @Test
    public void scrollingToTheEndAppendsTheNextPageWithoutRepeats() throws Exception {
        // Twelve chats carry this topic: a first page of ten, then two more.
        CircleTopicActivity activity = Robolectric.buildActivity(CircleTopicActivity.class,
                new Intent().putExtra("topic", "#篮球夜话#")).setup().get();
        waitUntil(activity, () -> nights(activity).contains(3));
        assertEquals(nights(activity).toString(), 10, nights(activity).size());
        assertFalse(nights(activity).contains(2));

        // The user drags the list of a phone-sized screen up to its end and lets go.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        layOut(activity, 800);
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 500, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 500, 500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 500, -20000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 2000, MotionEvent.ACTION_UP, 500, -20000, 0));
        waitUntil(activity, () -> nights(activity).contains(1));

        // Each chat once, newest first, the older page after the first.
        List<Integer> nights = nights(activity);
        assertEquals(nights.toString(), 12, nights.size());
        for (int n = 1; n <= 12; n++) {
            assertEquals(nights.toString(), 1, Collections.frequency(nights, n));
        }
        assertTrue(nights.toString(), nights.indexOf(3) < nights.indexOf(2) && nights.indexOf(2) < nights.indexOf(1));
    }

    /** Measures and lays out the window 1080 px wide and the given height tall. */
    private static void layOut(CircleTopicActivity activity, int height) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
    }

    /** The numbers of the "篮球夜话 第n帖" chats shown (laid out on a tall screen), in order. */
    private static List<Integer> nights(CircleTopicActivity activity) {
        layOut(activity, 20000);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        list.scrollToPosition(0);
        layOut(activity, 20000);
        return texts(activity.getWindow().getDecorView()).stream()
                .map(t -> t.replaceAll("^.*篮球夜话 第(\\d+)帖$", "$1"))
                .filter(t -> t.matches("\\d+"))
                .map(Integer::valueOf)
                .collect(Collectors.toList());
    }
}
