/*
 * Lists articles or poems for the lottery id passed in the launching intent, paging through the
 * API by the id of the last loaded item. The "category" extra picks the poetry or article
 * endpoints for both the first and later pages. Each page's HomeData is turned into items by
 * getNewItemList2 and appended to the adapter, and the remaining count says whether more pages
 * exist.
 */
package cn.pririrex.www.functions.home.lottery;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import cn.pririrex.www.entities.HomeData;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshActivity;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class NumberLotteryListActivity extends SwipeRefreshActivity {
    private String lotteryId;
    private String category;
    /**
     * A category equal to this value selects the poetry endpoints; any other value, including an
     * empty one, selects article endpoints.
     */
    public final String poetryCategory = "poetry";

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return newAdapter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_number_lottery_list;
    }

    public NumberLotteryListAdapter newAdapter() {
        return new NumberLotteryListAdapter(new ArrayList<>());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry extras, because getExtras() is dereferenced directly; missing keys
        // default to an empty string.
        lotteryId = getIntent().getExtras().getString("id", "");
        category = getIntent().getExtras().getString("category", "");
        // The title comes from the "name" extra, or the app name when it is absent; the action
        // bar's own title is hidden so only this one shows.
        Toolbar toolbar = setupToolbar(
                getIntent().getExtras().getString("name", getString(R.string.app_name)), null, 0, false, R.id.root);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_btn);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public Call<HomeData> getFirstPageCall() {
        return poetryCategory.equals(category) ? ApiClient.getInstance().getDcApi().getPoetryList(lotteryId) : ApiClient.getInstance()
                .getDcApi().getArticleList(lotteryId);
    }

    @Override
    public Call<HomeData> getNextPageCall() {
        // The next page is keyed by the id of the last type -11 item in the adapter, or by an
        // empty string when there is none.
        return poetryCategory.equals(category) ? ApiClient.getInstance().getDcApi()
                .getPoetryListMore(lotteryId, ((NumberLotteryListAdapter) adapter).getLastItemId()) : ApiClient.getInstance().getDcApi()
                .getArticleListMore(lotteryId, ((NumberLotteryListAdapter) adapter).getLastItemId());
    }

    @Override
    public void handleData(Response response, boolean isFirstPage) {
        ((NumberLotteryListAdapter) adapter).addData(((HomeData) response.body()).getNewItemList2());
    }

    @Override
    public boolean hasMoreData(Response response) {
        // A positive residue means the server has more items left.
        return response != null && ((HomeData) response.body()).getResidue() > 0;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getApplicationContext());
    }
}
