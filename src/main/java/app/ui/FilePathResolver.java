/*
 * Turns a content, document or file Uri into a filesystem path string, or null when none is found.
 * getPath chooses a strategy by document authority or Uri scheme. Every content lookup goes
 * through a, which queries the "_data" column and returns the value from its first row.
 */
package app.ui;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public final class FilePathResolver {

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPath(final Context context, final Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Document ids here look like "primary:DCIM/x.jpg". Only the primary volume is
                // mapped, to the external storage directory plus the part after the colon; any
                // other volume falls through to the final null.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String s0 = split[0];
                if ("primary".equalsIgnoreCase(s0)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String id = DocumentsContract.getDocumentId(uri);
                try {
                    // The download id must be numeric; Long.valueOf throws NumberFormatException
                    // otherwise, and that is turned into null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    return a(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String docId = DocumentsContract.getDocumentId(uri);
                // For an id such as "image:42", the prefix chooses the MediaStore table and "42"
                // becomes the _id selection argument; an unknown prefix returns null.
                String[] split = docId.split(":");
                String type2 = split[0];
                Uri contentUri = null;
                if ("image".equals(type2)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type2)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type2)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null) {
                    return null;
                }
                return a(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return a(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Runs the query with a one-column projection. A null or empty cursor gives null, and a
     * missing column throws IllegalArgumentException. The finally block closes the cursor on every
     * path, including that throw.
     */
    public static String a(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;


    }
}
