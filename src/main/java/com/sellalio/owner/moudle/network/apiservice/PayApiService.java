/*
 * Declares a GET for one bill, selected by an integer id query parameter and sent with the
 * Authorization header value. The reply parses into PayBean.
 */
package com.sellalio.owner.moudle.network.apiservice;

import com.sellalio.owner.moudle.network.bean.PayBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface PayApiService {
    @GET("api/mobile/bill")
    Observable<PayBean> loadPayInfo(
            @Header("Authorization") String token,
            @Query("id") int id
    );
}
