/*
 * Stand-in for the map SDK's holder of the application context: one instance, whose b() is
 * non-null once SDKInitializer has handed it the context.
 */
package com.baidu.mapsdkplatform.comapi.util;

import android.content.Context;

public class g {

    private static final g instance = new g();
    private Context context;

    public static g a() {
        return instance;
    }

    public void a(Context context) {
        this.context = context;
    }

    public Context b() {
        return context;
    }
}
