/*
 * Stand-in for the map SDK's log manager, which the log scan b in src/main is built with.
 * a_4 is the log folder and b the mark in a log's name. There is no map server here: an
 * "upload" logs the file's name and deletes the file; pruning deletes every log after the
 * first ten.
 */
package com.baidu.mapsdkplatform.comapi.a.a;

import android.util.Log;

import java.io.File;

public class a {

    public static String a_4;
    public static String b = "map_log";

    public static void startScan() {
        new Thread(new b(new a())).start();
    }

    static void access$2900(a manager, File log) {
        Log.i("mapsdk", "upload " + log.getName());
        log.delete();
    }

    static void access$2500(a manager, File[] logs) {
        for (int i = 10; i < logs.length; i++) {
            logs[i].delete();
        }
    }
}
