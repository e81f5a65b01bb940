/*
 * One GET on the dc base, parsed into CircleMessageManagerInfo.
 */
package app.api;

import cn.pririrex.www.entities.CircleMessageManagerInfo;

import retrofit2.Call;
import retrofit2.http.GET;

public interface UserDetailApi {

    @GET("users/detail")
    Call<CircleMessageManagerInfo> getMessageCenterInfo();
}
