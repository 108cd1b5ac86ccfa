/*
 * Stores one download record per url in a SQLite table, reached through a single process-wide
 * helper from getSingleton. saveRecord inserts or overwrites the row for a url, readRecord looks
 * it up, and deleteRecord removes it. All three open the database lazily through the
 * SQLiteOpenHelper getters, which run onCreate on first use to build the table.
 */
package io.galvafen.library.rxdownload.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.galvafen.library.rxdownload.entity.DownloadRecord;

/** The download records, one per url, in a SQLite table. */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String TABLE = "download_record";
    /**
     * volatile so that a thread seeing a non-null value in the double-checked getSingleton also
     * sees a fully built helper.
     */
    private static volatile DataBaseHelper singleton;

    private DataBaseHelper(Context context) {
        // The application context is kept, not the caller's, so an Activity passed in is not held
        // alive by the singleton.
        super(context.getApplicationContext(), "rxdownload.db", null, 1);
    }

    public static DataBaseHelper getSingleton(Context context) {
        if (singleton == null) {
            synchronized (DataBaseHelper.class) {
                // Second check inside the lock: two threads can both pass the outer check, and
                // only the first to enter builds the helper.
                if (singleton == null) {
                    singleton = new DataBaseHelper(context);
                }
            }
        }
        return singleton;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is the primary key, so a url has at most one row.
        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, save_name TEXT, save_path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveRecord(DownloadRecord record) {
        ContentValues values = new ContentValues();
        values.put("url", record.getUrl());
        values.put("save_name", record.getSaveName());
        values.put("save_path", record.getSavePath());
        // CONFLICT_REPLACE makes a second save for the same url overwrite the earlier row instead
        // of failing on the key.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public DownloadRecord readRecord(String url) {
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"save_name", "save_path"},
                "url = ?", new String[]{url}, null, null, null)) {
            // Null when no row has the url; indexes 0 and 1 follow the projection order save_name,
            // save_path.
            return c.moveToFirst() ? new DownloadRecord(url, c.getString(0), c.getString(1)) : null;
        }
    }

    public void deleteRecord(String url) {
        getWritableDatabase().delete(TABLE, "url = ?", new String[]{url});
    }
}
