/*
 * Declares the login-flow calls, resolved against the fixed platform URL: two GETs keyed by phone
 * number, for an SMS code and for a location, and a form POST built from a map.
 */
package com.sellalio.owner.moudle.network.apiservice;

import com.sellalio.owner.moudle.network.bean.LocationBean;
import com.sellalio.owner.moudle.network.bean.SmsCodeBean;
import com.sellalio.owner.moudle.network.bean.UserYzBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApiService {

    @GET("api/people/smscode/yz")
    Observable<SmsCodeBean> getSmsCode(@Query("phone") String phone);

    @GET("api/people/yz/location")
    Observable<LocationBean> getLocation(@Query("phone") String phone);

    /**
     * Each map entry becomes one form field. Retrofit throws if the map holds a null key or a null
     * value.
     */
    @FormUrlEncoded
    @POST("api/people/yz")
    Observable<UserYzBean> userYz(@FieldMap Map<String, String> data);
}
