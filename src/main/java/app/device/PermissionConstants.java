package app.device;

import android.Manifest;

public class PermissionConstants {

	/** DeviceUtils.hasPermissions recognises this array by identity. */
	public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
