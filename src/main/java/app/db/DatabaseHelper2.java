package app.db;

import com.cy.privatespace.PrivateSpaceApplication;

/**
 * Entry to the second database, which holds the hidden SMS (tables sms and smsTemp).
 */
public class DatabaseHelper2 extends DatabaseHelper {

	/**
	 * A static field separate from DatabaseHelper's, so the two getInstance methods return
	 * different databases.
	 */
	private static DatabaseHelper2 instance;

	private DatabaseHelper2(DatabaseManager manager) {
		super(manager);
	}

	public static synchronized DatabaseHelper2 getInstance() {
		if (instance == null) {
			// No prepare here: the SMS path does not depend on dbDir.
			instance = new DatabaseHelper2(DatabaseManager.createSms(PrivateSpaceApplication.appContext));
		}
		return instance;
	}
}
