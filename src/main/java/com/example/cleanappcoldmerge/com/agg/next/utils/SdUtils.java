package com.example.cleanappcoldmerge.com.agg.next.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Recursive delete of a file tree using plain java.io.File.
 */
public class SdUtils {

    /**
     * Deletes a file, or a folder with everything in it. Only File.delete is used; treeUri and
     * context are accepted for callers holding a document-tree grant.
     */
    public static boolean deleteFiles(File file, Uri treeUri, Context context) {
        // If listFiles returns null, only the folder itself is tried. Child results are ignored,
        // so the return value only reports whether the top file was deleted, and that fails if any
        // child remains.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFiles(child, treeUri, context);
            }
        }
        return file.delete();
    }
}
