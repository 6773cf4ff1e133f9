/*
 * Keeps login data in the SQLite table user (columns uer_id, email, pwd) through a handle given at
 * construction. All reads go through getUser, which builds the object from the first row only.
 * Updates pass no where clause, so they rewrite every row. savePassword checks hasUser and then
 * updates the existing row, or inserts a password-only row when the table is empty. hasPassword
 * and hasUserId treat both null and the empty string as absent.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cy.privatespace.entity.UserInfoObject;

import app.db.DatabaseHelper;

public class UserDao {
	
	private SQLiteDatabase db;
	public UserDao(SQLiteDatabase db)
	{
		this.db=db;
	}
	
	/**
	 * True as soon as the table has at least one row. The selected value itself is not used.
	 */
	private boolean hasUser()
	{
		Cursor cursor = db.rawQuery(
				"select _id from user", null);
		boolean hasValue = false;
		if (cursor.moveToFirst())
			hasValue = true;
		else
			hasValue = false;
		cursor.close();
		return hasValue;
	}
	public void saveUser(UserInfoObject user)
	{
		Object[] args = new Object[3];
		// String concatenation turns a null user id into the text "null", so a null id is stored
		// as that four-letter string rather than SQL NULL.
		args[0] = user.getUser_id() + "";
		user.getEmail();
		// email 总是保存为空
		args[1] = "";
		args[2] = user.getPwd();
		db.execSQL("INSERT INTO user(uer_id,email,pwd) VALUES(?,?,?)", args);
	}
	
	/**
	 * 更新user_id
	 * @param user_id
	 * @return 是否更新成功
	 */
	public boolean updateUserId(String user_id)
	{
		int updateCount = 0;
		ContentValues values = new ContentValues();
		values.put("uer_id", user_id);
		// The null where clause updates every row. The result is false only when the table has no
		// rows at all.
		updateCount = db.update("user", values, null,
				null);

		return updateCount == 0 ? false : true;
	}
	
	/**
	 * 保存密码
	 * @param pwd
	 * @return 是否保存成功
	 */
	public boolean savePassword(String pwd)
	{
		// Once a row exists the password is always updated in place. Otherwise a row holding only
		// pwd is created, and true is returned without checking the insert.
		if (hasUser()) {
			return updatePassword(pwd);
		} else {
			db.execSQL("INSERT INTO user(pwd) VALUES( ?)",
					new Object[] { pwd });
			return true;
		}
	}
	
	/**
	 * @return 返回Pwd
	 */
	public String getPassword()
	{
		UserInfoObject user = getUser();
		if (user != null)
			return user.getPwd();
		else
			return null;
	}
	
	/**
	 * @return 返回用户id
	 */
	public String getUserId()
	{
		UserInfoObject user = getUser();
		if (user != null)
			return user.getUser_id();
		else
			return null;
	}
	
	
	/**
	 * 返回用户
	 * @return UserInfoObject
	 */
	public UserInfoObject getUser()
	{
		// Only getUser, and the methods that go through it, fall back to the shared DatabaseHelper
		// handle when db is null. Every other method uses db directly.
		if(db==null)
		{
			db = DatabaseHelper.getInstance().getDatabase();
		}
		Cursor cursor = db.rawQuery(
				"select uer_id,email,pwd from user", null);
		UserInfoObject userInfo = null;
		if (cursor != null) {
			// Only the first row is read. Any further rows are ignored.
			if (cursor.moveToFirst()) {
				userInfo = new UserInfoObject();
				userInfo.setUser_id((String) cursor.getString(cursor
						.getColumnIndex("uer_id")));
				userInfo.setEmail((String) cursor.getString(cursor
						.getColumnIndex("email")));
				
				userInfo.setPwd((String) cursor.getString(cursor
						.getColumnIndex("pwd")));
			}
			cursor.close();
		}
		
		return userInfo;
	}
	
	/**
	 * 是否存在密码
	 */
	public boolean hasPassword()
	{
		String pwd=getPassword();
		// An empty stored password counts the same as none.
		if(pwd!=null&&!pwd.equals(""))
		{
			return true;
		}else
		{
			return false;
		}
	}
	
	/**
	 * 是否存在用户id
	 */
	public boolean hasUserId()
	{
		String uer_id=getUserId();
		if(uer_id!=null&&!uer_id.equals(""))
		{
			return true;
		}else
		{
			return false;
		}
	}

	/**
	 * 更新密码
	 * @param pwd
	 * @return 是否更新成功
	 */
	public boolean updatePassword(String pwd)
	{
		int updateCount = 0;
		ContentValues values = new ContentValues();
		values.put("pwd", pwd);
		updateCount = db.update("user", values, null,
				null);

		return updateCount == 0 ? false : true;
	}
}
