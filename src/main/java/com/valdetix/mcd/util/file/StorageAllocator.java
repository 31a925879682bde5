package com.valdetix.mcd.util.file;

import android.os.Environment;
import android.os.StatFs;

import com.valdetix.app.HQCHApplication;

import java.io.File;

/**
 * 外部存储分配. The "external storage" handed out is the app's own folder on shared storage
 * (Context.getExternalFilesDir(null), .../Android/data/com.valdetix.app/files): the public root is
 * not writable for apps targeting Android 10+, while this folder needs no permission on any
 * supported version and is covered by FileProvider's external-files-path.
 */
public class StorageAllocator {

    /** 最小剩余空间 10MB */
    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    /**
     * 外部存储路径
     * @return the absolute path without a trailing separator, or null when shared storage is not
     *         mounted (or the folder cannot be created)
     */
    public static String getExternalStoragePath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = null;
        HQCHApplication app = HQCHApplication.getInstance();
        if (app != null) {
            dir = app.getExternalFilesDir(null);
        }
        return dir == null ? null : dir.getAbsolutePath();
    }

    /**
     * 是否有足够的剩余空间 (at least MIN_FREE_BYTES free for this app)
     */
    public static boolean hasEnoughCapacity(String path) {
        if (path == null) {
            return false;
        }
        try {
            StatFs statFs = new StatFs(path);
            return statFs.getAvailableBytes() >= MIN_FREE_BYTES;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
