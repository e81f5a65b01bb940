package cn.pririrex.www.activities;

import android.os.Bundle;

import cn.pririrex.www.fragments.NavigationLotteryFragment;

import com.app.vipc.R;

/**
 * The navigation of lottery games or of lottery sites. Extra "game": true (the default) lists the
 * games, false the sites; a tap on one opens its DetailMainActivity.
 */
public class DiscoveryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery);
        boolean games = getIntent().getBooleanExtra("game", true);
        setupToolbar(getString(games ? R.string.discovery_games : R.string.discovery_sites), null, 0, true, R.id.root);
        if (savedInstanceState == null) {
            NavigationLotteryFragment fragment = new NavigationLotteryFragment();
            Bundle args = new Bundle();
            // The navigation list loads the games (games/all) for 0 and the sites for 1.
            args.putInt("page_index", games ? 0 : 1);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.discoveryContainer, fragment).commit();
        }
    }
}
