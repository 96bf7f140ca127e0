/*
 * Declares the paged GET of complaints. The caller passes the full Authorization header value and
 * the page number, and the reply parses into ComplaintBean.
 */
package com.sellalio.owner.moudle.network.apiservice;

import com.sellalio.owner.moudle.network.bean.ComplaintBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ComPlaintApiService {
    @GET("api/mobile/complains")
    Observable<ComplaintBean> loadComplaintList(
            @Header("Authorization") String token,
            @Query("page") int page
    );
}
