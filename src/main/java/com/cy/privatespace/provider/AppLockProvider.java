/*
 * Answers every query with all locked package names, whatever the URI, projection or selection. It
 * accepts no writes: insert returns null, and delete and update report 0 rows.
 */
package com.cy.privatespace.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import app.db.DatabaseHelper;
import app.db.DbCallback;
import app.db.StringDao;

/**
 * The locked packages (StringDao), one per row in column _value, for the guard service and
 * AppUtils.checkAppLockState (content://com.yczj.encryptprivacy.lock.applockprovider/query).
 */
public class AppLockProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Nothing to prepare here, since each query reaches the database through the
        // DatabaseHelper singleton.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The column name must stay _value, because AppLockService.loadLockedApps reads it by that
        // name.
        final MatrixCursor cursor = new MatrixCursor(new String[]{"_value"});
        DatabaseHelper.getInstance().execute(new DbCallback() {
            @Override
            public void execute(SQLiteDatabase db) {
                // An empty locked list gives an empty cursor, and AppLockService then keeps the
                // list it already holds.
                for (String packageName : new StringDao(db).getAll()) {
                    cursor.addRow(new Object[]{packageName});
                }
            }
        }, false);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
