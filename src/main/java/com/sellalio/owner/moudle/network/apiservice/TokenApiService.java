/*
 * Declares the PUT that TokenInterceptor uses to refresh a token. It returns a Call so it can run
 * synchronously inside the interceptor.
 */
package com.sellalio.owner.moudle.network.apiservice;

import com.sellalio.owner.moudle.network.bean.RefreshTokenBean;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.PUT;

public interface TokenApiService {
    @PUT("api/mobile")
    Call<RefreshTokenBean> refreshToken(
            @Header("Authorization")String token
    );
}
