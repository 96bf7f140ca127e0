/*
 * Declares the paged GET of notifications. It takes the caller's full Authorization header value
 * and a page number, and the reply parses into MainNotifyBean.
 */
package com.sellalio.owner.moudle.network.apiservice;

import com.sellalio.owner.moudle.network.bean.MainNotifyBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface MainApiService {
    @GET("api/mobile/notification")
    Observable<MainNotifyBean> getMainNotifyBean(@Header("Authorization") String token,
                                                 @Query("page") int page);
}
