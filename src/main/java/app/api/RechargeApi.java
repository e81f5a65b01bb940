/*
 * Declares wallet endpoints that ApiClient.getRechargeApi binds to the pay base.
 */
package app.api;

import cn.pririrex.www.entities.ApiResponse2;
import cn.pririrex.www.entities.wallet.AssetListPresenter;
import cn.pririrex.www.entities.wallet.BeanHistoryPresenter;
import cn.pririrex.www.entities.wallet.BeanListPresenter;
import cn.pririrex.www.entities.wallet.BeanOrder;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RechargeApi {

    @GET("Blank")
    Call<ApiResponse2> getUserAssets();

    /**
     * The int page goes into the pn query, as it does in getGoldBeanHistory.
     */
    @GET("MoneyHistory")
    Call<BeanListPresenter> getDiamondHistory(@Query("pn") int page);

    /**
     * The outer_id argument is sent as the form field id.
     */
    @FormUrlEncoded
    @POST("RechargeSearch")
    Call<ApiResponse2<BeanOrder>> queryOrder(@Field("id") String outer_id);

    /**
     * Sends each map entry as a form field, converting values with toString(), and Retrofit
     * rejects a null map, key or value.
     */
    @FormUrlEncoded
    @POST("Recharge")
    Call<ApiResponse2<BeanOrder>> createOrder(@FieldMap HashMap<String, Object> fields);

    @GET("orderlist")
    Call<AssetListPresenter> getRechargeItems();

    @GET("IntegrationHistory")
    Call<BeanListPresenter> getGoldBeanHistory(@Query("pn") int page);

    @GET("RechargeConfig")
    Call<BeanHistoryPresenter> getPayTypes();
}
