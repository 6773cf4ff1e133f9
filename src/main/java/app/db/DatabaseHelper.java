/*
 * Singleton over the main database's open helper. getInstance picks the directory before the file
 * is opened, and init replaces the instance with one built on another manager.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import com.cy.privatespace.PrivateSpaceApplication;

/**
 * The one entry to the main database. Callbacks run synchronously on the caller's thread; with
 * write set they run inside a transaction.
 */
public class DatabaseHelper {

	private static DatabaseHelper instance;

	private DatabaseManager manager;

	protected DatabaseHelper(DatabaseManager manager) {
		this.manager = manager;
	}

	public static synchronized DatabaseHelper getInstance() {
		if (instance == null) {
			// prepare sets the directory that create builds the path from, so it must run first.
			DatabaseManager.prepare(PrivateSpaceApplication.appContext);
			init(DatabaseManager.create(PrivateSpaceApplication.appContext));
		}
		return instance;
	}

	public static synchronized void init(DatabaseManager manager) {
		instance = new DatabaseHelper(manager);
	}

	public SQLiteDatabase getDatabase() {
		return manager.getWritableDatabase();
	}

	/**
	 * Locking on this instance keeps callbacks from overlapping. If the callback throws,
	 * setTransactionSuccessful is skipped and endTransaction rolls the writes back.
	 */
	public synchronized void execute(DbCallback callback, boolean write) {
		SQLiteDatabase db = getDatabase();
		if (write) {
			db.beginTransaction();
			try {
				callback.execute(db);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} else {
			callback.execute(db);
		}
	}

	public synchronized boolean read(DbReadCallback callback) {
		return callback.read(getDatabase());
	}
}
