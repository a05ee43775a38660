/*
 * Resolves a picked Uri to a filesystem path by its kind: document Uris by their provider
 * authority, other content Uris through the _data column, and file Uris directly. Any other Uri,
 * or a lookup that fails, yields null.
 */
package com.qiantai.base.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked image Uri into a file path, or null when it has none.
 */
public class AlbumPath {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Document Uris are checked first because they are content Uris too and would otherwise be
        // queried as plain content.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids put a type before a colon, such as "image:42", which splits into
            // "image" and "42".
            String[] split = docId.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // Only ids on the primary volume map to external storage; ids of other volumes
                    // give null.
                    return "primary".equalsIgnoreCase(split[0]) && split.length > 1
                            ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
                case "com.android.providers.downloads.documents":
                    // A downloads id with the raw: prefix already carries the file path after that
                    // prefix.
                    if (docId.startsWith("raw:")) {
                        return docId.substring(4);
                    }
                    // Other downloads ids are numeric row ids appended to the public downloads
                    // Uri; a non-numeric id gives null instead of an exception.
                    try {
                        return getDataColumn(context, ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                case "com.android.providers.media.documents":
                    // Media documents resolve only for images, by querying the images table for
                    // the row whose _id equals the id part.
                    return "image".equals(split[0]) && split.length > 1 ? getDataColumn(context,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{split[1]}) : null;
                default:
                    return null;
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // The cursor is closed whatever happens; a null cursor or an empty result gives null, and
        // only the first row is read.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (RuntimeException e) {
            // a provider without a _data column or without access gives no path
        }
        return null;
    }
}
