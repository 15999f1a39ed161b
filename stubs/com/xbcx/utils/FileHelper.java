// Stands in for com.xbcx.utils.FileHelper of the xbcx IM SDK (file helpers).
package com.xbcx.utils;

import android.text.TextUtils;

import java.io.File;

/** File helpers. */
public final class FileHelper {

    private FileHelper() {
    }

    /**
     * Deletes the file (or the directory with everything in it) at path. A missing path does
     * nothing.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        if (file.exists()) {
            file.delete();
        }
    }
}
