package app.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * A read handed to DatabaseHelper.read; its answer is returned to the caller.
 */
public interface DbReadCallback {

	/**
	 * Runs outside any transaction, while holding the helper's lock.
	 */
	boolean read(SQLiteDatabase db);
}
