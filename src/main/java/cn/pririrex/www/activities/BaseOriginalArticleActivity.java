/*
 * Base for original-article lists: a swipe-to-refresh UltimateRecyclerView, where both the pull
 * gesture and a tap on the empty view reload from the subclass's getUrl. Each load fetches a JSON
 * array through the Retrofit API client and replaces the whole adapter with the parsed articles.
 * Nothing is paged or merged.
 */
package cn.pririrex.www.activities;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.pririrex.www.adapters.OriginalRecyclerViewAdapter;
import cn.pririrex.www.entities.OriginalArticleInfo;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public abstract class BaseOriginalArticleActivity extends BaseActivity {
    protected UltimateRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_original_article);

        recyclerView = (UltimateRecyclerView) findViewById(R.id.RecyclerView);
        recyclerView.enableDefaultSwipeRefresh(true);
        int color = getResources().getColor(R.color.NewRedTheme);
        // The same theme colour fills all four spinner colour slots.
        recyclerView.setDefaultSwipeToRefreshColorScheme(color, color, color, color);
        recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadArticles(false);
            }
        });
        recyclerView.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadArticles(false);
            }
        });

        loadArticles(true);
    }

    protected abstract String getUrl();

    private void loadArticles(boolean animation) {
        // The spinner is shown before the request and cleared on every callback path.
        recyclerView.setRefreshing(true);
        ApiClient.getInstance().getDcApi().getOriginalArticles(getUrl()).enqueue(new ResponseCallback<JsonArray>(){

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                super.onFailure(call, t);
                recyclerView.setRefreshing(false);
                // On failure an existing list is left as it was; only a list with no adapter gets
                // a null adapter.
                if (null == recyclerView.getAdapter()) {
                    recyclerView.setAdapter(null);
                }
            }

            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                super.onResponse(call, response);
                recyclerView.setRefreshing(false);
                if (null == response.body()) {
                    if (null == recyclerView.getAdapter()) {
                        recyclerView.setAdapter(null);
                    }
                    return;
                }
                Gson gson = new Gson();
                try {
                    // The Gson array is turned back into text and re-read with org.json, so that
                    // each element's nested articles array can be parsed separately into
                    // ArticleInfo[] and set on the object Gson built for that element.
                    JSONArray jsonArray = new JSONArray(response.body().toString());
                    ArrayList<OriginalArticleInfo> infos = new ArrayList<OriginalArticleInfo>();
                    for (int i=0; i<jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        OriginalArticleInfo info = gson.fromJson(jsonObject.toString(), OriginalArticleInfo.class);
                        // An element without an articles array throws JSONException, and the catch
                        // below then clears the whole list instead of skipping that element.
                        info.setArticleInfos(
                                gson.fromJson(jsonObject.getJSONArray("articles").toString(),
                                        OriginalArticleInfo.ArticleInfo[].class)
                        );
                        infos.add(info);
                    }
                    // A new layout manager and adapter are set on each successful load, so a
                    // refresh replaces the previous list entirely.
                    recyclerView.setLayoutManager(new LinearLayoutManager(BaseOriginalArticleActivity.this));
                    recyclerView.setAdapter(new OriginalRecyclerViewAdapter(infos));
                    recyclerView.setRefreshing(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    recyclerView.setAdapter(null);
                }
            }
        });
    }
}
