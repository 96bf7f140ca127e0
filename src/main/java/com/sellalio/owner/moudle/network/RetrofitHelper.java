/*
 * Builds Retrofit service proxies that all share one OkHttpClient, which is created once when the
 * class loads. The login service always targets the fixed Container.basePlUrl. Every other getter
 * reads Container.loactionDistrict at call time, so that field must hold a full base URL before
 * those getters are used. Each createApi call builds a fresh Retrofit instance with RxJava2 call
 * adapters and Gson conversion. Requests pass through the logging, header and token interceptors
 * in the order they were added.
 */
package com.sellalio.owner.moudle.network;

import android.util.Log;

import com.sellalio.owner.moudle.network.apiservice.AuthApiService;
import com.sellalio.owner.moudle.network.apiservice.ComPlaintApiService;
import com.sellalio.owner.moudle.network.apiservice.LoginApiService;
import com.sellalio.owner.moudle.network.apiservice.MainApiService;
import com.sellalio.owner.moudle.network.apiservice.MaintainApiService;
import com.sellalio.owner.moudle.network.apiservice.OpenDoorApiService;
import com.sellalio.owner.moudle.network.apiservice.OwerInfoApiService;
import com.sellalio.owner.moudle.network.apiservice.PayApiService;
import com.sellalio.owner.moudle.network.apiservice.WorkOrderApiService;
import com.sellalio.owner.moudle.network.utils.AddHeadIntercept;
import com.sellalio.owner.moudle.network.utils.TokenInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    /**
     * Shared by every proxy, so connection pooling and interceptors are common to all services. It
     * is assigned only by initOkHttpClient.
     */
    private static OkHttpClient mOkHttpClient;
    static {
        // Runs once at class load, so the client exists before any getter can reach createApi.
        initOkHttpClient();
    }
    public static LoginApiService getLoginApiService() {
        return createApi(LoginApiService.class, Container.basePlUrl);
    }

    public static AuthApiService getAuthApiService() {
        return createApi(AuthApiService.class, Container.loactionDistrict);
    }

    public static MainApiService getMainApiService() {
        return createApi(MainApiService.class, Container.loactionDistrict);
    }

    public static OwerInfoApiService getOwerInfoApiService() {
        return createApi(OwerInfoApiService.class, Container.loactionDistrict);
    }

    public static PayApiService getPayApiService() {
        return createApi(PayApiService.class, Container.loactionDistrict);
    }

    public static ComPlaintApiService getComPlaintApiService() {
        return createApi(ComPlaintApiService.class, Container.loactionDistrict);
    }
    public static MaintainApiService getMaintainApiService() {
        return createApi(MaintainApiService.class, Container.loactionDistrict);
    }

    public static WorkOrderApiService getWorkOrderApiService() {
        return createApi(WorkOrderApiService.class, Container.loactionDistrict);
    }

    public static OpenDoorApiService getOpenDoorApiService() {
        return createApi(OpenDoorApiService.class, Container.loactionDistrict);
    }

    /**
     * Retrofit.Builder throws IllegalArgumentException unless baseUrl parses as an HTTP URL whose
     * path ends in "/". The relative paths in the service annotations resolve against that URL.
     */
    public static <T> T createApi(Class<T> clazz, String baseUrl) {
        Retrofit build = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return build.create(clazz);
    }
    /**
     * Application interceptors run in the order they are added. TokenInterceptor sits last, so the
     * request it sees already carries the headers from AddHeadIntercept, and a retried request
     * keeps them.
     */
    private static void initOkHttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("network", message);
            }
        });
        // Headers and bodies carry tokens, so only request lines and status codes are logged
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // The static initializer is the only caller, so these checks find null once and the client
        // is built exactly once.
        if (mOkHttpClient == null) {
            synchronized (RetrofitHelper.class) {
                if (mOkHttpClient == null) {
                    // OkHttp applies each timeout per operation: 30 s to connect and 20 s for each
                    // read or write. retryOnConnectionFailure lets it retry connection-level
                    // failures on its own.
                    mOkHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(httpLoggingInterceptor)
                            .addInterceptor(new AddHeadIntercept())
                            .addInterceptor(new TokenInterceptor())
                            .retryOnConnectionFailure(true)
                            .connectTimeout(30L, TimeUnit.SECONDS)
                            .writeTimeout(20L, TimeUnit.SECONDS)
                            .readTimeout(20L, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
    }

}
