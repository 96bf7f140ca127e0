/*
 * When g.a().b() is non-null, lists the directory at path a.a_4 and sorts the entries with c. Each
 * of the first ten entries that passes the name check goes to a.access$2900 on the manager given
 * at construction, and with more than ten entries the whole sorted array then goes to
 * a.access$2500.
 */
package com.baidu.mapsdkplatform.comapi.a.a;

import com.baidu.mapsdkplatform.comapi.util.g;

import java.io.File;
import java.util.Arrays;

class b implements Runnable {

    final a a_4;

    b(a manager) {
        this.a_4 = manager;
    }

    @Override
    public void run() {
        if (g.a().b() != null) {
            File dir = new File(a.a_4);
            if (dir.exists()) {
                File[] files = dir.listFiles();
                if (files != null && files.length != 0) {
                    Arrays.sort(files, new c());

                    // only the first 10 files after sorting are handled
                    int count = files.length > 10 ? 10 : files.length;

                    for (int i = 0; i < count; ++i) {
                        File file = files[i];
                        // Accepts only regular files whose name contains a.b and ends in .txt or
                        // .zip.
                        if (!file.isDirectory() && file.exists() && file.isFile() && file.getName().contains(a.b) && (file.getName().endsWith(".txt") || file.getName().endsWith(".zip") && file.exists())) {
                            a.access$2900(this.a_4, file);
                        }
                    }

                    if (files.length > 10) {
                        a.access$2500(this.a_4, files);
                    }

                }
            }
        }
    }
}
