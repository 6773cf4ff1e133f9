/*
 * Rebuilds the app database while keeping its contents. The user, the StringDao strings, the
 * image/video records, the packages and the encrypted rows are read into memory, the database is
 * set up again through DatabaseManager and DatabaseHelper, and the saved data is written back.
 * Packages go through insertMissing, and encrypted rows are merged after dropping pairs the new
 * database already holds; the others use their DAO's save methods. Last, the package-named folder
 * under the app's external files directory is passed to DeviceUtils.deleteFile, and any exception
 * along the way stops the remaining steps and is only printed.
 */
package app.device;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cy.privatespace.PrivateSpaceApplication;
import com.cy.privatespace.entity.EncryptedBean;
import com.cy.privatespace.entity.ImageVideoDbBean;
import com.cy.privatespace.entity.PackageObject;
import com.cy.privatespace.entity.UserInfoObject;

import app.db.ImageDao;
import app.db.PackageDao;
import app.db.StringDao;
import app.db.UserDao;

import app.db.DatabaseHelper;
import app.db.DatabaseManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库迁移工具
 */
public class DbMigrator {

    /**
     * 读取当前库数据，重新初始化数据库后写回新库
     */
    public static void migrateDatabase(Context context) {
        // Everything is read before reinitialising, because the writes below go through the handle
        // obtained after DatabaseHelper.init.
        try {
            // 读取旧库全量数据
            SQLiteDatabase oldDb = DatabaseHelper.getInstance().getDatabase();
            UserInfoObject userInfo = null;
            List<String> recoveryKeyList = null;
            List<ImageVideoDbBean> imageList = null;
            List<PackageObject> packageList = null;
            List<EncryptedBean> encryptedList = null;

            // With no old handle, every list stays null and nothing is written back, but the
            // database is still set up again and the folder is still deleted.
            if (oldDb != null) {
                UserDao userDao = new UserDao(oldDb);
                userInfo = userDao.getUser();

                StringDao recoveryKeyDao = new StringDao(oldDb);
                recoveryKeyList = recoveryKeyDao.getAll();

                ImageDao imageDao = new ImageDao(oldDb);
                imageList = imageDao.getAll();

                PackageDao packageDao = new PackageDao(oldDb);
                packageList = packageDao.getAll();

                encryptedList = readEncryptedList(oldDb);
            }

            // 重新初始化数据库
            DatabaseManager.prepare(context);
            DatabaseManager databaseManager = DatabaseManager.create(PrivateSpaceApplication.appContext);
            DatabaseHelper.init(databaseManager);

            // 应用迁移的数据到新库
            SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
            // Each list is written only if it was read, so a null from a DAO read skips that table
            // instead of failing.
            if (db != null) {
                UserDao userDao = new UserDao(db);
                if (userInfo != null) {
                    userDao.saveUser(userInfo);
                }

                StringDao recoveryKeyDao = new StringDao(db);
                if (recoveryKeyList != null) {
                    recoveryKeyDao.saveAll(recoveryKeyList);
                }

                ImageDao imageDao = new ImageDao(db);
                if (imageList != null) {
                    imageDao.saveAll(imageList);
                }

                PackageDao packageDao = new PackageDao(db);
                if (packageList != null) {
                    packageDao.insertMissing(packageList);
                }

                if (encryptedList != null) {
                    mergeEncrypted(db, encryptedList);
                }
            }

            // 清理外部文件目录下的包名目录
            DeviceUtils.deleteFile(context.getExternalFilesDir("") + File.separator + PrivateSpaceApplication.appContext.getPackageName() + File.separator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从数据库游标中读取所有 {@link EncryptedBean} 记录
     */
    private static List<EncryptedBean> readEncryptedList(SQLiteDatabase db) {
        // Maps each row's problem and result columns into a bean; an empty table gives an empty
        // list, and the cursor is closed before returning.
        List<EncryptedBean> list = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM encrypted", null);
        if (cursor.moveToFirst()) {
            do {
                EncryptedBean bean = new EncryptedBean();
                bean.setProblem(cursor.getString(cursor.getColumnIndex("problem")));
                bean.setResult(cursor.getString(cursor.getColumnIndex("result")));
                list.add(bean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * 将旧库 encrypted 数据合并到新库
     * 过滤掉与新库中已有记录重复的条目
     */
    private static void mergeEncrypted(SQLiteDatabase db, List<EncryptedBean> encryptedList) {
        // 去重：过滤掉与新库已有记录重复的条目
        List<EncryptedBean> existing = readEncryptedList(db);
        // Walking backward lets remove(i) run without shifting entries not yet checked. A row is
        // dropped only if both its problem and its result equal an existing row, so two identical
        // old rows with no match are both inserted. This also changes the list the caller passed
        // in.
        for (int i = encryptedList.size() - 1; i >= 0; i--) {
            for (int j = 0; j < existing.size(); j++) {
                if (existing.get(j).getProblem().equals(encryptedList.get(i).getProblem())
                        && existing.get(j).getResult().equals(encryptedList.get(i).getResult())) {
                    encryptedList.remove(i);
                    break;
                }
            }
        }

        // Values go in as bound arguments, so quotes in problem or result need no escaping.
        for (int i = 0; i < encryptedList.size(); i++) {
            db.execSQL("insert into encrypted(problem,result) values(?,?);", new Object[]{encryptedList.get(i).getProblem(), encryptedList.get(i).getResult()});
        }
    }
}
