/*
 * Binds to AppLockService and forwards lock-list changes and pause requests through the
 * IAppLockManager interface. remoteService is set only when onServiceConnected runs, which happens
 * after bind returns, so notify calls made before the connection arrives do nothing instead of
 * failing.
 */
package com.cy.privatespace.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import aidl.IAppLockManager;

public class AppLockClient {
	public IAppLockManager remoteService;
	private AppLockConnection connection;
	private boolean bound = false;

	private Context context;

	public AppLockClient(Context context) {
		this.context = context;
	}

	public void bind() {
		connection = new AppLockConnection();
		Intent intent = new Intent(context, AppLockService.class);
		// bound records whether bindService accepted the request, and unbind checks it so
		// unbindService is called only for a binding that was made.
		bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	public void notifyAppsChanged(boolean add, String packageName) throws RemoteException {
		if (remoteService != null) {
			remoteService.updateLockedApps(add, packageName);
		}
	}
	public void notifyPauseProtection(String packageName) throws RemoteException {
		if (remoteService != null) {
			remoteService.pauseProtection(packageName);
		}
	}

	public void unbind() {
		if (this.connection != null && bound) {
			context.unbindService(connection);
			this.connection = null;
			bound = false;
		}
	}

	private class AppLockConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			remoteService = IAppLockManager.Stub.asInterface(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	}
}
