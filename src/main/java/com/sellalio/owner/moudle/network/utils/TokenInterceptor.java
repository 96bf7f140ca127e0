/*
 * Inspects each response for two cases that callers then detect by HTTP code. On a 403 to a
 * request that carried an Authorization header, it refreshes the token synchronously through
 * TokenApiService, stores the result with SpUtil and retries the request once with the new header.
 * If the refresh fails, it returns the original response relabelled with
 * HttpUtils.tokenblacklisted. Otherwise, a JSON body whose status_code equals HttpUtils.otherLogin
 * gets that value as its response code. The body is read fully into a string, so every path that
 * returns the first response rebuilds it with a new body.
 */
package com.sellalio.owner.moudle.network.utils;

import com.sellalio.owner.OwnerApp;
import com.sellalio.owner.moudle.network.Container;
import com.sellalio.owner.moudle.network.RetrofitHelper;
import com.sellalio.owner.moudle.network.apiservice.TokenApiService;
import com.sellalio.owner.moudle.network.bean.RefreshTokenBean;
import com.sellalio.owner.utils.SpUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read before proceeding. Requests without this header are never refreshed or retried.
        final String oldToken = chain.request().header("Authorization");
        Response response = chain.proceed(chain.request());
        MediaType mediaType = response.body().contentType();
        // string() consumes the body, which can be read only once. Each returned response
        // therefore gets a new ResponseBody built from content and the original media type.
        String content = response.body().string();
        if (response.code() == 403 && oldToken != null) {
            String newToken;
            try {
                // Makes a nested synchronous call on the same shared client, so that call also
                // passes through these interceptors.
                newToken = getNewToken();
            } catch (TokenException e) {
                e.printStackTrace();
                // The refresh answered HTTP 500: the response code becomes 1500 and the original
                // body is kept.
                return response.newBuilder().code(HttpUtils.tokenblacklisted).body(ResponseBody.create(mediaType, content)).build();
            }
            // The refresh reply lacked status 100000 or had no body, so the response gets the same
            // 1500 relabelling.
            if (newToken == null) {
                return response.newBuilder().code(HttpUtils.tokenblacklisted).body(ResponseBody.create(mediaType, content)).build();
            }
            // header() replaces rather than appends, so the retry carries only the new token. The
            // retry's response is returned as is, even if it is another 403.
            Request newRequest = chain.request().newBuilder().header("Authorization", newToken).build();
            return chain.proceed(newRequest);
        }
        //判断重复登录
        try {
            // A body that is not a JSON object throws JSONException and falls through to the
            // unchanged response.
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("status_code")) {
                String code = jsonObject.getString("status_code");
                // Compared as strings, so 4030003 matches whether it arrives as a JSON number or a
                // string, because getString converts numbers.
                if (String.valueOf(HttpUtils.otherLogin).equals(code)) {
                    return response.newBuilder().code(HttpUtils.otherLogin)
                            .body(ResponseBody.create(mediaType, content))
                            .build();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response.newBuilder().body(ResponseBody.create(mediaType, content)).build();
    }
    /**
     * Sends the stored complete token to the refresh endpoint on the calling thread. On success it
     * saves the new access token and token type, then returns them joined by a space.
     */
    public String getNewToken() throws IOException, TokenException {
        String newToken = null;
        retrofit2.Response<RefreshTokenBean> response = RetrofitHelper
                .createApi(TokenApiService.class, Container.loactionDistrict)
                .refreshToken(SpUtil.getCompleteToken(OwnerApp.getInstance()))
                .execute();

        // Only HTTP 500 throws. Any other reply without the success status returns null, and an
        // IOException from execute propagates out of intercept.
        if (response.code() == 500) {
            throw new TokenException();
        } else {
            RefreshTokenBean body = response.body();
            if (body != null && body.getStatus_code() == HttpUtils.successCode) {
                //保存新的token
                SpUtil.putToken(OwnerApp.getInstance(), body.getData().getAccess_token());
                SpUtil.putTokenType(OwnerApp.getInstance(), body.getData().getToken_type());
                // Example: token type "Bearer" with access token "abc" gives "Bearer abc", the
                // form sent in the Authorization header.
                newToken = body.getData().getToken_type() + " " + body.getData().getAccess_token();
            }
        }
        return newToken;
    }

    /**
     * Checked inner exception that is thrown only when the refresh call returns HTTP 500.
     */
    class TokenException extends Exception {
    }
}
