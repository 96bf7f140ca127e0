/*
 * Robolectric tests, so an Android Context, the app's files and Bitmap can be used on the JVM.
 * They cover three helpers: mobile-number checks, the stored token joined with its type, and image
 * compression into the picture folder. The last test also checks that this folder can be cleared.
 */
package com.sellalio.owner.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void mobileNumbers() {
        // Only eleven digits beginning 13 pass; ten digits, a leading 2 and a second digit of 2
        // are all rejected.
        assertTrue(VerifyUtils.isMobileNumber("13800000001"));
        assertFalse(VerifyUtils.isMobileNumber("1380000000"));
        assertFalse(VerifyUtils.isMobileNumber("23800000001"));
        assertFalse(VerifyUtils.isMobileNumber("12800000001"));
    }

    @Test
    public void completeTokenIsTypeSpaceToken() {
        Context context = RuntimeEnvironment.getApplication();
        // Type and token are stored separately, and the complete token joins them with one space.
        SpUtil.putTokenType(context, "Bearer");
        SpUtil.putToken(context, "abc");
        assertEquals("Bearer abc", SpUtil.getCompleteToken(context));
    }

    @Test
    public void compressWritesACopyUnderTheLimitIntoThePictureRoot() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File big = new File(context.getCacheDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(big)) {
            // A blank 3000 by 3000 bitmap is saved as a PNG to serve as the source image.
            Bitmap.createBitmap(3000, 3000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // compress returns the path of the copy it writes. The copy must sit directly in the
        // picture root and be between 1 and 100000 bytes.
        File copy = new File(BitmapUtils.compress(big.getPath(), 100000, context));
        assertEquals(new File(FileUtil.getPicRootPath(context)), copy.getParentFile());
        assertTrue(copy.length() > 0 && copy.length() <= 100000);
        // Clearing the picture root must delete the copy too.
        FileUtil.deleteDirectoryAllFile(FileUtil.getPicRootPath(context));
        assertFalse(copy.exists());
    }
}
