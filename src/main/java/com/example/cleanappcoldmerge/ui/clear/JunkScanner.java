/*
 * findRows selects clean-path rows by type, and scan turns them into Items by walking each folder
 * under external storage; delete then takes those Items back. Items carry the exact File list
 * found at scan time, so delete removes only what was listed, not files added later. For both scan
 * and delete, paths in the table are taken as relative to Environment.getExternalStorageDirectory.
 */
package com.example.cleanappcoldmerge.ui.clear;

import android.os.Environment;

import com.example.cleanappcoldmerge.bean.clear.FilePathInfoClean;
import com.example.cleanappcoldmerge.ui.database.MobileCleanRepositoryImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans the known clean-path folders under external storage for files and deletes them. Shared by
 * the junk clean (CleanDetailFragment2) and the WeChat clean (WxCleanDetailActivity). Run it off
 * the main thread.
 */
public final class JunkScanner {

    /** One known folder that holds files, with those files and their summed size. */
    public static final class Item {
        public final FilePathInfoClean path;
        public final List<File> files;
        /**
         * Sum of the file lengths at scan time.
         */
        public final long size;

        Item(FilePathInfoClean path, List<File> files, long size) {
            this.path = path;
            this.files = files;
            this.size = size;
        }
    }

    /** The folders found holding files, and the size of all their files. */
    public static final class Result {
        public final List<Item> items;
        public final long totalSize;

        Result(List<Item> items, long totalSize) {
            this.items = items;
            this.totalSize = totalSize;
        }
    }

    private JunkScanner() {
    }

    /** Rows of the clean-path table of the given garbage type ("junk" or "wechat"). */
    public static List<FilePathInfoClean> findRows(String garbageType) {
        List<FilePathInfoClean> rows = new ArrayList<>();
        // Reads every row and filters in memory; a row whose type is any other string, or null,
        // never matches.
        for (FilePathInfoClean row : MobileCleanRepositoryImpl.getInstance().findAllFilePathInfoClean()) {
            if (garbageType.equals(row.getGarbageType())) {
                rows.add(row);
            }
        }
        return rows;
    }

    public static Result scan(List<FilePathInfoClean> rows) {
        File root = Environment.getExternalStorageDirectory();
        List<Item> items = new ArrayList<>();
        long total = 0;
        for (FilePathInfoClean row : rows) {
            // A folder that is missing or unreadable gives no files, and the check below drops its
            // row.
            File dir = new File(root, row.getFilePath());
            List<File> files = new ArrayList<>();
            collectFiles(dir, files);
            if (files.isEmpty()) {
                continue;
            }
            // Files of 100 and 250 bytes give an Item of 350 and add 350 to total.
            long size = 0;
            for (File file : files) {
                size += file.length();
            }
            items.add(new Item(row, files, size));
            total += size;
        }
        return new Result(items, total);
    }

    /**
     * Deletes the found files and the sub-folders left empty (the known folder itself stays);
     * returns the bytes freed.
     */
    public static long delete(List<Item> items) {
        long freed = 0;
        for (Item item : items) {
            for (File file : item.files) {
                // The length is read before deleting, since a deleted file reports 0; only
                // successful deletes are counted.
                long length = file.length();
                if (file.delete()) {
                    freed += length;
                }
            }
            File dir = new File(Environment.getExternalStorageDirectory(), item.path.getFilePath());
            // Sub-folders are pruned only after their files are gone.
            deleteEmptySubDirs(dir);
        }
        return freed;
    }

    private static void collectFiles(File file, List<File> out) {
        if (file.isDirectory()) {
            // listFiles returns null on an I/O error or without permission; such folders are
            // skipped.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    collectFiles(child, out);
                }
            }
        } else if (file.isFile()) {
            out.add(file);
        }
    }

    private static void deleteEmptySubDirs(File dir) {
        // Null when dir is missing or unreadable, in which case nothing is pruned.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Depth first: children are emptied before the parent's delete is tried.
                // File.delete fails on a non-empty folder, so folders still holding files stay.
                deleteEmptySubDirs(child);
                child.delete();
            }
        }
    }
}
