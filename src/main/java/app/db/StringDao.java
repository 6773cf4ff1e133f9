/*
 * Each method runs its statements directly on the database passed to the constructor.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The package names of the locked apps (table applock).
 */
public class StringDao {
	private SQLiteDatabase db;

	public StringDao(SQLiteDatabase db) {
		this.db = db;
	}

	public void insert(String packageName) {
		// There is no uniqueness check, so inserting a name twice stores two rows.
		db.execSQL("INSERT INTO applock(package_name) VALUES(?)", new Object[] { packageName });
	}

	public void delete(String packageName) {
		// Removes every row with this name, so duplicates are removed together.
		db.delete("applock", "package_name = ?", new String[] { packageName });
	}

	public List<String> getAll() {
		List<String> list = new ArrayList<String>();
		Cursor cur = db.rawQuery("SELECT package_name FROM applock", null);
		if (cur.moveToFirst()) {
			do {
				list.add(cur.getString(0));
			} while (cur.moveToNext());
		}
		cur.close();
		return list;
	}

	/**
	 * Runs one insert per name, with no transaction of its own. Wrap the call in
	 * DatabaseHelper.execute with write set to make it all-or-nothing.
	 */
	public void saveAll(List<String> list) {
		for (String packageName : list) {
			insert(packageName);
		}
	}
}
