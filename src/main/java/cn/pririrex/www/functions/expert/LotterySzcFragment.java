/*
 * Supplies the number-lottery forecast list through `getSzcForecasts`, with lottery type "2" and
 * the product id. A refresh always requests page "1", while loading more requests the inherited
 * `nextPage`, which the base fragment advances after each successful page.
 */
package cn.pririrex.www.functions.expert;

import app.api.ApiClient;

import cn.pririrex.www.entities.BaseDataModel4Daren;
import cn.pririrex.www.entities.b.ForecastPostTypeB;
import cn.pririrex.www.entities.b.BannerPagedResult;
import cn.pririrex.www.utils.CommonUtils;

import retrofit2.Call;

public class LotterySzcFragment extends LotteryForecastFragment<ForecastPostTypeB> {

    public String getLotteryType() {
        return "2";
    }

    @Override
    public Call<BaseDataModel4Daren<BannerPagedResult<ForecastPostTypeB>>> createRequest() {
        return ApiClient.getInstance().getDarenOuterApi().getSzcForecasts(getLotteryType(), "1", CommonUtils.getProductId());
    }

    @Override
    public Call<BaseDataModel4Daren<BannerPagedResult<ForecastPostTypeB>>> createLoadMoreRequest() {
        return ApiClient.getInstance().getDarenOuterApi().getSzcForecasts(getLotteryType(), nextPage + "", CommonUtils.getProductId());
    }
}
