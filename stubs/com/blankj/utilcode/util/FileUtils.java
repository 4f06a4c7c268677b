// Stands in for blankj utilcode's FileUtils (com.blankj.utilcode.util).
package com.blankj.utilcode.util;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Deletes a file or a directory with its contents; true when nothing is left at the path.
     */
    public static boolean delete(String filePath) {
        return filePath != null && delete(new File(filePath));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
