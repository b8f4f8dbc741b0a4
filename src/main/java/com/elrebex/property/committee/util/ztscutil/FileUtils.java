/*
 * Resolves the app's working directories from the application context held in
 * MApplicationInfo.sAppContext. Each getter prefers the external app-specific location, falls back
 * to internal storage, creates the directory when absent and returns its absolute path.
 */
package com.elrebex.property.committee.util.ztscutil;

import android.content.Context;

import com.elrebex.property.committee.application.MApplicationInfo;

import java.io.File;

/**
 * @描述 应用存储目录（外部存储的应用私有目录，不可用时退回内部存储）；目录不存在时创建
 */
public class FileUtils {

    private static Context context() {
        return MApplicationInfo.sAppContext;
    }

    private static String ensure(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Pictures of this app (head image, chat avatars), inside getAppFileDir().
     */
    public static String getImageDirPath() {
        return ensure(new File(getAppFileDir(), "images"));
    }

    public static String getImageDir() {
        return getImageDirPath();
    }

    public static String getAppCacheDir() {
        // getExternalCacheDir returns null when external storage is not available, which selects
        // the internal cache instead.
        File dir = context().getExternalCacheDir();
        return ensure(dir != null ? dir : context().getCacheDir());
    }

    public static String getAppFileDir() {
        File dir = context().getExternalFilesDir(null);
        return ensure(dir != null ? dir : context().getFilesDir());
    }
}
