package app.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Work handed to DatabaseHelper.execute; it runs on the caller's thread with the open database.
 */
public interface DbCallback {

	/**
	 * An exception thrown here rolls back a write and reaches the caller of execute.
	 */
	void execute(SQLiteDatabase db);
}
