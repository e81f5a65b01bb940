/*
 * Shows one player's details as a single-page list and puts the player's name in the toolbar.
 * onCreate reads the player id from the intent extras, and getFirstPageCall uses it. handleData
 * appends the body's item list to a PlayerDetailActivityAdapter and then sets the title. There is
 * no further page: getNextPageCall returns null and hasMoreData returns false.
 */
package cn.pririrex.www.functions.database;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cai88.common.StringUtils;

import cn.pririrex.www.entities.database.PlayerDetailPage;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshActivity;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import retrofit2.Call;
import retrofit2.Response;

public class PlayerDetailActivity extends SwipeRefreshActivity {

    /**
     * finishRefresh only returns a new PlayerDetailActivityAdapter created with null data.
     */
    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return finishRefresh();
    }

    private String playerId = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_database_player_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // playerId stays empty when no extra is given, and getPlayerDetail is then called with an
        // empty id.
        if (getIntent() != null && getIntent().getExtras() != null) {
            playerId = getIntent().getExtras().getString("playerId", "");
        }

        // The title starts empty; handleData sets the real one once the data arrives.
        setupToolbar("", null, 0, true, R.id.root);

    }

    public PlayerDetailActivityAdapter finishRefresh() {
        return new PlayerDetailActivityAdapter(null);
    }

    @Override
    public Call<PlayerDetailPage> getFirstPageCall() {
        return ApiClient.getInstance().getBasketballApi().getPlayerDetail(playerId);
    }

    @Override
    public Call<PlayerDetailPage> getNextPageCall() {
        return null;
    }

    @Override
    public void handleData(Response response, boolean needClear) {
        ((PlayerDetailActivityAdapter) adapter).addData(((PlayerDetailPage) response.body()).getItemList());

        // Uses the detail's name when the detail exists and its name is non-empty; otherwise it
        // falls back to the fixed "player details" label. For example, a null detail or a name of
        // "" both give the fallback.
        String title = (((PlayerDetailPage) response.body()).getDetail() != null &&
                StringUtils.isNotEmpty(((PlayerDetailPage) response.body()).getDetail().getName())) ? ((PlayerDetailPage) response.body()).getDetail().getName() : "球员详情";
        setToolbarTitle(title);
    }

    @Override
    public boolean hasMoreData(Response response) {
        return false;
    }

    @Override
    protected boolean isLoadEndGone() {
        return true;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getApplicationContext());

    }
}
