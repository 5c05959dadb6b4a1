/*
 * Stand-in for the device's media store: the content provider behind android.provider.MediaStore
 * (authority "media"), which Robolectric does not have. Each inserted row is kept in memory and its
 * image as a file under the public Pictures folder, so a saved picture can be opened again through
 * the ContentResolver. The simulated device installs it (TestDevice).
 */
package com.eltevio.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaStoreStandIn extends ContentProvider {
    static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.IS_PENDING,
            MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE};

    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        ContentValues row = new ContentValues(values);
        row.put(MediaStore.MediaColumns._ID, id);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Every file goes under Pictures, named by id and display name, whatever RELATIVE_PATH or
        // collection the insert names, unlike the platform's media provider.
        row.put(MediaStore.MediaColumns.DATA, new File(dir, id + "_" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).getPath());
        rows.put(id, row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : rowsOf(uri)) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = MediaStore.MediaColumns.SIZE.equals(columns[i])
                        ? new File(row.getAsString(MediaStore.MediaColumns.DATA)).length() : row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> found = rowsOf(uri);
        for (ContentValues row : found) row.putAll(values);
        return found.size();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> found = rowsOf(uri);
        for (ContentValues row : found) {
            new File(row.getAsString(MediaStore.MediaColumns.DATA)).delete();
            rows.remove(row.getAsLong(MediaStore.MediaColumns._ID));
        }
        return found.size();
    }

    @Override
    public String getType(Uri uri) {
        List<ContentValues> found = rowsOf(uri);
        return found.size() == 1 ? found.get(0).getAsString(MediaStore.MediaColumns.MIME_TYPE) : null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<ContentValues> found = rowsOf(uri);
        if (found.size() != 1 || !isItem(uri)) throw new FileNotFoundException(uri.toString());
        File file = new File(found.get(0).getAsString(MediaStore.MediaColumns.DATA));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /** The one row of an item uri (".../media/7"), or every row of a collection uri. */
    private List<ContentValues> rowsOf(Uri uri) {
        List<ContentValues> found = new ArrayList<>();
        if (isItem(uri)) {
            ContentValues row = rows.get(ContentUris.parseId(uri));
            if (row != null) found.add(row);
        } else {
            found.addAll(rows.values());
        }
        return found;
    }

    private static boolean isItem(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }
}
