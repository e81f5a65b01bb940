/*
 * Shows industry articles in a pull-to-refresh list that pages by cursor. onCreate sets up the
 * list, divider and empty view, then loads the first page; showArticles turns each JSON response
 * into RecommendInfo items, replacing the adapter for a first page and appending otherwise. While
 * the response reports a positive residue, the load-more listener fetches the page after the last
 * shown article's id; otherwise load-more is turned off.
 */
package cn.pririrex.www.activities;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.pririrex.www.adapters.IndustryArticleAdapter;
import cn.pririrex.www.entities.RecommendInfo;
import cn.pririrex.www.entities.RecommendList2;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.divideritemdecoration.FlexibleDividerDecoration;
import com.marshalchen.ultimaterecyclerview.ui.divideritemdecoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class IndustryArticlesActivity extends BaseActivity {

    protected UltimateRecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    protected Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_original_article);
        getSupportActionBar().setTitle(getString(R.string.IndustryArticle));
        gson = new Gson();
        recyclerView = (UltimateRecyclerView) findViewById(R.id.RecyclerView);
        recyclerView.enableDefaultSwipeRefresh(true);//设置刷新
        recyclerView.reenableLoadmore();
        // Pull-to-refresh reloads the first page, which replaces the adapter and drops any
        // appended pages.
        recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadArticles(false);
            }
        });

        recyclerView.setHasFixedSize(false);

        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(getResources().getColor(R.color.newDivider4))
                        .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                            @Override
                            public boolean shouldHideDivider(int position, RecyclerView parent) {
                                return position == 0;
                            }
                        }).build());

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Tapping the empty view retries the first-page load.
        recyclerView.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadArticles(false);
            }
        });
        loadArticles(true);

    }


    protected String getFirstPageUrl() {
        return ServerUrls.MAIN_SERVER + "articles/industry.data/first";
    }

    /**
     * The next page is addressed by the id of the last article already shown; e.g. for id X the
     * path ends in next/X.
     */
    protected String getNextPageUrl(RecommendInfo info) {
        return ServerUrls.MAIN_SERVER + "articles/industry.data/next/" + info.get_id();
    }

    /**
     * Whatever isFirst is, this requests the first-page URL and shows the result as a first page.
     */
    protected void loadArticles(final boolean isFirst) {
        ApiClient.getInstance().getDcApi().getArticles(getFirstPageUrl()).enqueue(new ResponseCallback<JsonObject>() {
            @Override
            protected void responseSuccessful(Response<JsonObject> result) {
                super.responseSuccessful(result);
                // The body is turned back into a string and parsed again by Gson in showArticles.
                String responseStr = result.body().toString();
                showArticles(responseStr, true);
            }
        });
    }


    /**
     * Fetches the page after lastItem and appends it to the current adapter.
     */
    protected void loadNextArticles(RecommendInfo lastItem) {
        ApiClient.getInstance().getDcApi().getArticles(getNextPageUrl(lastItem)).enqueue(new ResponseCallback<JsonObject>() {
            @Override
            protected void responseSuccessful(Response<JsonObject> result) {
                super.responseSuccessful(result);
                String responseStr = result.body().toString();
                showArticles(responseStr, false);
            }
        });
    }


    protected void showArticles(String responseStr, boolean isFirstPage) {
        RecommendList2 recommendList = gson.fromJson(responseStr, RecommendList2.class);
        List<RecommendInfo> items = new ArrayList<>();
        // Copies the parsed list into a new ArrayList before handing it to the adapter.
        for (RecommendInfo info : recommendList.getList()) {
            items.add(info);
        }
        if (isFirstPage) {
            // The progress footer is set right after the new adapter, so each first page that
            // replaces the adapter gets it again.
            IndustryArticleAdapter adapter = new IndustryArticleAdapter(this, items);
            recyclerView.setAdapter(adapter);

            //默认脚布局
            ((IndustryArticleAdapter) recyclerView.getAdapter()).setCustomLoadMoreView(this.getLayoutInflater()
                    .inflate(R.layout.bottom_progress_bar, null));
        } else {
            ((IndustryArticleAdapter) recyclerView.getAdapter()).addItems(items);
        }


        // A residue above 0 keeps load-more on and registers the listener again; 0 or less
        // disables load-more, so the end of the list makes no further requests.
        if (recommendList.getResidue() > 0) {
            //有更多数据
            recyclerView.reenableLoadmore();
            recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
                @Override
                public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                    // The last loaded article is the cursor of the next page.
                    IndustryArticleAdapter adapter = (IndustryArticleAdapter) recyclerView.getAdapter();
                    RecommendInfo lastItem = adapter.getItem(adapter.getAdapterItemCount() - 1);
                    loadNextArticles(lastItem);
                }

            });
        } else {
            recyclerView.disableLoadmore();
        }

    }

}
