/*
 * A ranking screen for one game, loaded as a single page with no paging. onCreate reads the
 * "gamename" and "type" intent extras and shows the GameConfig title for that type in the toolbar.
 * It also passes both values to the adapter, so tapping a ranked user forwards them to
 * MasterRecordListActivity. The same two fields are the query arguments for the ranking request.
 */
package cn.pririrex.www.functions.forecast;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cai88.common.GameConfig;

import cn.pririrex.www.entities.b.ApiResult;
import cn.pririrex.www.entities.b.MasterRankList;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshActivity;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * des: 命中排行榜
 */

public class ForecastRankActivity extends SwipeRefreshActivity {

    private String gameName = "";
    private int rankType = 0;

    public ForecastRankActivityAdapter buildAdapter() {
        return new ForecastRankActivityAdapter(null);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();

        addDivider(2);
    }

    /**
     * Build the layout manager to attach to the RecyclerView.
     */
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getApplicationContext());
    }

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return buildAdapter();
    }

    @Override
    public Call<ApiResult<MasterRankList>> getFirstPageCall() {
        // The request is keyed by the game name and rank type taken from the intent extras.
        return ApiClient.getInstance().getDarenApi().getRankList(gameName, rankType);
    }

    @Override
    public Call<ApiResult<MasterRankList>> getNextPageCall() {
        // A null next-page call together with hasMoreData returning false makes the first response
        // the whole list.
        return null;
    }

    @Override
    public boolean hasMoreData(Response response) {
        return false;
    }

    @Override
    public void handleData(Response response, boolean isFirstPage) {
        // Items are appended only when the response carries a model; otherwise the list is left
        // unchanged.
        if (((ApiResult) response.body()).getModel() != null) {
            ((ForecastRankActivityAdapter) adapter).addData(((MasterRankList) ((ApiResult) response.body()).getModel()).getItemList());
        }
    }

    @Override
    protected boolean isLoadEndGone() {

        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_recyclerview_toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            gameName = getIntent().getExtras().getString("gamename");
            // The type defaults to 0 when the extra is missing, and it is also the index into the
            // GameConfig titles below.
            rankType = getIntent().getExtras().getInt("type", 0);
        }
        String title = "排行榜";
        // A rank type outside the title array throws here, which is caught and leaves the generic
        // "排行榜" title.
        try {
            title = GameConfig.GAME_TITLES[rankType] + "排行榜";
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupToolbar(title, null, 0, true, R.id.root);
        ((ForecastRankActivityAdapter) adapter).setGameInfo(gameName, rankType);
    }
}
