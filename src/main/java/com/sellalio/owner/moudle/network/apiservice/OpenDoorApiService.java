/*
 * Declares the door calls: a GET that lists channels, and a POST that sends a caller-built
 * RequestBody unchanged, so the caller chooses its content type. Both need the Authorization
 * header value.
 */
package com.sellalio.owner.moudle.network.apiservice;

import com.sellalio.owner.moudle.network.bean.OpenDoorBean;
import com.sellalio.owner.moudle.network.bean.OpenDoorListBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface OpenDoorApiService {
    @GET("api/mobile/channels")
    Observable<OpenDoorListBean> getOpenDoorList(@Header("Authorization") String token);

    @POST("api/mobile/channel")
    Observable<OpenDoorBean> openDoor(@Header("Authorization") String token, @Body RequestBody requestBody);
}
