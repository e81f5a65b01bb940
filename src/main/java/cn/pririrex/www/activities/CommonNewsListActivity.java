package cn.pririrex.www.activities;

import android.os.Bundle;

import cn.pririrex.www.entities.ServerUrls;

/**
 * The poetry (诗迷) article list, opened from the home feed's lottery entries. Extras: "game"
 * (the panel's query id) and "game_name" (the title). Pages are keyed by the id of the last
 * loaded article.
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

    /** The first page: DC/api/articles/query/{game}/first. */
    @Override
    public String getRequestUrl() {
        return ServerUrls.MAIN_SERVER + "articles/query/" + game + "/first";
    }

    /** The page after the article whose id buildUrl gave. */
    @Override
    public String fetchUrl(String lastId) {
        return ServerUrls.MAIN_SERVER + "articles/query/" + game + "/next/" + lastId;
    }

    /** The first page is cached per lottery. */
    @Override
    public String getCacheKey() {
        return "common_news_list_" + game;
    }
}
