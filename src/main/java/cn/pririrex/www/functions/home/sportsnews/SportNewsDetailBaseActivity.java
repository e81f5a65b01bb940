/*
 * Shows a paged news list for one category, whose id comes from the launching Intent, under a
 * toolbar whose background fades in as the list scrolls. The first-page and next-page calls feed
 * handleData, which appends items to the adapter. The next-page call uses the adapter's latest id
 * as its cursor, so a first page has to have loaded before it. Subclasses supply the toolbar
 * colour and the adapter's second constructor argument.
 */
package cn.pririrex.www.functions.home.sportsnews;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.pririrex.www.entities.home.CategoryFeed;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshActivity;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public abstract class SportNewsDetailBaseActivity extends SwipeRefreshActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_columns_detail;
    }

    /**
     * Category id sent with every page request; it is replaced in onCreate from the Intent's "id"
     * extra.
     */
    private String newsId = "";
    private View toolbarRoot;
    /**
     * Running sum of vertical scroll deltas since the last first-page load. toolbarAlpha is
     * derived from it and clamped to 0..255.
     */
    private int scrollOffset = 0;
    private int toolbarAlpha = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching Intent must carry extras; getExtras() returns null when it has none, and
        // this line would then throw.
        newsId = getIntent().getExtras().getString("id");
        toolbarRoot = findViewById(R.id.toolbarRoot);
        // The background starts opaque in the subclass colour; the scroll listener and handleData
        // then drive only its alpha.
        toolbarRoot.setBackgroundColor(getResources().getColor(getToolbarColorRes()));
        setupToolbar("",null,0,true,R.id.root);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // fade the toolbar background in over the first 255 px of scrolling
                scrollOffset += dy;
                // Worked trace: an offset of 100 gives alpha 100, a jump to 300 clamps it to 255,
                // and scrolling back to 200 gives 200 again. While the offset stays above 255 and
                // alpha is already 255, no branch matches and alpha stays put.
                if (toolbarAlpha <= 255 && scrollOffset <= 255) {
                    toolbarAlpha = scrollOffset;
                } else if (toolbarAlpha < 255 && scrollOffset > 255) {
                    toolbarAlpha = 255;
                } else if (toolbarAlpha > 255 && scrollOffset < 255) {
                    toolbarAlpha = scrollOffset;
                }
                toolbarRoot.getBackground().setAlpha(toolbarAlpha);
                // The title shows only while the background is fully opaque (alpha exactly 255),
                // and is hidden at every lower alpha.
                if (toolbarAlpha == 255) {
                    if (toolbarTitle.getVisibility() == View.GONE) {
                        toolbarTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (toolbarTitle.getVisibility() == View.VISIBLE) {
                        toolbarTitle.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    public abstract int clearActivityOrientation();
    protected abstract int getToolbarColorRes();

    @Override
    public BaseMultiItemQuickAdapter createAdapter(){
       return createDetailAdapter();
    }

    public SportNewsDetailActivityAdapter createDetailAdapter() {
        // The value from clearActivityOrientation is passed straight to the adapter as its second
        // argument.
        return new SportNewsDetailActivityAdapter(new ArrayList<>(),clearActivityOrientation());
    }


    @Override
    public Call<CategoryFeed> getFirstPageCall() {
        return ApiClient.getInstance().getCmsApi().getCategoryNews(newsId);
    }

    @Override
    public Call<CategoryFeed> getNextPageCall() {
        return ApiClient.getInstance().getCmsApi()
                .getCategoryNewsMore(newsId, ((SportNewsDetailActivityAdapter) adapter).getLatestId());
    }

    @Override
    public void handleData(Response response, boolean isFirst) {
        // A first page restarts the fade: offset and alpha go back to 0 and the list returns to
        // the top, so the alpha matches the scroll position again.
        if (isFirst) {
            scrollOffset = 0;
            toolbarAlpha = 0;
            recyclerView.scrollToPosition(0);
            toolbarRoot.getBackground().setAlpha(0);
            ((SportNewsDetailActivityAdapter) adapter).addData(((CategoryFeed) response.body()).getItemList());
            toolbarTitle.setText(((CategoryFeed)response.body()).getCategory().getName());
        } else {
            ((SportNewsDetailActivityAdapter) adapter).addData(((CategoryFeed) response.body()).getNextList());
        }
    }

    @Override
    public boolean hasMoreData(Response response) {
        // A null response means no more pages; otherwise a positive residue count from the server
        // means more pages remain.
        return response != null && ((CategoryFeed) response.body()).getResidue() > 0;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replaces the faded, partly transparent background with the NewRedTheme colour when the
        // screen is destroyed.
        toolbarRoot.setBackgroundResource(R.color.NewRedTheme);
    }
}
