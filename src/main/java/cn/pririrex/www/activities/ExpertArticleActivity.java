/*
 * Shows the match article section by reusing the base original-article screen, setting the action
 * bar title and supplying the main server's "parts/expert" address.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;

import cn.pririrex.www.entities.ServerUrls;

import com.app.vipc.R;

public class ExpertArticleActivity extends BaseOriginalArticleActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.expertArticle);
    }

    @Override
    protected String getUrl() {
        return ServerUrls.MAIN_SERVER + "parts/expert";
    }
}
