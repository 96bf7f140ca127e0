/*
 * Seeds a folder with twelve files of mixed names and ages, starts the map SDK once, and waits for
 * the folder to shrink to the two files that are expected to remain.
 */
package com.sellalio.owner;

import static org.junit.Assert.assertEquals;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapsdkplatform.comapi.a.a.a;

import java.io.File;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map SDK's log scan (b) as the app starts it: the ten newest logs uploaded, past ten pruned. */
@RunWith(RobolectricTestRunner.class)
public class MapSdkLogTest {

    @Test
    public void scanUploadsTheTenNewestLogsAndPrunesTheRest() throws Exception {
        File dir = new File(a.a_4);
        dir.mkdirs();
        String[] names = {"0.txt", "1.zip", "2.txt", "notes.txt", "4.txt", "5.dat", "6.zip", "7.txt", "8.txt", "9.txt", "10.txt", "11.zip"};
        for (int i = 0; i < names.length; i++) {
            // Every name but notes.txt gets the a.b prefix, so notes.txt stands outside the
            // matched set.
            File file = new File(dir, names[i].startsWith("notes") ? names[i] : a.b + names[i]);
            file.createNewFile();
            // Ages step by one minute: file i is i minutes older than "0.txt", so the lower the
            // number, the newer the file.
            file.setLastModified(1_700_000_000_000L - i * 60_000L);
        }
        SDKInitializer.initialize(RuntimeEnvironment.getApplication());
        // Polls up to 250 times 20 ms, about 5 s, until no more than the two expected names
        // remain.
        for (int i = 0; i < 250 && dir.list().length > 2; i++) Thread.sleep(20);
        // The ten prefixed .txt and .zip files are expected gone, leaving the unprefixed notes.txt
        // and the prefixed .dat file.
        assertEquals(new TreeSet<>(Arrays.asList("notes.txt", a.b + "5.dat")), new TreeSet<>(Arrays.asList(dir.list())));
    }
}
