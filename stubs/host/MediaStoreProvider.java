// Stand-in for the device's media store (the "media" content provider's images table,
// MediaStore.Images.Media.EXTERNAL_CONTENT_URI). It answers from the image files found on external
// storage at query time; tests and the start register it with
// Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Keeps one row per image file of external storage in an in-memory SQLite table, refreshed from
 * the files before each query (hidden folders, whose names start with ".", are skipped, as the
 * device's scanner skips them). Queries run on that table with the caller's projection,
 * selection, selection arguments and sort order; the selection is put in parentheses after WHERE,
 * as the device's provider does. Ids stay the same for a file as long as it exists.
 * Columns: _id, _data, _display_name, bucket_display_name, date_modified (seconds), mime_type.
 * delete removes the matching files too; insert (MediaStore.Images.Media.insertImage) creates an
 * empty file in Pictures/ that openFile then writes.
 */
public class MediaStoreProvider extends ContentProvider {

    private static final String TABLE = "images";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + MediaStore.Images.Media._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + MediaStore.Images.Media.DATA + " TEXT UNIQUE, "
                + MediaStore.Images.Media.DISPLAY_NAME + " TEXT, "
                + MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " TEXT, "
                + MediaStore.Images.Media.DATE_MODIFIED + " INTEGER, "
                + MediaStore.Images.Media.MIME_TYPE + " TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        scan();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLE);
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String title = values.getAsString(MediaStore.Images.Media.DISPLAY_NAME);
        if (title == null) {
            title = "Image";
        }
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, title + "_" + System.currentTimeMillis() + ".jpg");
        try {
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        long id = db.insert(TABLE, null, rowFor(file));
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    /**
     * MediaStore.scanFile (the only call the device's provider gets here): records the file, as the
     * device's scanner does, and answers its content Uri under Intent.EXTRA_STREAM.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        File file = new File(arg);
        db.insertWithOnConflict(TABLE, null, rowFor(file), SQLiteDatabase.CONFLICT_IGNORE);
        Cursor cursor = db.query(TABLE, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + " = ?", new String[]{file.getAbsolutePath()}, null, null, null);
        Bundle out = new Bundle();
        if (cursor.moveToFirst()) {
            out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
        }
        cursor.close();
        return out;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The only update the app makes (insertImage's IS_PENDING flag) names no column kept here.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        scan();
        if (isItem(uri)) {
            selection = MediaStore.Images.Media._ID + " = ?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
        }
        Cursor cursor = db.query(TABLE, new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null, null, null);
        while (cursor.moveToNext()) {
            new File(cursor.getString(0)).delete();
        }
        cursor.close();
        return db.delete(TABLE, selection, selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor cursor = db.query(TABLE, new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media._ID + " = ?", new String[]{uri.getLastPathSegment()}, null, null, null);
        try {
            if (!isItem(uri) || !cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        } finally {
            cursor.close();
        }
    }

    @Override
    public String getType(Uri uri) {
        return isItem(uri) ? "vnd.android.cursor.item/image" : "vnd.android.cursor.dir/image";
    }

    private static boolean isItem(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }

    /**
     * Brings the table in line with the image files now on external storage.
     */
    private void scan() {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        Set<String> paths = new HashSet<>();
        db.beginTransaction();
        try {
            for (File file : files) {
                paths.add(file.getAbsolutePath());
                ContentValues row = rowFor(file);
                if (db.update(TABLE, row, MediaStore.Images.Media.DATA + " = ?", new String[]{file.getAbsolutePath()}) == 0) {
                    db.insert(TABLE, null, row);
                }
            }
            Cursor cursor = db.query(TABLE, new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                    null, null, null, null, null);
            while (cursor.moveToNext()) {
                if (!paths.contains(cursor.getString(1))) {
                    db.delete(TABLE, MediaStore.Images.Media._ID + " = ?", new String[]{cursor.getString(0)});
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, out);
            } else if (mimeType(child) != null) {
                out.add(child);
            }
        }
    }

    private static String mimeType(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".gif")) {
            return "image/gif";
        } else if (name.endsWith(".webp")) {
            return "image/webp";
        } else if (name.endsWith(".bmp")) {
            return "image/bmp";
        }
        return null;
    }

    private static ContentValues rowFor(File file) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        row.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
        row.put(MediaStore.Images.Media.MIME_TYPE, mimeType(file));
        return row;
    }
}
