/*
 * Hosts the result lobby fragment in a FrameLayout built in code. The container's id is generated
 * at runtime and saved with the instance state, so a recreated activity gives the container the
 * same id and the fragment manager can restore the fragment into it.
 */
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

    private static final String KEY_CONTAINER_ID = "result_lobby_container_id";

    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A freshly generated id is used only when the saved state lacks the key.
        containerId = savedInstanceState != null
                ? savedInstanceState.getInt(KEY_CONTAINER_ID, View.generateViewId())
                : View.generateViewId();
        container.setId(containerId);
        setContentView(container);
        // Added only on a fresh start, because a restored fragment manager already holds the
        // fragment and would otherwise show two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), new ResultNewLobbyFragement())
                    .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }
}
