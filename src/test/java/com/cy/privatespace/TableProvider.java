/*
 * Serves one table of a private in-memory SQLite database through the ContentProvider calls.
 * onCreate opens the database and creates the table, so it must run before query, insert or
 * delete, which hand selection, arguments and order straight to SQLite.
 */
package com.cy.privatespace;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/** A system store of the phone (gallery, SMS) kept in one in-memory SQLite table. */
abstract class TableProvider extends ContentProvider {
    private final String table;
    private final String schema;
    SQLiteDatabase db;

    TableProvider(String table, String schema) {
        this.table = table;
        this.schema = schema;
    }

    @Override public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // With table sms and schema "address TEXT, body TEXT" this runs CREATE TABLE sms(_id
        // INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, body TEXT).
        db.execSQL("CREATE TABLE " + table + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + schema + ")");
        return true;
    }

    @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
        return db.query(table, cols, sel, args, null, null, order);
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        // SQLite's insert gives -1 on failure, so a failed insert returns the URI with /-1
        // appended.
        return ContentUris.withAppendedId(uri, db.insert(table, null, values));
    }

    @Override public int delete(Uri uri, String sel, String[] args) {
        return db.delete(table, sel, args);
    }

    @Override public int update(Uri uri, ContentValues v, String sel, String[] args) {
        return 0;
    }

    @Override public String getType(Uri uri) {
        return null;
    }
}
