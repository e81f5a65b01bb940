/*
 * Hosts the game screen: it inflates activity_cm_game, sets up a toolbar titled "游戏" (Game) on the
 * root view, and then hides the topView panel found inside containerFl.
 */
package cn.pririrex.www.functions.home.game;

import android.os.Bundle;
import android.view.View;

import cn.pririrex.www.activities.BaseActivity;

import com.app.vipc.R;

public class CmGameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cm_game);
        setupToolbar("游戏", null, 0, true, R.id.root);
        View containerView = findViewById(R.id.containerFl);
        View titlePnl = containerView.findViewById(R.id.topView);
        titlePnl.setVisibility(View.GONE);
    }
}
