package com.cy.privatespace.receiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device-admin component (policies in res/xml/applock_device_admin.xml). While it is active the
 * app cannot be uninstalled, and the guard service puts the PIN screen over the screens that would
 * deactivate it.
 */
public class AdminReceiver extends DeviceAdminReceiver {
}
