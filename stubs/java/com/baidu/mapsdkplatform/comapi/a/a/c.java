/*
 * Stand-in for the map SDK's log order: newest file first.
 */
package com.baidu.mapsdkplatform.comapi.a.a;

import java.io.File;
import java.util.Comparator;

class c implements Comparator<File> {

    @Override
    public int compare(File first, File second) {
        return Long.compare(second.lastModified(), first.lastModified());
    }
}
