package com.ralnolor.home.base.util;

import android.os.Environment;

public class StorageUtils {

    /**
     * Returns the absolute path of the primary external storage directory as a string.
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
