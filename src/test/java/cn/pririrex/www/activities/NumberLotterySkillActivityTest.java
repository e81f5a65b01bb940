package cn.pririrex.www.activities;

import cn.pririrex.www.CircleTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J27: the skills list shows the server's playing skills. */
@RunWith(RobolectricTestRunner.class)
public class NumberLotterySkillActivityTest {

    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @Test
    public void listsTheSkills() throws Exception {
        NumberLotterySkillActivity activity = Robolectric.buildActivity(NumberLotterySkillActivity.class).setup().get();
        CircleTestSupport.waitForText(activity, "双色球选号：冷热号搭配");
        CircleTestSupport.waitForText(activity, "3D和值与跨度的用法");
    }
}
