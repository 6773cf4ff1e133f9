/*
 * Reports whether a PIN is set and relays change notices, storing nothing itself. query reads the
 * user table through DatabaseHelper, insert only fires a change notification, and delete, update
 * and getType do nothing.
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
import app.db.UserDao;

/**
 * Tells the guard service whether a PIN is set: /query gives one row when the user table holds a
 * password, /insert only announces a change (the password was moved into the database).
 */
public class UserInfoProvider extends ContentProvider {
    public static final String AUTHORITY = "com.yczj.encryptprivacy.user.infoprovider";
    public static final Uri contentUri = Uri.parse("content://" + AUTHORITY);

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The pwd column carries the stored password itself, not a flag.
        final MatrixCursor cursor = new MatrixCursor(new String[]{"pwd"});
        DatabaseHelper.getInstance().execute(new DbCallback() {
            @Override
            public void execute(SQLiteDatabase db) {
                UserDao dao = new UserDao(db);
                // With no password the cursor has zero rows, so a caller tells the two states
                // apart by the row count.
                if (dao.hasPassword()) {
                    cursor.addRow(new Object[]{dao.getPassword()});
                }
            }
        }, false);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The ContentValues are ignored. Notifying on the given URI reaches observers registered
        // on it, or on contentUri with descendants enabled.
        getContext().getContentResolver().notifyChange(uri, null);
        return uri;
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
