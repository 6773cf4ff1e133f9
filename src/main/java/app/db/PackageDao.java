/*
 * Reads and writes a SQLite table named "package" whose rows are folders, each with a name, a file
 * type ("image", "video" or "music"), a creation time and a child count. The per-type lookups also
 * query the "imagevideo" table to fill a bean for each folder with its item count and, for images,
 * the newest file path, and they show a folder stored as "default" under a language-dependent
 * label. Two static fields cache the id of the earliest music folder and the earliest video
 * folder; every instance shares them. The row with id 1 is refused by both rename and delete. The
 * caller supplies the database and this class never opens or closes it.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cy.privatespace.PrivateSpaceApplication;
import com.cy.privatespace.entity.ImageBean;
import com.cy.privatespace.entity.MusicBean;
import com.cy.privatespace.entity.PackageObject;
import com.cy.privatespace.entity.VideoBean;

import java.util.ArrayList;
import java.util.List;

import app.device.PermissionConstants;
import app.device.DeviceUtils;
import app.device.AppPrefs;

public class PackageDao {

    /**
     * Cached id of the earliest-created video folder. -1 means it is not known yet, either because
     * no video folder was found or because storage permission was missing. Only getVideoPackageId
     * assigns it, and nothing here resets it.
     */
    public static int videoPackageId = -1;
    /**
     * Cached id of the earliest-created music folder, with the same -1 convention. Only
     * getMusicPackageId assigns it.
     */
    public static int musicPackageId = -1;


    /**
     * Every query goes through this handle. Only insertMissing checks it for null or closed before
     * writing.
     */
    private SQLiteDatabase database;

    public PackageDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Returns true as soon as one folder of the given type exists. Any exception thrown while
     * querying is printed and reported as false, so a failed query looks the same as an empty
     * table.
     */
    public boolean hasType(String fileType) {
        boolean has = false;
        try {

            Cursor cursor = database.rawQuery(
                    "select package_name from package WHERE flie_type = ? ",
                    new String[]{fileType}
            );

            if (cursor.moveToFirst()) {
                has = true;
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return has;
    }


    /**
     * No _id is written, so the table assigns the row id. The time is bound as text, for example
     * 1700000000000L becomes "1700000000000", which is why getAll and find parse it back with
     * Long.parseLong.
     */
    public void insert(PackageObject obj) {
        database.execSQL("INSERT INTO package(package_name,flie_type, " +
                        "creat_time,  child_count) VALUES( ?,?, ?, ?)",
                new Object[]{
                        obj.getName(),
                        obj.getType(),
                        obj.getTime() + "",
                        obj.getCount()});
    }

    /**
     * Returns false for id 1 and when no row has that id; otherwise true. Because id is an int,
     * concatenating it into the where clause yields only digits.
     */
    public boolean updateName(int id, String packageName) {
        // The package with id 1 cannot be renamed
        if (id == 1) {
            return false;
        }
        ContentValues cv = new ContentValues();
        cv.put("package_name", packageName);

        int rows = database.update("package", cv, " _id = " + id, null);

        if (rows != 0)
            return true;
        else
            return false;
    }

    /**
     * Stamps the new folder with the current epoch milliseconds. The count is left at whatever
     * PackageObject holds when it is never set.
     */
    public void create(String packageName, String type) {
        PackageObject npo = new PackageObject();
        npo.setName(packageName);
        npo.setTime(System.currentTimeMillis());
        npo.setType(type);
        insert(npo);
    }

    /**
     * Lists every folder with no ORDER BY, so the order is whatever SQLite returns. Only count,
     * time, name and type are copied; _id is never read. An empty table gives an empty list.
     */
    public List<PackageObject> getAll() {
        List<PackageObject> list = new ArrayList<PackageObject>();
        Cursor cursor = database.rawQuery("SELECT * FROM package", null);
        if (cursor.moveToFirst()) {
            do {
                PackageObject po = new PackageObject();
                po.setCount(cursor.getInt(cursor.getColumnIndex("child_count")));

                String time = cursor.getString(cursor.getColumnIndex("creat_time"));
                // A null or non-numeric creat_time makes parseLong throw. The exception is
                // swallowed and the time keeps the bean's default, so one bad row does not abort
                // the listing.
                try {
                    po.setTime(Long.parseLong(time));
                } catch (Exception e) {

                }
                po.setName(cursor.getString(cursor.getColumnIndex("package_name")));
                po.setType(cursor.getString(cursor.getColumnIndex("flie_type")));
                list.add(po);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }


    /**
     * Builds one ImageBean per image folder, oldest first. Each folder costs two extra queries
     * (newest path and item count), so N folders issue 1 + 2N queries. The returned list is never
     * null.
     */
    public List<ImageBean> getImageList(Context context) {
        List<ImageBean> list = new ArrayList<>();

        Cursor cursor = database.rawQuery(
                "SELECT _id , package_name FROM package WHERE flie_type = ? ORDER BY creat_time ASC ",
                new String[]{"image"}
        );

        if (cursor.moveToFirst()) {

            do {

                ImageBean imageBean = new ImageBean();
                imageBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));

                String folderName = cursor.getString(cursor.getColumnIndex("package_name"));

                imageBean.setFolderName(folderName);

                // Because the rows are sorted newest first, the first row is the most recently
                // added image. A folder with no images leaves the top path unset.
                Cursor cursor2 = database.rawQuery(
                        "SELECT file_path_new FROM imagevideo WHERE package_id = " + imageBean.getId() + " AND file_style = ? ORDER BY time DESC ",
                        new String[]{"image"}
                );

                if (cursor2.moveToFirst()) {

                    imageBean.setTopImagePath(cursor2.getString(cursor2.getColumnIndex("file_path_new")));
                }


                // COUNT always yields exactly one row, so moveToFirst succeeds even for an empty
                // folder and the count becomes 0.
                Cursor cursor3 = database.rawQuery(
                        "SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + imageBean.getId() + " AND file_style = ? ",
                        new String[]{"image"}
                );


                if (cursor3.moveToFirst()) {
                    imageBean.setImageCounts(cursor3.getInt(cursor3.getColumnIndex("num")));
                }


                // The comparison uses the raw stored name read before any overwrite. Only the
                // bean's display name changes; the database row keeps "default". Any language
                // value other than "zh" gets the English label.
                if ("default".equals(folderName)) {
                    if ("zh".equals(AppPrefs.getLanguage(context))) {
                        imageBean.setFolderName("默认文件夹");
                    } else {
                        imageBean.setFolderName("default");
                    }

                }
                list.add(imageBean);

                cursor2.close();
                cursor3.close();

            } while (cursor.moveToNext());

        }
        cursor.close();

        return list;
    }


    /**
     * Same per-folder walk as getImageList for music folders. The resulting bean receives the id,
     * name and count but no top path.
     */
    public List<MusicBean> getMusicList(Context context) {
        List<MusicBean> list = new ArrayList<>();

        Cursor cursor = database.rawQuery(
                "SELECT _id , package_name FROM package WHERE flie_type = ? ORDER BY creat_time ASC ",
                new String[]{"music"}
        );

        if (cursor.moveToFirst()) {

            do {

                MusicBean musicBean = new MusicBean();
                musicBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));

                String folderName = cursor.getString(cursor.getColumnIndex("package_name"));

                musicBean.setFolderName(folderName);

                Cursor cursor2 = database.rawQuery(
                        "SELECT file_path_new FROM imagevideo WHERE package_id = " + musicBean.getId() + " AND file_style = ? ORDER BY time DESC ",
                        new String[]{"music"}
                );


                // Counts only rows tagged "music" whose package_id equals this folder's id.
                Cursor cursor3 = database.rawQuery(
                        "SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + musicBean.getId() + " AND file_style = ? ",
                        new String[]{"music"}
                );


                if (cursor3.moveToFirst()) {
                    musicBean.setMusicCounts(cursor3.getInt(cursor3.getColumnIndex("num")));
                }


                if ("default".equals(folderName)) {
                    if ("zh".equals(AppPrefs.getLanguage(context))) {
                        musicBean.setFolderName("默认文件夹");
                    } else {
                        musicBean.setFolderName("default");
                    }

                }
                list.add(musicBean);

                cursor2.close();
                cursor3.close();

            } while (cursor.moveToNext());

        }
        cursor.close();

        return list;
    }


    /**
     * Same walk for video folders. The count here covers only rows whose package_id matches.
     * Videos with a null package_id are added only by getVideoByName.
     */
    public List<VideoBean> getVideoList(Context context) {
        List<VideoBean> list = new ArrayList<>();

        Cursor cursor = database.rawQuery(
                "SELECT _id , package_name FROM package WHERE flie_type = ? ORDER BY creat_time ASC ",
                new String[]{"video"}
        );

        if (cursor.moveToFirst()) {

            do {

                VideoBean videoBean = new VideoBean();
                videoBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));

                String folderName = cursor.getString(cursor.getColumnIndex("package_name"));

                videoBean.setFolderName(folderName);

                Cursor cursor2 = database.rawQuery(
                        "SELECT file_path_new FROM imagevideo WHERE package_id = " + videoBean.getId() + " AND file_style = ? ORDER BY time DESC ",
                        new String[]{"video"}
                );


                Cursor cursor3 = database.rawQuery(
                        "SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + videoBean.getId() + " AND file_style = ? ",
                        new String[]{"video"}
                );


                if (cursor3.moveToFirst()) {
                    videoBean.setVideoCounts(cursor3.getInt(cursor3.getColumnIndex("num")));
                }


                if ("default".equals(folderName)) {
                    if ("zh".equals(AppPrefs.getLanguage(context))) {
                        videoBean.setFolderName("默认文件夹");
                    } else {
                        videoBean.setFolderName("default");
                    }

                }
                list.add(videoBean);

                cursor2.close();
                cursor3.close();

            } while (cursor.moveToNext());

        }
        cursor.close();

        return list;
    }

    /**
     * Looks up the earliest-created music folder lazily. If none exists the field stays -1 and the
     * next call queries again. Once an id is found it is returned without querying for the rest of
     * the process.
     */
    public int getMusicPackageId() {
        if (musicPackageId == -1) {

            Cursor cursor = database.rawQuery(
                    "SELECT _id FROM package WHERE flie_type = ? ORDER BY creat_time ASC ",
                    new String[]{"music"}
            );

            if (cursor.moveToFirst()) {
                musicPackageId = cursor.getInt(cursor.getColumnIndex("_id"));

            }
            cursor.close();

        }

        return musicPackageId;
    }

    /**
     * Works like getMusicPackageId but queries only when DeviceUtils reports the storage
     * permissions as granted for the application context. Without them it returns -1 and tries
     * again on the next call.
     */
    public int getVideoPackageId() {

        if (videoPackageId == -1) {
            if (DeviceUtils.hasPermissions(PrivateSpaceApplication.appContext, PermissionConstants.STORAGE_PERMISSIONS)) {
                Cursor cursor = database.rawQuery(
                        "SELECT _id FROM package WHERE flie_type = ? ORDER BY creat_time ASC ",
                        new String[]{"video"}
                );

                if (cursor.moveToFirst()) {
                    videoPackageId = cursor.getInt(cursor.getColumnIndex("_id"));

                }
                cursor.close();
            }
        }

        return videoPackageId;
    }


    /**
     * Matches on both type and id, so the id of a video or music folder finds nothing. A miss
     * returns a bean with default fields rather than null. No Context is passed, so "default" is
     * not relabelled here.
     */
    public ImageBean getImageById(int id) {
        ImageBean imageBean = new ImageBean();

        Cursor cursor = database.rawQuery(
                "SELECT _id , package_name FROM package WHERE flie_type = ? AND _id = ? ",
                new String[]{"image", id + ""}
        );

        if (cursor.moveToFirst()) {

            imageBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));

            String folderName = cursor.getString(cursor.getColumnIndex("package_name"));

            imageBean.setFolderName(folderName);

            Cursor cursor2 = database.rawQuery(
                    "SELECT file_path_new FROM imagevideo WHERE package_id = " + imageBean.getId() + " AND file_style = ? ORDER BY time DESC ",
                    new String[]{"image"}
            );

            if (cursor2.moveToFirst()) {

                imageBean.setTopImagePath(cursor2.getString(cursor2.getColumnIndex("file_path_new")));
            }


            Cursor cursor3 = database.rawQuery(
                    "SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + imageBean.getId() + " AND file_style = ? ",
                    new String[]{"image"}
            );


            if (cursor3.moveToFirst()) {
                imageBean.setImageCounts(cursor3.getInt(cursor3.getColumnIndex("num")));
            }

            cursor2.close();
            cursor3.close();


        }


        cursor.close();


        return imageBean;
    }


    /**
     * Returns a bean holding the id, the raw name and the count of "music" rows for the folder. An
     * unknown id or a non-music id gives an empty bean.
     */
    public MusicBean getMusicById(int id) {
        MusicBean musicBean = new MusicBean();

        Cursor cursor = database.rawQuery(
                "SELECT _id , package_name FROM package WHERE flie_type = ? AND _id = ? ",
                new String[]{"music", id + ""}
        );

        if (cursor.moveToFirst()) {

            musicBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));

            String folderName = cursor.getString(cursor.getColumnIndex("package_name"));

            musicBean.setFolderName(folderName);

            Cursor cursor2 = database.rawQuery(
                    "SELECT file_path_new FROM imagevideo WHERE package_id = " + musicBean.getId() + " AND file_style = ? ORDER BY time DESC ",
                    new String[]{"image"}
            );


            Cursor cursor3 = database.rawQuery(
                    "SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + musicBean.getId() + " AND file_style = ? ",
                    new String[]{"music"}
            );


            if (cursor3.moveToFirst()) {
                musicBean.setMusicCounts(cursor3.getInt(cursor3.getColumnIndex("num")));
            }

            cursor2.close();
            cursor3.close();


        }


        cursor.close();


        return musicBean;
    }

    /**
     * When several music folders share the name, the one created earliest wins because of ORDER BY
     * creat_time ASC. A miss returns an empty bean, never null.
     */
    public MusicBean getMusicByName(Context context, String name) {
        MusicBean musicBean = new MusicBean();

        Cursor cursor = database.rawQuery(
                "SELECT _id , package_name FROM package WHERE flie_type = ? AND package_name = ? ORDER BY creat_time ASC ",
                new String[]{"music", name}
        );

        if (cursor.moveToFirst()) {

            musicBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));

            String folderName = cursor.getString(cursor.getColumnIndex("package_name"));

            musicBean.setFolderName(folderName);

            Cursor cursor2 = database.rawQuery(
                    "SELECT file_path_new FROM imagevideo WHERE package_id = " + musicBean.getId() + " AND file_style = ? ORDER BY time DESC ",
                    new String[]{"music"}
            );


            Cursor cursor3 = database.rawQuery(
                    "SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + musicBean.getId() + " AND file_style = ? ",
                    new String[]{"music"}
            );


            if (cursor3.moveToFirst()) {
                musicBean.setMusicCounts(cursor3.getInt(cursor3.getColumnIndex("num")));
            }


            if ("default".equals(folderName)) {
                if ("zh".equals(AppPrefs.getLanguage(context))) {
                    musicBean.setFolderName("默认文件夹");
                } else {
                    musicBean.setFolderName("default");
                }

            }


            cursor2.close();
            cursor3.close();


        }


        cursor.close();


        return musicBean;
    }

    /**
     * Image counterpart of getMusicByName. It also sets the newest file path, and the
     * earliest-created same-name folder wins.
     */
    public ImageBean getImageByName(Context context, String name) {
        ImageBean imageBean = new ImageBean();

        Cursor cursor = database.rawQuery(
                "SELECT _id , package_name FROM package WHERE flie_type = ? AND package_name = ? ORDER BY creat_time ASC ",
                new String[]{"image", name}
        );

        if (cursor.moveToFirst()) {

            imageBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));

            String folderName = cursor.getString(cursor.getColumnIndex("package_name"));

            imageBean.setFolderName(folderName);

            Cursor cursor2 = database.rawQuery(
                    "SELECT file_path_new FROM imagevideo WHERE package_id = " + imageBean.getId() + " AND file_style = ? ORDER BY time DESC ",
                    new String[]{"image"}
            );

            if (cursor2.moveToFirst()) {

                imageBean.setTopImagePath(cursor2.getString(cursor2.getColumnIndex("file_path_new")));
            }


            Cursor cursor3 = database.rawQuery(
                    "SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + imageBean.getId() + " AND file_style = ? ",
                    new String[]{"image"}
            );


            if (cursor3.moveToFirst()) {
                imageBean.setImageCounts(cursor3.getInt(cursor3.getColumnIndex("num")));
            }


            if ("default".equals(folderName)) {
                if ("zh".equals(AppPrefs.getLanguage(context))) {
                    imageBean.setFolderName("默认文件夹");
                } else {
                    imageBean.setFolderName("default");
                }

            }


            cursor2.close();
            cursor3.close();


        }


        cursor.close();


        return imageBean;
    }


    /**
     * The reported count is the videos filed under this folder plus, only when this folder is the
     * earliest video folder, the videos with no package_id. For example, 3 filed and 2 unassigned
     * give 5 for the first folder but 3 for any other.
     */
    public VideoBean getVideoByName(Context context, String name) {
        VideoBean videoBean = new VideoBean();

        Cursor cursor = database.rawQuery(
                "SELECT _id , package_name FROM package WHERE flie_type = ? AND package_name = ? ORDER BY creat_time ASC ",
                new String[]{"video", name}
        );

        if (cursor.moveToFirst()) {

            videoBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));

            String folderName = cursor.getString(cursor.getColumnIndex("package_name"));

            videoBean.setFolderName(folderName);

            // These start at 0 so that a folder skipped by the null-package branch still adds
            // nothing extra.
            int filesCount = 0;
            int nullCount = 0;


            Cursor cursor3 = database.rawQuery(
                    "SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + videoBean.getId() + " AND file_style = ? ",
                    new String[]{"video"}
            );


            if (cursor3.moveToFirst()) {
                filesCount = cursor3.getInt(cursor3.getColumnIndex("num"));
            }

            // Videos without a package are counted in the first video package
            if (videoBean.getId() == getVideoPackageId()) {

                // package_id IS NULL is needed because "= NULL" never matches in SQL. COUNT(*)
                // counts rows even though package_id is null, whereas COUNT(package_id) would give
                // 0 for them.
                Cursor cursor2 = database.rawQuery(
                        "SELECT COUNT(*) AS num FROM imagevideo WHERE package_id is NULL  AND file_style = ? ",
                        new String[]{"video"}
                );

                if (cursor2.moveToFirst()) {
                    nullCount = cursor2.getInt(cursor2.getColumnIndex("num"));

                }

                cursor2.close();
            }


            videoBean.setVideoCounts(filesCount + nullCount);

            if ("default".equals(folderName)) {
                if ("zh".equals(AppPrefs.getLanguage(context))) {
                    videoBean.setFolderName("默认文件夹");
                } else {
                    videoBean.setFolderName("default");
                }

            }


            cursor3.close();


        }


        cursor.close();


        return videoBean;
    }


    /**
     * Looks up by id and type "video". The count includes only rows filed under this id, without
     * the unassigned videos that getVideoByName adds. No language relabelling happens here.
     */
    public VideoBean getVideoById(int id) {
        VideoBean videoBean = new VideoBean();

        Cursor cursor = database.rawQuery(
                "SELECT _id , package_name FROM package WHERE flie_type = ? AND _id = ? ",
                new String[]{"video", id + ""}
        );

        if (cursor.moveToFirst()) {

            videoBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));


            String folderName = cursor.getString(cursor.getColumnIndex("package_name"));

            videoBean.setFolderName(folderName);


            Cursor cursor2 = database.rawQuery(
                    "SELECT file_path_new FROM imagevideo WHERE package_id = " + videoBean.getId() + " AND file_style = ? ORDER BY time DESC ",
                    new String[]{"image"}
            );


            Cursor cursor3 = database.rawQuery(
                    "SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + videoBean.getId() + " AND file_style = ? ",
                    new String[]{"video"}
            );


            if (cursor3.moveToFirst()) {
                videoBean.setVideoCounts(cursor3.getInt(cursor3.getColumnIndex("num")));
            }

            cursor2.close();
            cursor3.close();


        }


        cursor.close();


        return videoBean;
    }


    /**
     * Maps fileFlag 1 to "image" and 2 to "video"; every other value, including 0 and negatives,
     * maps to "music". Returns null when nothing matches. Unlike getAll, it fills in the id.
     */
    public PackageObject find(String packageName, int fileFlag) {

        PackageObject npo = null;

        String fileType;
        if (fileFlag == 1) {
            fileType = "image";
        } else if (fileFlag == 2) {
            fileType = "video";
        } else {
            fileType = "music";
        }

        Cursor cursor = database.rawQuery(
                "SELECT _id,package_name,flie_type, creat_time,child_count " +
                        "FROM package WHERE package_name = ? AND flie_type = ? ",
                new String[]{packageName, fileType});

        // Without an ORDER BY, duplicate name-and-type rows yield whichever row SQLite returns
        // first.
        if (cursor.moveToFirst()) {
            npo = new PackageObject();
            npo.setCount(cursor.getInt(cursor.getColumnIndex("child_count")));

            String time = cursor.getString(cursor.getColumnIndex("creat_time"));
            try {
                npo.setTime(Long.parseLong(time));

            } catch (Exception e) {

            }
            npo.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            npo.setName(cursor.getString(cursor.getColumnIndex("package_name")));
            npo.setType(cursor.getString(cursor.getColumnIndex("flie_type")));

        }
        cursor.close();

        return npo;

    }

    /**
     * Removes from the caller's own list every entry whose name and type already exist in the
     * table, then inserts what remains, so the list is changed in place. Entries duplicated within
     * the input are not compared with each other, so each of them is inserted. synchronized locks
     * only this instance, not other PackageDao objects sharing the database.
     */
    public synchronized void insertMissing(List<PackageObject> list) {
        List<PackageObject> allObjs = getAll();

        // Drop the packages that already exist with the same name and type
        for (int i = list.size() - 1; i >= 0; i--) {
            for (int j = 0; j < allObjs.size(); j++) {

                if (allObjs.get(j).getName().equals(list.get(i).getName()) && allObjs.get(j).getType().equals(list.get(i).getType())) {
                    list.remove(i);
                    break;
                }
            }

        }

        // When the handle is null or closed, nothing is inserted, but the list has still been
        // filtered.
        if (database != null && database.isOpen()) {
            for (int i = 0; i < list.size(); i++) {
                insert(list.get(i));
            }
        }


    }


    /**
     * Returns false for id 1 or when no row matched. Only the package row is removed; this method
     * leaves any imagevideo rows that reference it untouched.
     */
    public boolean delete(int id) {
        // The package with id 1 cannot be deleted
        if (id == 1) {
            return false;

        }
        int rows = database.delete("package", " _id = " + id, null);

        if (rows != 0)
            return true;
        else
            return false;

    }


}
