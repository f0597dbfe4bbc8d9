/*
 * Opens the copied region database read-only on the first read and keeps it open until close
 * releases it; a later read opens it again. Each query is run into two lists that the caller owns.
 */
package com.syrevia.loop.task.module.group.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the region database (the app's copy of the asset region.db, in the folder "region"):
 * table province (id, name) and table city (id, province_id, name). It opens on first use.
 */
public class RegionHelper {
    public static final String FOLDER = "region";
    public static final String FILE = "region.db";

    private final Context context;
    private SQLiteDatabase database;

    public RegionHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The ids (column 0) and names (column 1) that the query gives, in its order. */
    public void read(String sql, String[] args, List<Integer> ids, List<String> names) {
        // The file must already be in the app's private region folder or openDatabase fails, so
        // the asset copy has to happen first.
        if (database == null) {
            File file = new File(context.getDir(FOLDER, Context.MODE_PRIVATE), FILE);
            database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        }
        // Rows are appended without clearing the lists. The cursor closes when the block ends,
        // even on failure.
        try (Cursor cursor = database.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
                names.add(cursor.getString(1));
            }
        }
    }

    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
