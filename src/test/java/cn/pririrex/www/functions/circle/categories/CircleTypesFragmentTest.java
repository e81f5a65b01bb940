package cn.pririrex.www.functions.circle.categories;

import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.activities.CirclePostItemDetailActivity;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.circle.ChatTypesBean;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** J36: the circle tab (category 5 "数字彩") lists the category's chats; a tap opens the post. */
@RunWith(RobolectricTestRunner.class)
public class CircleTypesFragmentTest {

    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @Test
    public void circleTabListsTheCategoryChatsNewestFirst() throws Exception {
        // Tab 5 of the main screen: the fixed category 5, as MainActivity builds it.
        ChatTypesBean circleType = new ChatTypesBean();
        circleType.setId(5);
        circleType.setName("数字彩");
        circleType.setType("default");
        circleType.setImage("http://image2.lottery.example/community/image/5a79616a8a734b9d75c83f26");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.tab_content);
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.tab_content, CircleTypesFragment.newInstance(circleType)).commitNow();

        waitForText(activity, "帖子 ： 3");
        List<String> texts = texts(activity.getWindow().getDecorView());
        // Header, then the category's three chats, newest first; the top post is flagged.
        assertTrue(texts.toString(), texts.contains("数字彩") && texts.contains("置顶"));
        int newest = texts.indexOf("双色球杀号参考：01 09 17 33");
        int middle = texts.indexOf("红球三区比分析，本期看好 2:2:2");
        int oldest = texts.indexOf("#双色球2023131期# 本期蓝球看好 07，仅供参考");
        assertTrue(texts.toString(), 0 < newest && newest < middle && middle < oldest);
        assertTrue(texts.toString(), texts.contains("蓝球老张") && texts.contains("管理员"));

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        list.getChildAt(2).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CirclePostItemDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p5003", ((CircleBasePostItemInfo) started.getSerializableExtra("info")).get_id());
    }
}
