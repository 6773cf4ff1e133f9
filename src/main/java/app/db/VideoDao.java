/*
 * Stores video records in the shared imagevideo table, marking each row with file_style "video"
 * and grouping rows by package_id. Inserts fix the style value. Reads, the package delete and the
 * existence check all filter on that style, so other styles in the table stay invisible to them. A
 * row is looked up, or removed, by its file_path_new value. Results are plain lists or a single
 * Video, and a debug log reports counts.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cy.privatespace.entity.Video;
import com.cy.privatespace.entity.VideoSys;

import java.util.ArrayList;
import java.util.List;

import app.device.LogUtil;

public class VideoDao {
	private static final String TAG = "g";
	private SQLiteDatabase db;

	public VideoDao(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * 添加一个视频
	 * 
	 * @param video
	 */
	public void insertVideo(VideoSys video) {
		// The arguments match the column list by position: duration goes into video_time, and
		// file_style always gets the literal "video" that every read here filters on.
		db.execSQL("INSERT INTO imagevideo(file_path_from,file_name_from, file_path_new, time, size,"
				+ "video_time,file_type,file_style,package_id) VALUES(" +
				" ?,?, ?, ?, ?," +
				"?, ?, ?,?)",
				new Object[] { video.filePathFrom,video.fileNameFrom, video.filePathNew, video.time,
						video.size,video.duration,video.fileType, "video",video.packageId
						 });
	}


	/**
	 * 删除当前包下所有视频
	 * 
	 * @param aPackId
	 * @return 删除成功与否
	 */
	public boolean deleteVideosByPackage(int aPackId) {
		int deleteTotal = 0;
		// The package id is an int joined straight into the where text, while the style is bound
		// as an argument. Returns true when at least one row was removed.
		deleteTotal = db.delete("imagevideo", " package_id = " + aPackId
				+ " AND " + "file_style = ? ",
				new String[] { "video" });
		LogUtil.logDebug(TAG, "删除path:" + aPackId);

		return deleteTotal == 0 ? false : true;
	}

	/**
	 * 当前包中是否存在视频
	 * 
	 * @param aPackId
	 * @return 是否存在
	 */
	public boolean hasVideosInPackage(int aPackId) {
		// True when at least one video row exists for the package. The id is bound as its decimal
		// string.
		Cursor cursor = db.rawQuery("SELECT _id FROM imagevideo"
				+ " WHERE file_style = ?" + " AND package_id = ?",
				new String[] { 
						"video",
						aPackId + "" });
		boolean hasValue = false;
		if (cursor.moveToFirst())
			hasValue = true;
		else
			hasValue = false;
		cursor.close();
		return hasValue;
	}

	/**
	 * 返回指定包下所有视频的路径
	 */
	public List<String> getVideoPathsByPackage(int packageId) {
		List<String> list = new ArrayList<String>();
		Cursor cur = db.rawQuery(
				"SELECT file_path_new FROM imagevideo WHERE file_style = ? and package_id = ?",
				new String[] { "video",packageId+"" });
		// moveToFirst plus do-while visits the first row without skipping it. No match leaves the
		// list empty.
		if (cur.moveToFirst()) {
			do {
				list.add(
						cur.getString(
								cur.getColumnIndex("file_path_new")));
			} while (cur.moveToNext());
		}
		cur.close();
		LogUtil.logDebug(TAG, "数目：" + list.size());
		for (int i = 0; i < list.size(); i++) {
			LogUtil.logDebug(TAG, "路径:" + i + " ：" + list.get(i));
		}
		return list;
	}

	public void delete(String path) {
		// Unlike the other operations this one has no file_style filter, so any row with this path
		// is removed whatever its style.
		db.delete("imagevideo", " file_path_new = ? ", new String[] { path });
		LogUtil.logDebug(TAG, "删除path:" + path);
	}

	/**
	 * 获得video通过路径
	 * 
	 * @param path
	 */
	public Video getVideoByPath(String path) {
		Cursor cursor = db.rawQuery(
				"SELECT file_path_from,file_name_from , video_time,time, "
						+ "size FROM imagevideo WHERE file_path_new = ? AND file_style = ?",
				new String[] { path, "video" });
		Video videoModel = null;
		// All matching rows are visited, but each pass replaces videoModel, so the values of the
		// last row are returned. Null is returned when nothing matches.
		if (cursor.moveToFirst()) {
			do {
				videoModel = new Video();
				videoModel.filePathFrom = cursor.getString(cursor
						.getColumnIndex("file_path_from"));
				videoModel.fileNameFrom = cursor.getString(cursor
						.getColumnIndex("file_name_from"));
				videoModel.duration = cursor.getString(cursor
						.getColumnIndex("video_time"));
				videoModel.time = cursor.getString(cursor
						.getColumnIndex("time"));
				videoModel.size = cursor.getString(cursor.getColumnIndex("size"));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return videoModel;
	}

	/**
	 * 返回指定包下所有视频
	 */
	public List<Video> getVideosByPackage(int aPackageId) {
		List<Video> list = new ArrayList<Video>();
		// Sorted by _id descending, so rows with higher _id come first.
		Cursor cur = db.rawQuery(
				"SELECT file_path_from, file_name_from, file_path_new, time, size, video_time "
						+ "FROM imagevideo WHERE file_style = ? and package_id = ? order by _id desc",
				new String[] { "video", aPackageId + "" });
		if (cur.moveToFirst()) {
			do {
				Video vid = new Video();
				vid.filePathFrom = cur.getString(cur
						.getColumnIndex("file_path_from"));
				vid.filePathNew = cur.getString(cur.getColumnIndex("file_path_new"));
				vid.fileNameFrom = cur.getString(cur.getColumnIndex("file_name_from"));
				vid.time = cur.getString(cur.getColumnIndex("time"));
				vid.size = cur.getString(cur.getColumnIndex("size"));
				vid.duration = cur.getString(cur.getColumnIndex("video_time"));
				list.add(vid);
			} while (cur.moveToNext());
		}
		cur.close();
		LogUtil.logDebug(TAG, "数目：" + list.size());
		return list;
	}

}
