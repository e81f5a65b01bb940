/*
 * Base for news lists backed by one growing NumberLotteryListInfo: initViews starts a GET through
 * RecyclerViewLoadingManager, which calls back here to parse responses, build the adapter and
 * decide whether more pages exist. Later pages are merged into the adapter's existing info. The id
 * of its last recommendation is returned as the request value for the next page.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;

import cn.pririrex.www.viewholders.DarenViewHolder;
import cn.pririrex.www.binders.NoDataViewHolder;
import cn.pririrex.www.adapters.MainFragmentRecyclerViewAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.NumberLotteryListInfo;
import cn.pririrex.www.entities.RecommendInfo;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public abstract class BaseCommonNewsListActivity extends BaseActivity implements RecyclerViewLoadingManager.ListDataSource {
    protected UltimateRecyclerView recyclerView;
    protected RecyclerViewLoadingManager loadingManager;
    protected NewsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_news_list);
        initViews();
    }

    protected void initViews() {
        recyclerView = (UltimateRecyclerView) findViewById(R.id.RecyclerView);
        loadingManager = new RecyclerViewLoadingManager(this, recyclerView, this);
        loadingManager.loadData(RecyclerViewLoadingManager.RequestType.GET);
    }

    // Datasource
    @Override
    public boolean hasMore() {
        // More pages exist only while residue parses to a positive number: "3" gives true and "0"
        // gives false. A non-numeric residue makes Integer.valueOf throw.
        return adapter != null && adapter.getInfo() != null &&
                Integer.valueOf(adapter.getInfo().getResidue()) > 0;
    }

    @Override
    public RecyclerViewBaseAdapter createAdapter(Object info) {
        return createAdapter((NumberLotteryListInfo) info);
    }

    /**
     * Keeps the adapter so that parseInfo and buildUrl can read its data later.
     */
    public RecyclerViewBaseAdapter createAdapter(NumberLotteryListInfo info) {
        this.adapter = new NewsListAdapter(info);
        return this.adapter;
    }

    @Override
    public Object parseData(String response, int statusCode) {
        return parseInfo(response, statusCode);
    }

    public NumberLotteryListInfo parseInfo(String response, int statusCode) {
        NumberLotteryListInfo info = new Gson().fromJson(response, NumberLotteryListInfo.class);
        // For status 200 the adapter must already exist: the new page's residue replaces the old
        // one and its items are appended to the adapter's list. Other codes return the parsed info
        // without merging.
        switch (statusCode) {
            case 200:
                NumberLotteryListInfo oldInfo = adapter.getInfo();
                oldInfo.setResidue(info.getResidue());
                oldInfo.getList().addAll(info.getList());
                break;

            default:
                break;
        }
        return info;
    }

    @Override
    public void resetPaging() {
        loadingManager.requestData(RecyclerViewLoadingManager.RequestType.GET);
    }

    @Override
    public boolean isRefresh() {
        return false;
    }

    @Override
    public String buildUrl(int page, int pageSize) {
        return adapter.getLastId();
    }

    class NewsListAdapter extends MainFragmentRecyclerViewAdapter<NumberLotteryListInfo> {

        public NewsListAdapter(NumberLotteryListInfo info) {
            super(info);
            //容错处理
            if (info.getDaren() != null) {
                DarenViewHolder darenViewHolder = new DarenViewHolder(this, info.getDaren());
                putBinder(Type.DAREN, darenViewHolder);
            }
            if (info.getPos().size() > 0 && Type.NODATA.equals((info.getPos().get(0)))) {
                NoDataViewHolder noDataViewHolder = new NoDataViewHolder(this, 6);
                putBinder(Type.NODATA, noDataViewHolder);
            }
        }

        public String getLastId() {
            return ((RecommendInfo) this.recommendData.getRecommendInfos().get((this.recommendData.getRecommendInfos().size() - 1))).get_id();
        }

        public NumberLotteryListInfo getInfo() {
            return (NumberLotteryListInfo) recommendData;
        }
    }
}
