// Stand-in for the picture selector's com.yalantis.ucrop.util.FileUtils.
package com.yalantis.ucrop.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Copies source into the app's picture cache (cache dir/picture_cache), keeping its file name, and
     * returns the copy; if the copy fails, source itself is returned.
     */
    public static File copyToPictureCache(Context context, File source) {
        File dir = new File(context.getCacheDir(), "picture_cache");
        File target = new File(dir, source.getName());
        if (target.equals(source)) {
            return source;
        }
        dir.mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return target;
        } catch (IOException e) {
            target.delete();
            return source;
        }
    }
}
