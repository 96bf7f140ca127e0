/*
 * Shrinks a picture file into a new JPEG file. compress first reads only the picture's size,
 * decodes it at a power-of-two sample size, then lowers the JPEG quality and, if that is not
 * enough, halves the pixel size until the bytes fit maxBytes. uniqueName gives each written file
 * its own name in the shared picture folder.
 */
package com.sellalio.owner.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    // Longest side a picture is decoded at, so very large pictures are not loaded whole.
    private static final int MAX_SIDE = 2048;
    /**
     * Bumped for every name so two files written in the same millisecond still differ; shared by
     * all threads, hence the synchronized method.
     */
    private static int counter = 0;

    /**
     * Writes a JPEG copy of the picture at path into FileUtil.getPicRootPath(context), no bigger
     * than maxBytes where possible, and returns the copy's path. Returns path itself when the
     * picture can't be decoded or the copy can't be written.
     */
    public static String compress(String path, int maxBytes, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels; both stay 0 or
        // negative for a file that can't be read as a picture.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        int sampleSize = 1;
        // Doubles until both sides fit MAX_SIDE, e.g. 5000 by 3000 goes 1, 2, then 4, since 5000/2
        // = 2500 is still too wide but 1250 by 750 fits.
        while (options.outWidth / sampleSize > MAX_SIDE || options.outHeight / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        // Fresh options so the bounds-only flag is off for the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality goes 90, 80 and so on, down to 10 at most, stopping at the first encoding within
        // maxBytes.
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Only reached when quality 10 is still too big; each pass halves both sides and
        // re-encodes, and stops once a side reaches 1, so the result can stay over maxBytes.
        while (out.size() > maxBytes && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            Bitmap smaller = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            // createScaledBitmap may hand back the same bitmap, which must not be recycled while
            // still in use.
            if (smaller != bitmap) {
                bitmap.recycle();
            }
            bitmap = smaller;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();

        File file = new File(FileUtil.getPicRootPath(context), uniqueName());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            out.writeTo(fos);
        } catch (IOException e) {
            // On a write failure the original path is returned so the caller still has a usable
            // file.
            return path;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file.getAbsolutePath();
    }

    private static synchronized String uniqueName() {
        counter++;
        return System.currentTimeMillis() + "_" + counter + ".jpg";
    }
}
