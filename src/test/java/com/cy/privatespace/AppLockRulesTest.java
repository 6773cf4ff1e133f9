package com.cy.privatespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.db.DatabaseHelper;
import app.db.StringDao;
import app.db.UserDao;

@RunWith(RobolectricTestRunner.class)
public class AppLockRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Cursor query(String uri) {
        return app.getContentResolver().query(Uri.parse(uri), null, null, null, null);
    }

    @Before
    public void emptyTables() {
        ShadowEnvironment.addExternalDir(app.getExternalFilesDir(null).getPath());
        DatabaseHelper.getInstance().execute(db -> db.execSQL("delete from applock"), true);
        DatabaseHelper.getInstance().execute(db -> db.execSQL("delete from user"), true);
    }

    @Test
    public void lockProviderGivesTheLockedPackagesInValueColumn() {
        DatabaseHelper.getInstance().execute(db -> new StringDao(db).insert("com.example.notes"), true);
        Cursor c = query("content://com.yczj.encryptprivacy.lock.applockprovider/query");
        c.moveToNext();
        assertEquals("com.example.notes", c.getString(c.getColumnIndex("_value")));
        assertFalse(c.moveToNext());
    }

    @Test
    public void userInfoProviderHasARowOnlyOnceAPinIsSet() {
        String uri = "content://com.yczj.encryptprivacy.user.infoprovider/query";
        assertFalse(query(uri).moveToFirst());
        DatabaseHelper.getInstance().execute(db -> new UserDao(db).savePassword("81dc9bdb"), true);
        assertTrue(query(uri).moveToFirst());
    }
}
