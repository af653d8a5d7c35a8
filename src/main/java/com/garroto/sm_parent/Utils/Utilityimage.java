package com.garroto.sm_parent.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Image file helpers.
 */
public class Utilityimage {
    /** Largest width or height a decoded image keeps. */
    private static final int MAX_SIZE = 1024;

    /**
     * Decodes an image file scaled down by a power of two until both sides fit MAX_SIZE; for
     * example a 4000x3000 photo decodes at 1000x750. Returns null when the file is no image.
     */
    public static Bitmap decodeFile(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the header is read, so outWidth and outHeight are known without allocating pixels.
        // When the file cannot be decoded both are -1, and the loop below keeps scale at 1.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);

        int scale = 1;
        // Both sides are checked on every pass, so the longer side decides the scale.
        while (bounds.outWidth / scale > MAX_SIZE || bounds.outHeight / scale > MAX_SIZE) {
            scale *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
