/*
 * Shows the situation feed for one match as a single list with no paging. onCreate reads matchId
 * and the sport type from the arguments, and createRequest uses both. For football,
 * processResponse first fetches match details, merges them after the situation items and replaces
 * the list. On failure it shows the situation items alone. Other sports append the feed with
 * addData. Paging stays off because there is no load-more request, hasNextPage is false and
 * isLoadMoreEnd is true.
 */
package cn.pririrex.www.functions.liveroom.situation;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.entities.home.MixedFeed;
import cn.pririrex.www.entities.home.MatchDetailFeed;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.utils.ResponseCallback;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class LiveSituationFragment extends SwipeRefreshFragment {

    /**
     * Empty defaults let createRequest still build a request when the fragment has no arguments.
     */
    private String matchId="";

    private String sportType="";

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return createAdapter11();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            matchId = getArguments().getString("matchId", "");
            sportType = getArguments().getString("type", "");
        }
    }

    public LiveSituationFragmentAdapter createAdapter11(){
        return new LiveSituationFragmentAdapter(null);
    }

    @Override
    public Call<MixedFeed> createRequest(){
        // Both values come from onCreate, so this request depends on onCreate having run first.
        return ApiClient.getInstance().getLiveSignalApi().getSituation(sportType, matchId);
    }

    @Override
    public Call<MixedFeed> createLoadMoreRequest(){
        // There is no second page, which matches hasNextPage returning false and isLoadMoreEnd
        // returning true.
        return null;
    }

    @Override
    public void processResponse(Response response,boolean isRefresh){
        final MixedFeed feed = (MixedFeed) response.body();
        // The comparison ignores case, so "Football" or "FOOTBALL" also takes the merge path.
        if("football".equalsIgnoreCase(sportType)) {
            // 合并统计
            ApiClient.getInstance().getLiveSignalApi().getMatchDetail(sportType, matchId).enqueue(new ResponseCallback<MatchDetailFeed>() {
                @Override
                public void onFailure(Call<MatchDetailFeed> call, Throwable t) {
                    // A network failure of the detail call still shows the situation items, just
                    // without the statistics.
                    super.onFailure(call, t);
                    ((LiveSituationFragmentAdapter)adapter).replaceData(feed.getItemList());

                }

                @Override
                protected void responseFail(Response<MatchDetailFeed> response) {
                    super.responseFail(response);
                    ((LiveSituationFragmentAdapter)adapter).replaceData(feed.getItemList());
                }

                @Override
                protected void responseSuccessful(Response<MatchDetailFeed> response) {
                    super.responseSuccessful(response);
                    // Situation items always come first and detail items follow. For example, 3
                    // situation items plus 2 detail items give 5 rows; a null or empty detail list
                    // leaves only the 3.
                    List<MultiItemEntity> datas = new ArrayList<>();
                    List<MultiItemEntity> list = response.body().getItemList();
                    datas.addAll(feed.getItemList());
                    if (list != null && list.size() > 0) {
                        datas.addAll(list);
                    }
                    ((LiveSituationFragmentAdapter)adapter).replaceData(datas);
                }
            });
        }else {
            ((LiveSituationFragmentAdapter)adapter).addData(feed.getItemList());
        }
    }

    @Override
    public boolean hasNextPage(Response response){
        return false;
    }

    @Override
    protected boolean isLoadMoreEnd(){
        return true;
    }

    @Override
    protected boolean shouldPostLoad(){
        return false;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(){
        return new LinearLayoutManager(getActivity());
    }
}
