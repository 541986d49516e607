/*
 * Resolves a picked file's Uri to a filesystem path, or null when none is found. File Uris give
 * their path directly; on API 19 and above document Uris are matched by authority, and everything
 * else, unmatched documents included, falls back to reading the _data column through
 * getDataColumn, which closes its cursor and swallows query errors.
 */
package com.misarix.dx.dx.qiao.other;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked file's Uri (file, media or document) into a file path.
 */
public class MediaUtility {

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return uri.getPath();
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids are split on the colon; e.g. "image:42" gives "image" and "42".
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && split.length > 1)
                return android.os.Environment.getExternalStorageDirectory() + "/" + split[1];
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // A "raw" id already holds the path, so everything after the first colon is
                // returned.
                if ("raw".equalsIgnoreCase(split[0]) && split.length > 1)
                    return DocumentsContract.getDocumentId(uri).substring(split[0].length() + 1);
                try {
                    // Otherwise the last id part is read as a numeric download id; a non-numeric
                    // part throws NumberFormatException and the original Uri is queried instead.
                    return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(split[split.length - 1])), null, null);
                } catch (NumberFormatException e) {
                    return getDataColumn(context, uri, null, null);
                }
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                // Video and audio ids use their own tables; any other type is looked up in the
                // images table by _id.
                Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        }
        return getDataColumn(context, uri, null, null);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            // No cursor or an empty result falls through to return null.
            if (cursor != null && cursor.moveToFirst())
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }
}
