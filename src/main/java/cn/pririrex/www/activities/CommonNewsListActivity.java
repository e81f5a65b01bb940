package cn.pririrex.www.activities;

import android.os.Bundle;

import cn.pririrex.www.entities.ServerUrls;

/**
 * The poetry (诗迷) article list of one number lottery, opened from the home feed's lottery
 * entries. Extras: "game" (the lottery id) and "game_name" (the title). Pages are keyed by the id
 * of the last loaded article.
 */
public class CommonNewsListActivity extends BaseCommonNewsListActivity {

    private String game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        game = extras.getString("game", "");
        setTitle(extras.getString("game_name", ""));
        super.onCreate(savedInstanceState);
    }

    /** The first page: DC/api/games/{game}/articles/poetry/first. */
    @Override
    public String getRequestUrl() {
        return ServerUrls.MAIN_SERVER + "games/" + game + "/articles/poetry/first";
    }

    /** The page after the article whose id buildUrl gave. */
    @Override
    public String fetchUrl(String lastId) {
        return ServerUrls.MAIN_SERVER + "games/" + game + "/articles/poetry/next/" + lastId;
    }

    /** The first page is cached per lottery. */
    @Override
    public String getCacheKey() {
        return "common_news_list_" + game;
    }
}
