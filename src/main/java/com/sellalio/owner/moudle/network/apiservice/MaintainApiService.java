/*
 * Declares the paged GET of maintenance records. It takes the full Authorization header value and
 * a page number, and the reply parses into MaintainBean.
 */
package com.sellalio.owner.moudle.network.apiservice;

import com.sellalio.owner.moudle.network.bean.MaintainBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface MaintainApiService {
    @GET("api/mobile/maintains")
    Observable<MaintainBean> loadMaintain(
            @Header("Authorization") String token,
            @Query("page")int page
    );
}
