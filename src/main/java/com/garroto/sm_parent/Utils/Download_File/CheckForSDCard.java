package com.garroto.sm_parent.Utils.Download_File;

import android.os.Environment;

/**
 * Tells whether shared external storage is mounted and writable.
 */
public class CheckForSDCard {

    public boolean isSDCardPresent() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
