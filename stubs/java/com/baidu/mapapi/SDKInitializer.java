/*
 * Stand-in for the map SDK's entry point (the SDK itself can't be had here): keeps the
 * application context and starts the SDK's log-folder scan on a thread of its own.
 */
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapsdkplatform.comapi.a.a.a;
import com.baidu.mapsdkplatform.comapi.util.g;

import java.io.File;

public class SDKInitializer {

    public static void initialize(Context context) {
        g.a().a(context);
        a.a_4 = new File(context.getFilesDir(), "mapsdk_log").getPath();
        a.startScan();
    }
}
