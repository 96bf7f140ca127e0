package com.sellalio.owner.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /**
     * The app's own picture folder, created when missing.
     */
    public static String getPicRootPath(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "pics");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Deletes the files in dir, leaving the folder itself.
     */
    public static void deleteDirectoryAllFile(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
