/*
 * Builds the User-Agent string from the package name, its version name, the OS release and the
 * device model.
 */
package com.sellalio.owner.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class SystemUtil {

    /**
     * e.g. "com.sellalio.owner/1.0 (Android 15; Pixel)"; ASCII so it is safe as an HTTP header.
     */
    public static String getUserAgent(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        // The package info can carry a null version name; both that and a failed lookup leave the
        // version part empty, giving "package/ (Android ...)".
        if (versionName == null) {
            versionName = "";
        }
        return context.getPackageName() + "/" + versionName
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
