/*
 * Measures and empties cache directories given as path strings. getCacheSize sums file lengths
 * recursively and formats the total, while deleteCacheFiles removes each directory's contents
 * depth-first. Both skip a null list and null entries.
 */
package com.elrebex.commonutils.file;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * @描述 缓存目录大小统计与清除
 */
public class CacheFileUtil {

    /**
     * Total size of every file under the given directories, as text such as "0KB", "356KB",
     * "1.25MB" or "1.02GB".
     */
    public static String getCacheSize(ArrayList<String> dirs) {
        long size = 0;
        if (dirs != null) {
            for (String dir : dirs) {
                if (dir != null) {
                    // A path that does not exist adds 0, and a plain file path adds its own
                    // length.
                    size += sizeOf(new File(dir));
                }
            }
        }
        return formatSize(size);
    }

    /**
     * Deletes the contents of each directory; the directories themselves are kept.
     */
    public static void deleteCacheFiles(ArrayList<String> dirs) {
        if (dirs == null) {
            return;
        }
        for (String dir : dirs) {
            if (dir == null) {
                continue;
            }
            // listFiles returns null for a missing path or a plain file, so such an entry is left
            // alone rather than deleted.
            File[] children = new File(dir).listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        // Children are deleted first because a directory must be empty before delete can remove
        // it. A plain file has null children and is deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static String formatSize(long bytes) {
        DecimalFormat df = new DecimalFormat("#.##");
        double kb = bytes / 1024d;
        // Below 1 MB the KB value is truncated, not rounded: 1535 bytes is about 1.5 KB and shows
        // as "1KB".
        if (kb < 1024) {
            return ((long) kb) + "KB";
        }
        double mb = kb / 1024d;
        // From 1 MB up the value keeps at most two decimals and drops trailing zeros, so 1.5 MB
        // shows as "1.5MB".
        if (mb < 1024) {
            return df.format(mb) + "MB";
        }
        return df.format(mb / 1024d) + "GB";
    }
}
