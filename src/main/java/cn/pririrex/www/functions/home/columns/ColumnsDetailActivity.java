/*
 * Shows one column's detail feed. The column id arrives as the "id" intent extra; the first page
 * loads the column header and its articles, and later pages use the id of the last article shown
 * as the cursor. The base SwipeRefreshActivity drives paging through getFirstPageCall,
 * getNextPageCall, handleData and hasMoreData. A scroll listener keeps a running scroll offset and
 * fades the toolbar background in over the first 255 pixels. handleData resets that state each
 * time the first page reloads.
 */
package cn.pririrex.www.functions.home.columns;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.pririrex.www.entities.home.ArticleItem;
import cn.pririrex.www.entities.home.ColumnFeed;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshActivity;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class ColumnsDetailActivity extends SwipeRefreshActivity<ColumnFeed, ColumnsDetailActivityAdapter> {


    /**
     * Set once in onCreate and used by both page requests. ColumnsListActivityAdapter and
     * MainColumnsFragment pass it under the "id" extra.
     */
    private String columnId = "";

    /**
     * Sum of every dy the scroll listener has seen since the last first-page load, so it tracks
     * the list's vertical scroll position in pixels.
     */
    private int scrollOffset = 0;
    /**
     * Alpha last applied to the toolbar background, where 0 is transparent and 255 is opaque.
     */
    private int toolbarAlpha = 0;
    private View toolbarView;


    @Override
    public ColumnsDetailActivityAdapter createAdapter() {
        return buildAdapter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_columns_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() must be non-null here, so the activity has to be started with the "id"
        // extra.
        columnId = getIntent().getExtras().getString("id");

        setupToolbar("", null, 0, true,R.id.root);
        toolbarView = findViewById(R.id.toolbarRoot);
        // The background is given its color and then made fully transparent, so the toolbar is
        // invisible over the header until the list scrolls.
        toolbarView.setBackgroundResource(getToolbarBackground());
        toolbarView.getBackground().setAlpha(0);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The toolbar fades in with the scroll offset and shows the title once it is opaque
                scrollOffset += dy;

                // Example: scrolls of 100 and 80 give an offset of 180, so alpha becomes 180. A
                // further 120 takes the offset to 300, and the second branch sets alpha to 255.
                // While the offset stays above 255, no branch changes alpha. Scrolling back below
                // 255 lets the first branch follow the offset again.
                if(toolbarAlpha <= 255 && scrollOffset <= 255){
                    toolbarAlpha = scrollOffset;
                }

                else if(toolbarAlpha < 255 && scrollOffset > 255){
                    toolbarAlpha = 255;
                }
                else if(toolbarAlpha > 255 && scrollOffset < 255){
                    toolbarAlpha = scrollOffset;
                }
                toolbarView.getBackground().setAlpha(toolbarAlpha);

                // Visibility is changed only when it differs, so repeated scroll events at the
                // same alpha leave the title view alone.
                if(toolbarAlpha == 255){
                    if(toolbarTitle.getVisibility() == View.GONE){
                        toolbarTitle.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(toolbarTitle.getVisibility() == View.VISIBLE){
                        toolbarTitle.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /***
     * 获取标题栏背景资源
     */
    private int getToolbarBackground() {
        return R.color.circlLotteryBg;
    }

    public ColumnsDetailActivityAdapter buildAdapter() {
        return new ColumnsDetailActivityAdapter(new ArrayList<MultiItemEntity>(), getApplicationContext());
    }


    @Override
    public Call<ColumnFeed> getFirstPageCall() {
        return ApiClient.getInstance().getCmsApi().getColumnDetail(columnId);
    }


    @Override
    public Call<ColumnFeed> getNextPageCall() {
        // Pages after the first send the id of the last ArticleItem in the adapter as the cursor.
        // When there is no such item, the cursor is an empty string.
        return ApiClient.getInstance().getCmsApi().getColumnDetailMore(columnId, adapter.getLastNewsId());
    }

    @Override
    public void handleData(Response<ColumnFeed> response, boolean isFirstPage) {
        if (isFirstPage) {
            // A first-page load, including a pull refresh, resets scroll tracking and jumps to the
            // top. The offset then counts again from zero and the toolbar goes back to
            // transparent.
            scrollOffset = 0;
            toolbarAlpha = 0;
            recyclerView.scrollToPosition(0);
            toolbarView.getBackground().setAlpha(0);

            adapter.addData(response.body().getItemList());

            // The title comes from the first page only. It stays hidden until the toolbar becomes
            // opaque.
            toolbarTitle.setText(response.body().getColumn().getName());
        } else {
            // Later pages append getNextList, not getItemList.
            adapter.addData(response.body().getNextList());

        }


    }


    @Override
    public boolean hasMoreData(Response<ColumnFeed> response) {
        // A null response ends paging. Otherwise the body must be non-null, and a positive residue
        // means more pages remain.
        return response != null && response.body().getResidue()>0;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getApplicationContext());
    }

}
