/*
 * Article list for one picture column, reusing IndustryArticlesActivity's loading but with URLs
 * built from the column's id. The column comes from the launching intent. The first page is
 * fetched from part/<id>/articles/first and each next page from part/<id>/articles/next/<last
 * article id>. showArticles parses each response, builds the adapter and parallax header on the
 * first page and appends on later pages. It keeps load-more on only while the response reports a
 * residue above zero.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.adapters.IndustryArticleAdapter;
import cn.pririrex.www.entities.OriginalArticleInfo;
import cn.pririrex.www.entities.RecommendBannerInfo;
import cn.pririrex.www.entities.RecommendInfo;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PictureColumnActivity extends IndustryArticlesActivity {

    private OriginalArticleInfo columnInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the column is already set if the base setup asks for a
        // page URL. The intent must carry extras holding a serializable OriginalArticleInfo under
        // this key.
        columnInfo = (OriginalArticleInfo) this.getIntent().getExtras().getSerializable("OriginalArticleInfo");
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle(columnInfo.getPart());

        MobclickAgent.onEvent(this, "onColumnClicked");
    }


    @Override
    protected String getFirstPageUrl() {
        return ServerUrls.MAIN_SERVER + "part/" + columnInfo.get_id() + "/articles/first";
    }

    @Override
    protected String getNextPageUrl(RecommendInfo last) {
        return ServerUrls.MAIN_SERVER + "part/" + columnInfo.get_id() + "/articles/next/" + last.get_id();
    }

    @Override
    protected void showArticles(String raw, boolean first) {
        RecommendBannerInfo info = gson.fromJson(raw, RecommendBannerInfo.class);

        // A missing or empty list returns early, leaving the adapter and the load-more state as
        // they were.
        if (info.getList() == null||info.getList().size()==0) {
            return;
        }

        List<RecommendInfo> mInfos = new ArrayList<RecommendInfo>();

        for (RecommendInfo i : info.getList()) {
            mInfos.add(i);
        }

        // The first page builds a fresh adapter, load-more footer and parallax header; later pages
        // only append to the adapter already in place.
        if (first) {
            IndustryArticleAdapter mAdapter = new IndustryArticleAdapter(this, mInfos);
            recyclerView.setAdapter(mAdapter);
            ((IndustryArticleAdapter) recyclerView.getAdapter()).setCustomLoadMoreView(getLayoutInflater().inflate(R.layout.bottom_progress_bar, null));
            View v = this.getLayoutInflater().inflate(R.layout.view_original_more_header, recyclerView.mRecyclerView, false);
            ImageView imageView = (ImageView) v.findViewById(R.id.view_photo_header_imageView);
            if (CommonUtils.isDigitToolsHome()) {
                imageView.setImageResource(R.drawable.default_background_cpzj);
            } else {
                imageView.setImageResource(R.drawable.default_background);
            }
            recyclerView.setParallaxHeader(v);
            // The same parsed response feeds the adapter's header as well as its items.
            mAdapter.setHeaderInfo(info);
        } else {
            ((IndustryArticleAdapter) recyclerView.getAdapter()).addItems(mInfos);
        }

        // A residue above zero means more articles remain. The load-more listener is set again on
        // each such response, and a residue of 0 or less turns load-more off.
        if (info.getResidue() > 0) {
            recyclerView.reenableLoadmore();
            recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
                @Override
                public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                    IndustryArticleAdapter adapter = ((IndustryArticleAdapter) recyclerView.getAdapter());
                    // The last loaded article is the cursor of the next page.
                    RecommendInfo last = adapter.getItem(adapter.getAdapterItemCount() - 1);
                    loadNextArticles(last);
                }
            });
        } else {
            recyclerView.disableLoadmore();
        }
    }
}
