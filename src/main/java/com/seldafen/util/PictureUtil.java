/*
 * The picture is shrunk in two stages. A decode that reads only the bounds picks a power-of-two
 * sample size, so the full-size image is never loaded into memory. createScaledBitmap then brings
 * the longer side down to exactly MAX_SIDE. The result is written as a JPEG under
 * cacheDir/compressed, and the source file is left untouched.
 */
package com.seldafen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shrinks photos before upload. */
public class PictureUtil {

    private static final String TAG = "PictureUtil";

    /** Longest side of a compressed picture, in pixels. */
    public static final int MAX_SIDE = 1280;
    /**
     * JPEG quality from 0 to 100, passed to Bitmap.compress.
     */
    public static final int JPEG_QUALITY = 80;

    /**
     * Writes a JPEG copy of the picture at most MAX_SIDE pixels on its longer side into the app's
     * cache and returns its path; null when the picture cannot be read or written.
     */
    public static String getCompressedImageFilePath(Context context, String filePath) {
        if (context == null || TextUtils.isEmpty(filePath) || !new File(filePath).isFile()) {
            Logger.e(TAG, "no picture at " + filePath);
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        // The sample doubles while one more halving would still leave at least MAX_SIDE. For a
        // 5000 px side, 5000/2 = 2500 ≥ 1280 gives 2, then 5000/4 = 1250 < 1280 stops, so the
        // decode comes out at about 2500 px and never below MAX_SIDE.
        while (longest / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            Logger.e(TAG, "cannot decode " + filePath);
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            // Example: a 2500x1875 decode gives scale 1280/2500 = 0.512, so 1280x960. Math.max(1,
            // ...) keeps a very thin side from rounding to 0.
            float scale = (float) MAX_SIDE / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap can return the same object; recycling it in that case would
            // destroy the result.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = new File(context.getCacheDir(), "compressed");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Logger.e(TAG, "cannot create " + dir);
            bitmap.recycle();
            return null;
        }
        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        // The millisecond timestamp keeps repeated compressions of one picture from overwriting
        // each other; dot > 0 keeps a name that starts with a dot whole.
        File out = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + "_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)) {
                return null;
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            Logger.e(TAG, "cannot write " + out + ": " + e.getMessage());
            return null;
        } finally {
            // Runs on every path that reaches the write, including the null return when compress
            // reports false, so only the file path leaves this method.
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
    }
}
