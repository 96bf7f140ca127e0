/*
 * Shows a short toast through the application instance, so callers need no Activity or Context of
 * their own.
 */
package com.sellalio.owner.ui.utils;

import android.widget.Toast;

import com.sellalio.owner.OwnerApp;

public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(OwnerApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
