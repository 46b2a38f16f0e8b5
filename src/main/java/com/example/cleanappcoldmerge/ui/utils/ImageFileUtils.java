/*
 * Static helpers for image files: turning a picked image's uri into a path through MediaStore,
 * decoding a file into a Bitmap, writing a Bitmap out in a chosen format, and deleting a file.
 * getPathFromUri picks its route from the scheme and authority, then hands off to queryData, which
 * reads the _data column of the first row.
 */
package com.example.cleanappcoldmerge.ui.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageFileUtils {

    private ImageFileUtils() {
    }

    /**
     * The file system path behind a picked image: the path of a file:// uri, or the MediaStore
     * _data column of a content:// uri (media documents from the picker are looked up by their
     * id). Null when there is none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any scheme other than file and content, such as http, has no local path and gives null.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // The document id looks like "image:123".
            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
            // The part after the last ':' is taken as the row id, so "image:123" selects _ID = 123
            // in the external images table; an id without a colon is used whole.
            return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media._ID + "=?", new String[]{parts[parts.length - 1]});
        }
        // Other content uris are queried directly for their _data column.
        return queryData(context, uri, null, null);
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, args, null);
            // Only the first row counts; a null cursor or an empty result gives null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** The image at full size; null when the file is not an image. */
    public static Bitmap decodeBitmap(String path) {
        // BitmapFactory.decodeFile returns null for a missing or undecodable file instead of
        // throwing.
        return BitmapFactory.decodeFile(path);
    }

    /** Writes src to outPath (its folder exists: the caller's OBB or storage root) in the given format. */
    public static void compressBitmap(Bitmap src, String outPath, int quality, Bitmap.CompressFormat format) throws IOException {
        // FileOutputStream creates outPath or truncates it if it exists.
        OutputStream stream = new FileOutputStream(outPath);
        try {
            // compress returns false on failure; that becomes an IOException so callers have one
            // failure path, and the finally still closes the stream. The quality runs from 0 to
            // 100 and PNG ignores it.
            if (!src.compress(format, quality, stream)) {
                throw new IOException("compress failed: " + outPath);
            }
        } finally {
            stream.close();
        }
    }

    public static boolean deleteFile(File file) {
        // Returns false rather than throwing when the file is not deleted.
        return file.delete();
    }
}
