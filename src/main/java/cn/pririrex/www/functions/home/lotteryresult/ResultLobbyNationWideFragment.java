/*
 * Shows the nationwide lottery results in a two-column grid and puts live-room cards and an
 * optional advert image ahead of the result rows before handing them to the adapter.
 * processResponse takes the item list from the results response, asks for the day's live matches,
 * inserts at most two of them under a tab row, and then calls loadAdvert in every outcome.
 * loadAdvert asks for an advert and prepends it when it has an image. The list reaches the adapter
 * in every case, and the base class's finishLoading runs whenever no advert row was added.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import app.api.ApiClient;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cai88.common.StringUtils;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.constants.AdConstants;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.DayMatches;
import cn.pririrex.www.entities.ItemTypeEntity;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.lotteryresult.LotteryResultGroups;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.ResponseCallback;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 全国开奖
 */
public class ResultLobbyNationWideFragment extends ResultLobbyLocalFragment {

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // live room items take one column, everything else spans the full row
        ((ResultLobbyLocalFragmentAdapter) adapter).setSpanSizeLookup((gridLayoutManager, position) -> {
            // Live cards (type 2) take one of the two spans and every other row takes both, so
            // tab, live, live, result lay out as spans 2, 1, 1, 2.
            return ((MultiItemEntity) ((ResultLobbyLocalFragmentAdapter) adapter).getItem(position)).getItemType() == 2 ? 1 : 2;
        });
    }

    @Override
    public void processResponse(Response response, boolean isFirst) {
        // This list is mutated later inside the network callbacks, so it has to be modifiable.
        List<MultiItemEntity> mData = ((LotteryResultGroups) response.body()).getItemList4NationWide();

        // A failed or unsuccessful live-match request does not hold back the results: both paths
        // pass the list on unchanged.
        ApiClient.getInstance().getLiveSignalApi().getDayMatches().enqueue(new ResponseCallback<DayMatches>() {

            @Override
            public void onFailure(Call<DayMatches> call, Throwable t) {
                loadAdvert(mData);
            }

            @Override
            protected void responseFail(Response<DayMatches> response) {
                loadAdvert(mData);
            }

            @Override
            protected void responseSuccessful(Response<DayMatches> response) {
                List<LiveMatchInfo> mLiveData = response.body() != null ? response.body().getMatches() : null;
                if (mLiveData != null && mLiveData.size() > 0) {
                    // Inserting at index i keeps the server's order, and the break after i == 1
                    // caps it at two cards; for matches A, B, C the list begins A, B and C is
                    // dropped.
                    for (int i = 0; i < mLiveData.size(); i++) {
                        mData.add(i, mLiveData.get(i).setItemType(2));
                        if (i == 1) break;
                    }
                    // The tab row goes in only when at least one match was added, and ahead of the
                    // cards, giving tab, A, B, results.
                    mData.add(0, new ItemTypeEntity(1003));
                }
                loadAdvert(mData);
            }
        });
    }

    /**
     * Requests the advert slot "kaijiangshouye" for the current channel.
     */
    private void loadAdvert(List<MultiItemEntity> mdata) {
        ApiClient.getInstance().getSettingApi()
                .getAdvert(CommonUtils.getUmengChannel(MyApplication.appContext), MyApplication.channelKey, "kaijiangshouye")
                .enqueue(new ResponseCallback<AdvertInfo>() {
                    @Override
                    protected void responseSuccessful(Response<AdvertInfo> response) {
                        if (response.body().getContent() != null && StringUtils.isNotEmpty(response.body().getContent().getImage())) {
                            // The advert goes at index 0, above any tab row, and header views are
                            // removed. finishLoading is skipped on this path only.
                            mdata.add(0, response.body().setItemType(1004));
                            ((ResultLobbyLocalFragmentAdapter) adapter).removeAllHeaderView();
                        } else {
                            finishLoading();
                        }
                        ((ResultLobbyLocalFragmentAdapter) adapter).addData(mdata);
                    }

                    @Override
                    protected void responseFail(Response<AdvertInfo> response) {
                        ((ResultLobbyLocalFragmentAdapter) adapter).addData(mdata);
                        finishLoading();
                    }

                    @Override
                    public void onFailure(Call<AdvertInfo> call, Throwable t) {
                        ((ResultLobbyLocalFragmentAdapter) adapter).addData(mdata);
                        finishLoading();
                    }
                });
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two spans, which the span lookup in initAdapter relies on.
        return new GridLayoutManager(getActivity(), 2);
    }


    @Override
    protected String[] getAdPosIds() {
        // The order GDT, Baidu, TouTiao matters: the base class reads these by index 0, 1 and 2.
        boolean isDigit = CommonUtils.isDigitToolsHome();
        return new String[]{
                AdConstants.GDTPos.LOTTERY_HOME_POSID3.pickId(isDigit),
                AdConstants.BaiduPos.LOTTERY_HOME_POSID3.pickId(isDigit),
                AdConstants.TTPos.LOTTERY_HOME_POSID3.pickId(isDigit)
        };
    }
}
