/*
 * Stores and reads text messages in two SQLite tables, sms and smsTemp, through a database handle
 * supplied by the caller. Writes copy every field of an SMS into matching columns, and the batch
 * insert and batch delete each run inside one transaction. Each read rebuilds SMS objects column
 * by column from a cursor. Two reads keep only the newest row per key (per address, or per
 * threadid) by scanning in date-descending order and skipping keys already seen. The smsTemp table
 * is filled in bulk by insertSmsTemp, searched by contact name with searchSmsTemp, and emptied by
 * clearSmsTemp.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cy.privatespace.entity.SMS;
import com.cy.privatespace.entity.SMSDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.device.DateHelper;
import app.device.LogUtil;

public class SmsDao {
	
	private static final String TAG = "e";
	/**
	 * Set once by the constructor and never null-checked here, so a null handle makes the first
	 * call on any method throw NullPointerException.
	 */
	private SQLiteDatabase db;

	

	public SmsDao(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * 添加短息
	 * 
	 * @param sms
	 */
	public void insertSms(SMS sms) {
		// The column list and the argument array are matched by position: person goes to name,
		// timestamp to date, status to state. Adding a column means changing both in step.
		db.execSQL("INSERT INTO sms(_id,groupid,type,name,address,body,read,date,time,threadid,state) VALUES(?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { sms.get_id(),sms.getGroupid(),sms.getType(), sms.getPerson(), sms.getAddress(),sms.getBody(),sms.getRead(),sms.getTimestamp(),sms.getTime(),sms.getThread_id(),sms.getStatus()});
	}
	
	/**
	 * 添加短息到smsTemp
	 * 
	 * @param list
	 */
	public void insertSmsTemp(List<SMS> list) {
		// 使用事务来插入短信
		db.beginTransaction();
		// If any insert throws, setTransactionSuccessful is skipped, and endTransaction in finally
		// rolls back the whole batch, so smsTemp gets either all of the list or none of it.
		try {
			for (SMS sms : list) {
				db.execSQL("INSERT INTO smsTemp(_id,groupid,type,name,address,body,read,date,time,threadid,state) VALUES(?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] { sms.get_id(),sms.getGroupid(),sms.getType(), sms.getPerson(), sms.getAddress(),sms.getBody(),sms.getRead(),sms.getTimestamp(),sms.getTime(),sms.getThread_id(),sms.getStatus()});
			}
			// 设置成功
			db.setTransactionSuccessful();
		} finally {
			// 结束事务，提交数据
			db.endTransaction();
		}
	}
	
	/**
	 * 删除短信 根据_id
	 */
	public void deleteSms(List<SMS> list) {
		// 使用事务来删除短信
		db.beginTransaction();
		// Same all-or-nothing rule as the batch insert. An _id with no matching row deletes
		// nothing and raises no error.
		try {
			for (SMS sms : list) {
				db.delete("sms", "_id=?", new String[] { sms.get_id() });
			}
			// 设置成功
			db.setTransactionSuccessful();
		} finally {
			// 结束事务，提交数据
			db.endTransaction();
		}
	}

	/**
	 * 返回每个号码最新的一条短信
	 */
	public List<SMS> getDistinctSms() {
		List<SMS> list = new ArrayList<SMS>();
		// Used only as a set of addresses already emitted. The values are always null.
		HashMap<String, Void> map = new HashMap<String, Void>();
		// Newest first, so the first row met for each address is its latest message. For example,
		// rows A@300, B@200, A@100 yield [A@300, B@200].
		Cursor cur = db.rawQuery("SELECT * FROM sms order by date desc  ", null);
		while (cur.moveToNext()) {
			SMS sms = new SMS();
			sms.set_id(cur.getString(cur.getColumnIndex("_id")));
			sms.setAddress(cur.getString(cur.getColumnIndex("address")));
			sms.setBody(cur.getString(cur.getColumnIndex("body")));
			sms.setTimestamp(cur.getLong(cur.getColumnIndex("date")));
			sms.setTime(cur.getString(cur.getColumnIndex("time")));
			sms.setPerson(cur.getString(cur.getColumnIndex("name")));
			sms.setRead(cur.getString(cur.getColumnIndex("read")));
			sms.setStatus(cur.getString(cur.getColumnIndex("state")));
			sms.setThread_id(cur.getString(cur.getColumnIndex("threadid")));
			sms.setType(cur.getString(cur.getColumnIndex("type")));
			// HashMap accepts a null key, so all rows with a null address collapse into a single
			// entry.
			String key = sms.getAddress();//以电话号码作为key
			if (!map.containsKey(key)) {
				map.put(key, null);
				list.add(sms);
			}
		}
		cur.close();
		LogUtil.logDebug(TAG, "数目：" + list.size());
		return list;
	}
	
	/**
	 * 根据address返回短信
	 */
	public List<SMS> getSmsByAddress(String address) {
		List<SMS> list = new ArrayList<SMS>();
		// Returns every message for the address, oldest first, with no de-duplication, unlike
		// getDistinctSms.
		Cursor cur = db.rawQuery("SELECT * FROM sms where address=? order by date asc  ", new String[]{address});
		while (cur.moveToNext()) {
			SMS sms = new SMS();
			sms.set_id(cur.getString(cur.getColumnIndex("_id")));
			sms.setAddress(cur.getString(cur.getColumnIndex("address")));
			sms.setBody(cur.getString(cur.getColumnIndex("body")));
			sms.setTimestamp(cur.getLong(cur.getColumnIndex("date")));
			sms.setTime(cur.getString(cur.getColumnIndex("time")));
			sms.setPerson(cur.getString(cur.getColumnIndex("name")));
			sms.setRead(cur.getString(cur.getColumnIndex("read")));
			sms.setStatus(cur.getString(cur.getColumnIndex("state")));
			sms.setThread_id(cur.getString(cur.getColumnIndex("threadid")));
			sms.setType(cur.getString(cur.getColumnIndex("type")));
			list.add(sms);
		}
		cur.close();
		LogUtil.logDebug(TAG, "数目：" + list.size());
		return list;
	}
	
	/**
	 * 返回短信详细信息
	 */
	public List<SMSDetail> getSmsDetailsByAddress(Context context,String address) {
		List<SMSDetail> list = new ArrayList<SMSDetail>();
		// GROUP BY gives one row per distinct time value. The date column is not aggregated, so
		// SQLite takes it from one row of each group. That date only feeds the weekday label.
		Cursor cur = db.rawQuery("SELECT time,date FROM sms where address=? group by time order by date asc  ", new String[]{address});
		
		while (cur.moveToNext()) {
			SMSDetail GroupSms = new SMSDetail();
			String time = cur.getString(0);
			long date = cur.getLong(1);
			
			List<SMS> listSms = new ArrayList<SMS>();
			// A second query runs for each group, so G distinct time values cost G+1 queries. It
			// returns every message sharing both this time and the address, oldest first.
			Cursor curTime = db.rawQuery("SELECT * FROM sms where time=? and address=? order by date asc  ", new String[]{time,address});
			
			while (curTime.moveToNext()) {
				SMS sms = new SMS();
				sms.set_id(curTime.getString(curTime.getColumnIndex("_id")));
				sms.setAddress(curTime.getString(curTime.getColumnIndex("address")));
				sms.setBody(curTime.getString(curTime.getColumnIndex("body")));
				sms.setTimestamp(curTime.getLong(curTime.getColumnIndex("date")));
				sms.setTime(curTime.getString(curTime.getColumnIndex("time")));
				sms.setPerson(curTime.getString(curTime.getColumnIndex("name")));
				sms.setRead(curTime.getString(curTime.getColumnIndex("read")));
				sms.setStatus(curTime.getString(curTime.getColumnIndex("state")));
				sms.setThread_id(curTime.getString(curTime.getColumnIndex("threadid")));
				sms.setType(curTime.getString(curTime.getColumnIndex("type")));
				
				listSms.add(sms);
			}
			
			// The label is the group's time string, a space, then the weekday name DateHelper
			// derives from the group's date.
			GroupSms.setDate(time+" "+DateHelper.getWeekdayName(context, date));
			GroupSms.setList(listSms);
			
			list.add(GroupSms);
			// Each inner cursor is closed once its group is built, before the outer cursor moves
			// on.
			curTime.close();
		}
		cur.close();
		LogUtil.logDebug(TAG, "数目：" + list.size());
		return list;
	}
	
	

	/**
	 * 根据关键字模糊查询联系人名
	 * @param keywords 关键字
	 */
	public List<SMS> searchSmsTemp(String keywords) {
		HashMap<String, Void> map = new HashMap<String, Void>();
		List<SMS> list = new ArrayList<SMS>();
		// The keywords are wrapped in %, so a name containing them anywhere matches. Any % or _
		// inside the keywords also acts as a LIKE wildcard.
		Cursor cur = db.rawQuery("SELECT * FROM smsTemp where name like ? order by date desc  ", new String[]{"%" + keywords + "%"});
		
		while (cur.moveToNext()) {
			String _id = cur.getString(cur.getColumnIndex("_id"));
			String address = cur.getString(cur.getColumnIndex("address"));
			String body = cur.getString(cur.getColumnIndex("body"));
			long timestamp = cur.getLong(cur.getColumnIndex("date"));
			String time = cur.getString(cur.getColumnIndex("time"));
			String person = cur.getString(cur.getColumnIndex("name"));
			String read = cur.getString(cur.getColumnIndex("read"));
			String status = cur.getString(cur.getColumnIndex("state"));
			String threadid = cur.getString(cur.getColumnIndex("threadid"));
			String type = cur.getString(cur.getColumnIndex("type"));
			// Rows arrive newest first, so this keeps only the latest matching message of each
			// thread. All columns are read before the check even when the row is then skipped.
			String key = threadid;//以会话id为key
			if (!map.containsKey(key)) {
				map.put(key, null);
				
				SMS sms = new SMS();
				sms.set_id(_id);
				sms.setAddress(address);
				sms.setBody(body);
				sms.setTimestamp(timestamp);
				sms.setTime(time);
				sms.setPerson(person);
				sms.setRead(read);
				sms.setStatus(status);
				sms.setThread_id(threadid);
				sms.setType(type);
				
				list.add(sms);
			}
		}
		
		cur.close();
		LogUtil.logDebug(TAG, "数目：" + list.size());
		return list;
	}
	
	
	/**
	 * 清空smsTemp短信
	 */
	public void clearSmsTemp() {
		// Removes every row of smsTemp with no filter and no transaction.
		db.execSQL("delete from smsTemp");
	}
	
	
	/**
	 * Deletes one row by _id outside any transaction. A missing _id is silently a no-op.
	 */
	public void discardSms(SMS sms) {
		db.delete("sms", "_id=?", new String[] { sms.get_id() });
	}

}
