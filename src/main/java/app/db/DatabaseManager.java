package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

import app.device.DeviceUtils;
import app.device.PermissionConstants;
import app.device.StoragePaths;

/**
 * Owns the database file and its schema. prepare() picks the directory: the shared one when storage
 * permission is held, else the app's external files dir (DbMigrator moves the rows over later).
 */
public class DatabaseManager extends SQLiteOpenHelper {

	private static final String DB_NAME = "privatespace.db";
	private static final String SMS_DB_NAME = "privatespace_sms.db";
	/**
	 * onCreate runs only for a new file; a raised DB_VERSION goes to onUpgrade instead.
	 */
	private static final int DB_VERSION = 1;

	/**
	 * Set by prepare, which must run before create, or the path starts with "null".
	 */
	private static String dbDir;

	private DatabaseManager(Context context, String path) {
		super(context, path, null, DB_VERSION);
	}

	public static void prepare(Context context) {
		if (DeviceUtils.hasPermissions(context, PermissionConstants.STORAGE_PERMISSIONS)) {
			// The file name is appended directly, so both directories must end with a separator.
			dbDir = StoragePaths.dbDir;
		} else {
			dbDir = StoragePaths.externalDbDir;
		}
		// mkdirs also returns false when the directory already exists, so its result is ignored.
		new File(dbDir).mkdirs();
	}

	public static DatabaseManager create(Context context) {
		return new DatabaseManager(context, dbDir + DB_NAME);
	}

	/**
	 * The hidden SMS live in their own file in the app's private database dir, which DbMigrator
	 * neither moves nor deletes.
	 */
	static DatabaseManager createSms(Context context) {
		// A bare name, so SQLiteOpenHelper resolves it in the context's database directory.
		return new DatabaseManager(context, SMS_DB_NAME);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Queries elsewhere use these column names exactly as spelled here.
		db.execSQL("CREATE TABLE IF NOT EXISTS user(_id INTEGER PRIMARY KEY AUTOINCREMENT, uer_id TEXT, email TEXT, pwd TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS encrypted(_id INTEGER PRIMARY KEY AUTOINCREMENT, problem TEXT, result TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS package(_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT,"
				+ " flie_type TEXT, creat_time TEXT, child_count INTEGER DEFAULT 0)");
		// imagevideo holds images, videos and music together; the DAOs tell them apart by
		// file_style.
		db.execSQL("CREATE TABLE IF NOT EXISTS imagevideo(_id INTEGER PRIMARY KEY AUTOINCREMENT, file_path_from TEXT,"
				+ " file_name_from TEXT, file_path_new TEXT, time TEXT, size TEXT, video_time TEXT, resolution TEXT,"
				+ " file_type TEXT, file_style TEXT, package_id INTEGER)");
		// The same onCreate serves both files, so each file gets every table, SMS tables included.
		db.execSQL("CREATE TABLE IF NOT EXISTS applock(_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT)");
		// sms._id is the system message id, kept as text without a key.
		db.execSQL("CREATE TABLE IF NOT EXISTS sms(_id TEXT, groupid TEXT, type TEXT, name TEXT, address TEXT, body TEXT,"
				+ " read TEXT, date INTEGER, time TEXT, threadid TEXT, state TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS smsTemp(_id TEXT, groupid TEXT, type TEXT, name TEXT, address TEXT, body TEXT,"
				+ " read TEXT, date INTEGER, time TEXT, threadid TEXT, state TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
