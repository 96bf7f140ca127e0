/*
 * Sets the Accept and User-Agent headers on every outgoing request. The Accept media type depends
 * on whether the host name contains "plat", and User-Agent comes from SystemUtil for the
 * application instance.
 */
package com.sellalio.owner.moudle.network.utils;

import com.sellalio.owner.OwnerApp;
import com.sellalio.owner.utils.SystemUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class AddHeadIntercept implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // addHeader appends, so any Accept already on the request stays beside the new one, while
        // User-Agent is removed first so only one remains. Example: the host in basePlUrl contains
        // "plat" and gets the ownerPlat type, and any other host gets ownerMp.
        return chain.proceed(chain.request().url().host().contains("plat") ?
                chain.request().newBuilder()
                        .addHeader("Accept", "application/prs.ownerPlat.v2+json")
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", SystemUtil.getUserAgent(OwnerApp.getInstance()))
                        .build()
                :
                chain.request().newBuilder()
                        .addHeader("Accept", "application/prs.ownerMp.v2+json")
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", SystemUtil.getUserAgent(OwnerApp.getInstance()))
                        .build());
    }
}
