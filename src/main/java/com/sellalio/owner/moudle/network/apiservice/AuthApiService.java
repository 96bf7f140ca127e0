/*
 * Declares a form-encoded POST that sends one phone field to api/mobile, resolved against
 * Container.loactionDistrict, and emits an AuthBean.
 */
package com.sellalio.owner.moudle.network.apiservice;

import com.sellalio.owner.moudle.network.bean.AuthBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AuthApiService {
    @FormUrlEncoded
    @POST("api/mobile")
    Observable<AuthBean> getAuth(@Field("phone") String phone);
}
