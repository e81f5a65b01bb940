package cn.pririrex.www.functions.home.lotteryresult;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import cn.pririrex.www.activities.BaseActivity;

/**
 * The result lobby (全国 / 地方 / 高频彩) as a screen of its own, for links that open the results
 * outside the main tabs.
 */
public class ResultLobbyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), new ResultNewLobbyFragement())
                    .commit();
        }
    }
}
