package com.garroto.sm_parent.Utils.AttachmentUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks image files before they are uploaded.
 */
public class CompressFile {

    /**
     * Rewrites the image file in place as a JPEG, decoded at 1/sampleSize of its width and height
     * (a power of two, e.g. 4) and written at the given quality (0-100).
     */
    public static void compressBitmap(File file, int sampleSize, int quality) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Android rounds the sample size down to a power of two, and values of 1 or less decode at
        // full size.
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Not an image: " + file);
        }
        // Opening the stream empties the original file, so from here the decoded bitmap is the
        // only copy.
        try (OutputStream out = new FileOutputStream(file)) {
            // The output is always JPEG whatever the input was. Transparency is lost, and the file
            // name keeps its old extension.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
    }
}
