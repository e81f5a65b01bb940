/*
 * Supplies the sports-forecast list by building its page requests through the shared API client. A
 * refresh always asks for page "1", while load-more asks for the inherited `nextPage`. Both pass
 * lottery type "1" and the product id.
 */
package cn.pririrex.www.functions.expert;

import app.api.ApiClient;

import cn.pririrex.www.entities.BaseDataModel4Daren;
import cn.pririrex.www.entities.b.ForecastPostTypeA;
import cn.pririrex.www.entities.b.BannerPagedResult;
import cn.pririrex.www.utils.CommonUtils;

import retrofit2.Call;

public class LotteryJcFragment extends LotteryForecastFragment<ForecastPostTypeA> {

    public String getLotteryType() {
        return "1";
    }

    @Override
    public Call<BaseDataModel4Daren<BannerPagedResult<ForecastPostTypeA>>> createRequest() {
        return ApiClient.getInstance().getDarenOuterApi().getJcForecasts(getLotteryType(), "1", CommonUtils.getProductId());
    }

    @Override
    public Call<BaseDataModel4Daren<BannerPagedResult<ForecastPostTypeA>>> createLoadMoreRequest() {
        return ApiClient.getInstance().getDarenOuterApi().getJcForecasts(getLotteryType(), nextPage + "", CommonUtils.getProductId());
    }
}
