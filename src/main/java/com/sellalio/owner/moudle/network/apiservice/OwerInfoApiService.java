/*
 * Declares the GET that loads the owner's information, given the full Authorization header value,
 * and parses it into OwerInfoBean.
 */
package com.sellalio.owner.moudle.network.apiservice;

import com.sellalio.owner.moudle.network.bean.OwerInfoBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface OwerInfoApiService {
    @GET("api/mobile")
    Observable<OwerInfoBean> loadOwerInfo(
            @Header("Authorization") String token
    );
}
