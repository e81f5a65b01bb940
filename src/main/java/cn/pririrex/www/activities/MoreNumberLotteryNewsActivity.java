package cn.pririrex.www.activities;

import android.os.Bundle;

import cn.pririrex.www.functions.home.szclottery.MainNumberLotteryFragment;

import com.app.vipc.R;

/**
 * All news of one number lottery, opened from a lottery entry of the home feed. Extras:
 * "game" (the lottery id, e.g. "ssq", sent to the news query) and "game_name" (the title).
 * The list is the same paged news list as the home lottery tabs.
 */
public class MoreNumberLotteryNewsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_number_lottery_news);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        setupToolbar(extras.getString("game_name", getString(R.string.app_name)), null, 0, true, R.id.root);
        if (savedInstanceState == null) {
            GameNewsFragment fragment = new GameNewsFragment();
            Bundle args = new Bundle();
            args.putString("game", extras.getString("game", ""));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.newsContainer, fragment).commit();
        }
    }

    /** The news list of the lottery named by the "game" argument. */
    public static class GameNewsFragment extends MainNumberLotteryFragment {
        @Override
        protected String getLotteryType() {
            return getArguments() != null ? getArguments().getString("game", "") : "";
        }
    }
}
