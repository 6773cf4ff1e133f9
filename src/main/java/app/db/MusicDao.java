/*
 * Music rows of the shared imagevideo table, told apart from images and videos by the file_style
 * value "music". A track's duration is stored in the video_time column: insert writes it there and
 * readMusic reads it back into Music.duration. readMusic fills the common fields from one cursor
 * row but not filePathNew. Each query method therefore sets filePathNew itself, from its argument
 * or from its own selected column.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cy.privatespace.entity.Music;
import com.cy.privatespace.entity.MusicSys;

import java.util.ArrayList;
import java.util.List;

import app.device.LogUtil;

public class MusicDao {
	private static final String TAG = "MusicDao";
	private SQLiteDatabase db;

	public MusicDao(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * 添加一首音乐
	 */
	public void insert(MusicSys music) {
		// resolution is left out of the insert, so a music row gets NULL there.
		db.execSQL("INSERT INTO imagevideo(file_path_from,file_name_from, file_path_new, time, size,"
				+ "video_time,file_type,file_style,package_id) VALUES(?,?,?,?,?,?,?,?,?)",
				new Object[] { music.filePathFrom, music.fileNameFrom, music.filePathNew, music.time,
						music.size, music.duration, music.fileType, "music", music.packageId });
	}

	/**
	 * 删除当前包下所有音乐
	 */
	public boolean deleteMusicByPackage(int packageId) {
		int deleteTotal = db.delete("imagevideo", "package_id = ? AND file_style = ?",
				new String[] { packageId + "", "music" });
		LogUtil.logDebug(TAG, "删除package:" + packageId);
		// False when no music row in the package was removed.
		return deleteTotal != 0;
	}

	/**
	 * 当前包中是否存在音乐
	 */
	public boolean hasMusicInPackage(int packageId) {
		Cursor cursor = db.rawQuery("SELECT _id FROM imagevideo WHERE file_style = ? AND package_id = ?",
				new String[] { "music", packageId + "" });
		boolean hasValue = cursor.moveToFirst();
		cursor.close();
		return hasValue;
	}

	/**
	 * 返回指定包下所有音乐的路径
	 */
	public List<String> getMusicPathsByPackage(int packageId) {
		List<String> list = new ArrayList<String>();
		// There is no ORDER BY, so the paths come back in whatever order SQLite returns them.
		Cursor cur = db.rawQuery("SELECT file_path_new FROM imagevideo WHERE file_style = ? and package_id = ?",
				new String[] { "music", packageId + "" });
		if (cur.moveToFirst()) {
			do {
				list.add(cur.getString(cur.getColumnIndex("file_path_new")));
			} while (cur.moveToNext());
		}
		cur.close();
		return list;
	}

	public void delete(String path) {
		// Matches on path alone, so any row with this path is removed, whatever its file_style.
		db.delete("imagevideo", "file_path_new = ?", new String[] { path });
		LogUtil.logDebug(TAG, "删除path:" + path);
	}

	/**
	 * 获得音乐通过路径
	 */
	public Music getMusicByPath(String path) {
		Cursor cursor = db.rawQuery(
				"SELECT file_path_from, file_name_from, video_time, time, size FROM imagevideo"
						+ " WHERE file_path_new = ? AND file_style = ?",
				new String[] { path, "music" });
		// Null when no music row has this path.
		Music music = null;
		if (cursor.moveToFirst()) {
			music = readMusic(cursor);
			music.filePathNew = path;
		}
		cursor.close();
		return music;
	}

	/**
	 * 返回指定包下所有音乐
	 */
	public List<Music> getByPackageId(int packageId) {
		List<Music> list = new ArrayList<Music>();
		// Most recently inserted first, by descending _id; for example, rows with ids 3, 7 and 5
		// come back as 7, 5, 3.
		Cursor cur = db.rawQuery(
				"SELECT file_path_from, file_name_from, file_path_new, time, size, video_time "
						+ "FROM imagevideo WHERE file_style = ? and package_id = ? order by _id desc",
				new String[] { "music", packageId + "" });
		if (cur.moveToFirst()) {
			do {
				Music music = readMusic(cur);
				music.filePathNew = cur.getString(cur.getColumnIndex("file_path_new"));
				list.add(music);
			} while (cur.moveToNext());
		}
		cur.close();
		return list;
	}

	/**
	 * The cursor must be positioned on a row whose query selected all five columns read here.
	 */
	private Music readMusic(Cursor cur) {
		Music music = new Music();
		music.filePathFrom = cur.getString(cur.getColumnIndex("file_path_from"));
		music.fileNameFrom = cur.getString(cur.getColumnIndex("file_name_from"));
		music.time = cur.getString(cur.getColumnIndex("time"));
		music.size = cur.getString(cur.getColumnIndex("size"));
		music.duration = cur.getString(cur.getColumnIndex("video_time"));
		return music;
	}
}
