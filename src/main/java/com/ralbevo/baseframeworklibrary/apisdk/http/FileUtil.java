package com.ralbevo.baseframeworklibrary.apisdk.http;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * The external cache dir when storage is mounted, else the internal one.
     */
    public static File getAvailableCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }
}
