/*
 * Gives BaseOriginalArticleActivity the main server's parts/original URL and sets the action bar
 * title to the original-article string.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;

import cn.pririrex.www.entities.ServerUrls;

import com.app.vipc.R;

public class OriginalArticleActivity extends BaseOriginalArticleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle(R.string.originalArticle);
    }


    @Override
    protected String getUrl() {
        return ServerUrls.MAIN_SERVER + "parts/original";
    }
}
