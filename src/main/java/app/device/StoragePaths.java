/*
 * Holds path constants that are built once, when the class initialises, from the external storage
 * root or the app's external files directory plus the package name of
 * PrivateSpaceApplication.appContext, and two screen-size fields. Because the initialisers read
 * appContext, loading this class before that field is set fails with an
 * ExceptionInInitializerError.
 */
package app.device;

import android.os.Build;
import android.os.Environment;

import com.cy.privatespace.PrivateSpaceApplication;

import java.io.File;

public class StoragePaths {

	public static int sdkVersion = Build.VERSION.SDK_INT;
	public static final String appDir = Environment.getExternalStorageDirectory() + File.separator
			+ PrivateSpaceApplication.appContext.getPackageName() + File.separator;

	/**
	 * appDir plus a fixed subfolder name.
	 */
	public static final String secureDir = Environment.getExternalStorageDirectory() + File.separator
			+ PrivateSpaceApplication.appContext.getPackageName() + File.separator + "sdfns12lllsd/";

	public static final String dbDir = Environment.getExternalStorageDirectory() + File.separator
			+ PrivateSpaceApplication.appContext.getPackageName() + File.separator + "Data" + File.separator
			+ ".Db" + File.separator;

	/**
	 * Unlike the other paths, this one lies inside the app-specific external files directory,
	 * under the package-named folder that DbMigrator deletes.
	 */
	public static final String externalDbDir = PrivateSpaceApplication.appContext.getExternalFilesDir("") + File.separator
			+ PrivateSpaceApplication.appContext.getPackageName() + File.separator + "Data" + File.separator
			+ ".Db" + File.separator;

	/**
	 * Same string as dbDir.
	 */
	public static final String dbDirAlt = Environment.getExternalStorageDirectory() + File.separator
			+ PrivateSpaceApplication.appContext.getPackageName() + File.separator + "Data" + File.separator
			+ ".Db" + File.separator;

	/**
	 * The image, video and music folders share the same Data parent and differ only in their last
	 * folder.
	 */
	public static final String imageDir = Environment.getExternalStorageDirectory() + File.separator
			+ PrivateSpaceApplication.appContext.getPackageName() + File.separator + "Data" + File.separator
			+ "FileEnc==" + File.separator + ".image" + File.separator;

	public static final String videoDir = Environment.getExternalStorageDirectory() + File.separator
			+ PrivateSpaceApplication.appContext.getPackageName() + File.separator + "Data" + File.separator
			+ "FileEnc==" + File.separator + ".video" + File.separator;

	public static final String musicDir = Environment.getExternalStorageDirectory() + File.separator
			+ PrivateSpaceApplication.appContext.getPackageName() + File.separator + "Data" + File.separator
			+ "FileEnc==" + File.separator + ".music" + File.separator;

	/**
	 * The shared camera folder, outside the package directory.
	 */
	public static final String cameraDir = Environment.getExternalStorageDirectory() + File.separator+ "DCIM"
			+ File.separator+ "Camera" + File.separator;

	/**
	 * Both start at 0, and nothing in this class assigns them.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;


}
