/*
 * Reads and writes image rows of the imagevideo table, which also holds video and music rows; the
 * file_style column tells them apart, and most methods here filter on or store "image". Rows are
 * found by their new path, file_path_new, and grouped by package_id. Each method runs its
 * statements directly on the database it was given, with no transaction of its own. A caller that
 * needs several steps to be all-or-nothing wraps them in DatabaseHelper.execute with write set.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cy.privatespace.entity.Image;
import com.cy.privatespace.entity.ImageVideoDbBean;

import java.util.ArrayList;
import java.util.List;

import app.device.LogUtil;

public class ImageDao {
	private static final String TAG = "ImageDao";
	private SQLiteDatabase db;

	/**
	 * The DAO only borrows db: it never opens or closes it.
	 */
	public ImageDao(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * 添加一张图片
	 */
	public void insert(Image image) {
		// video_time is left out of the insert, so an image row gets NULL there.
		db.execSQL("INSERT INTO imagevideo(file_path_from,file_name_from, file_path_new, time, size,"
				+ "resolution,file_type,file_style,package_id) VALUES(?,?,?,?,?,?,?,?,?)",
				new Object[] { image.filePathFrom, image.fileNameFrom, image.filePathNew, image.time,
						image.size, image.resolution, image.fileType, "image", image.packageId });
	}

	/**
	 * 删除当前包下所有图片
	 */
	public boolean deleteImagesByPackage(int packageId) {
		int deleteTotal = db.delete("imagevideo", "package_id = ? AND file_style = ?",
				new String[] { packageId + "", "image" });
		LogUtil.logDebug(TAG, "删除package:" + packageId);
		// delete returns the count of removed rows, so this is false when the package held no
		// images.
		return deleteTotal != 0;
	}

	/**
	 * 当前包中是否存在图片
	 */
	public boolean hasImagesInPackage(int packageId) {
		Cursor cursor = db.rawQuery("SELECT _id FROM imagevideo WHERE file_style = ? AND package_id = ?",
				new String[] { "image", packageId + "" });
		// moveToFirst is true only if at least one row matched.
		boolean hasValue = cursor.moveToFirst();
		cursor.close();
		return hasValue;
	}

	/**
	 * 返回指定包下所有图片的路径，新的在前
	 */
	public ArrayList<String> getPathsByFolderId(int packageId) {
		ArrayList<String> list = new ArrayList<String>();
		Cursor cur = db.rawQuery(
				"SELECT file_path_new FROM imagevideo WHERE file_style = ? and package_id = ? ORDER BY time DESC",
				new String[] { "image", packageId + "" });
		// An empty result leaves the list empty rather than null.
		if (cur.moveToFirst()) {
			do {
				list.add(cur.getString(cur.getColumnIndex("file_path_new")));
			} while (cur.moveToNext());
		}
		cur.close();
		return list;
	}

	public void delete(String path) {
		// Matches on path alone, so the row is removed whatever its file_style.
		db.delete("imagevideo", "file_path_new = ?", new String[] { path });
		LogUtil.logDebug(TAG, "删除path:" + path);
	}

	/**
	 * 获得图片通过路径
	 */
	public Image getImage(String path) {
		Cursor cursor = db.rawQuery(
				"SELECT _id, file_path_from, file_name_from, time, size, resolution, file_type, package_id"
						+ " FROM imagevideo WHERE file_path_new = ? AND file_style = ?",
				new String[] { path, "image" });
		// Stays null when no image row has this path, so callers must check for null.
		Image image = null;
		if (cursor.moveToFirst()) {
			image = new Image();
			image.id = cursor.getInt(cursor.getColumnIndex("_id"));
			image.filePathFrom = cursor.getString(cursor.getColumnIndex("file_path_from"));
			image.fileNameFrom = cursor.getString(cursor.getColumnIndex("file_name_from"));
			// file_path_new is not in the select list, so it is filled from the argument.
			image.filePathNew = path;
			image.time = cursor.getString(cursor.getColumnIndex("time"));
			image.size = cursor.getString(cursor.getColumnIndex("size"));
			image.resolution = cursor.getString(cursor.getColumnIndex("resolution"));
			image.fileType = cursor.getString(cursor.getColumnIndex("file_type"));
			image.fileStyle = "image";
			image.packageId = cursor.getInt(cursor.getColumnIndex("package_id"));
		}
		cursor.close();
		return image;
	}

	/**
	 * 返回 imagevideo 表的全部记录（图片、视频、音乐），供迁移数据库使用
	 */
	public List<ImageVideoDbBean> getAll() {
		List<ImageVideoDbBean> list = new ArrayList<ImageVideoDbBean>();
		// SELECT * returns every column, so getColumnIndex finds each name the bean needs.
		Cursor cur = db.rawQuery("SELECT * FROM imagevideo", null);
		if (cur.moveToFirst()) {
			do {
				list.add(new ImageVideoDbBean(
						cur.getString(cur.getColumnIndex("file_path_from")),
						cur.getString(cur.getColumnIndex("file_name_from")),
						cur.getString(cur.getColumnIndex("file_path_new")),
						cur.getString(cur.getColumnIndex("time")),
						cur.getString(cur.getColumnIndex("size")),
						cur.getString(cur.getColumnIndex("video_time")),
						cur.getString(cur.getColumnIndex("resolution")),
						cur.getString(cur.getColumnIndex("file_type")),
						cur.getString(cur.getColumnIndex("file_style")),
						cur.getInt(cur.getColumnIndex("package_id"))));
			} while (cur.moveToNext());
		}
		cur.close();
		return list;
	}

	/**
	 * Inserts one row per bean, with no transaction and no duplicate check. _id is not copied, so
	 * AUTOINCREMENT gives each row a new id.
	 */
	public void saveAll(List<ImageVideoDbBean> list) {
		for (ImageVideoDbBean bean : list) {
			db.execSQL("INSERT INTO imagevideo(file_path_from,file_name_from, file_path_new, time, size,"
					+ "video_time,resolution,file_type,file_style,package_id) VALUES(?,?,?,?,?,?,?,?,?,?)",
					new Object[] { bean.filePathFrom, bean.fileNameFrom, bean.filePathNew, bean.time, bean.size,
							bean.videoTime, bean.resolution, bean.fileType, bean.fileStyle, bean.packageId });
		}
	}
}
