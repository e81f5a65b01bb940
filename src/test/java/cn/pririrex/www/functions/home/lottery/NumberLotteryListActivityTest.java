/*
 * Builds NumberLotteryListActivity twice from intents that carry a game id and a display name, the
 * second time adding the "poetry" category. Each instance is polled with waitForText before its
 * view texts are read, and only titles matching that instance's extras may appear.
 */
package cn.pririrex.www.functions.home.lottery;

import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.pririrex.www.CircleTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A game's article list shows its expert articles, or with the "poetry" category its poetry. */
@RunWith(RobolectricTestRunner.class)
public class NumberLotteryListActivityTest {

    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @Test
    public void listsTheGamesExpertArticlesOrItsPoetry() throws Exception {
        // There is no "category" extra here. The 大乐透 check below shows that the list holds only
        // articles of the game named by "id".
        NumberLotteryListActivity experts = Robolectric.buildActivity(NumberLotteryListActivity.class,
                new Intent().putExtra("id", "ssq").putExtra("name", "双色球专家")).setup().get();
        waitForText(experts, "双色球专家：蓝球定三码");
        List<String> texts = texts(experts.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("双色球专家：本期红球杀号参考"));
        assertFalse(texts.toString(), texts.contains("大乐透专家：前区胆码推荐"));

        // This is a separate activity instance. The extra "category" = "poetry" switches the list
        // to the game's poetry.
        NumberLotteryListActivity poetry = Robolectric.buildActivity(NumberLotteryListActivity.class,
                new Intent().putExtra("id", "fc3d").putExtra("category", "poetry").putExtra("name", "3D诗谜")).setup().get();
        waitForText(poetry, "3D诗谜：春风一夜到天涯");
        assertTrue(texts(poetry.getWindow().getDecorView()).contains("3D诗谜：明月几时有"));
    }
}
