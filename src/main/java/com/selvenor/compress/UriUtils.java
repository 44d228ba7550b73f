/*
 * Finds display names and file paths for image Uris, asking the content resolver first and falling
 * back to the Uri's own path.
 */
package com.selvenor.compress;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

public class UriUtils {

    private UriUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    static String getDisplayName(Context context, Uri uri) {
        String displayName = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

            try {
                if (cursor != null && cursor.moveToFirst()) {
                    displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }
        }

        // Also covers a content query that returned no row or a null name.
        if (displayName == null) {
            displayName = uri.getPath();
            int cut = displayName.lastIndexOf(File.separator);
            if (cut != -1) {
                displayName = displayName.substring(cut + 1);
            }
        }

        return displayName;
    }

    static String getDataPath(Context context, Uri uri) {
        // The _data column holds a file path; when the query gives no cursor, no row or no such
        // column, the Uri's path is used instead.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            try {
                int index = cursor.getColumnIndex("_data");
                if (cursor.moveToFirst() && index != -1) {
                    return cursor.getString(index);
                }
                return uri.getPath();
            } finally {
                cursor.close();
            }
        }
    }

    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    static String[] splitFileName(String fileName) {
        String name = fileName;
        String extension = "";
        // Splits at the last dot and keeps the dot with the extension: "photo.v2.jpg" gives
        // "photo.v2" and ".jpg", and a name without a dot gives itself and "".
        int i = fileName.lastIndexOf(".");
        if (i != -1) {
            name = fileName.substring(0, i);
            extension = fileName.substring(i);
        }

        return new String[]{name, extension};
    }
}
