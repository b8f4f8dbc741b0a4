/*
 * Returns the app-specific external Pictures directory, or a Pictures folder under internal files
 * when external storage gives null, and creates it if it is missing. The result of mkdirs is not
 * checked.
 */
package com.rentalio.loadingview.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * @描述 拍照图片的存放目录：外部存储的应用私有 Pictures 目录，不可用时用内部存储；不存在时创建
 */
public class FileUtils {

    public static String getImageDirPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
