/*
 * Declares a POST with no fixed path. The @Url argument supplies the full or relative address, so
 * it may target a host other than the base URL, and the caller builds the body.
 */
package com.sellalio.owner.moudle.network.apiservice;

import com.sellalio.owner.moudle.network.bean.BaseWorkOrderBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface WorkOrderApiService {
    @POST
    Observable<BaseWorkOrderBean> createWorkOrder(
            @Url String url,
            @Header("Authorization") String token,
            @Body RequestBody requestBody
            );
}
