/*
 * Binder interface to the lock service. A caller turns an IBinder into an IAppLockManager with
 * Stub.asInterface. In the service's own process it gets the Stub object itself; in any other
 * process it gets a Proxy. The Proxy writes the interface token and then the arguments into a
 * Parcel and sends them under one of three transaction codes. Stub.onTransact checks the token,
 * reads the arguments in the same order, calls the implementation and writes a no-exception reply.
 */
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The lock service's interface, written out as the aidl tool would generate it: change the locked
 * list, pause and resume the lock of one package.
 */
public interface IAppLockManager extends IInterface {

	void updateLockedApps(boolean add, String packageName) throws RemoteException;

	void pauseProtection(String packageName) throws RemoteException;

	void resumeProtection(String packageName) throws RemoteException;

	abstract class Stub extends Binder implements IAppLockManager {
		private static final String DESCRIPTOR = "aidl.IAppLockManager";
		/**
		 * Proxy and onTransact must agree on these codes. They start at FIRST_CALL_TRANSACTION,
		 * which keeps them clear of Binder system codes such as INTERFACE_TRANSACTION.
		 */
		static final int TRANSACTION_updateLockedApps = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_pauseProtection = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_resumeProtection = IBinder.FIRST_CALL_TRANSACTION + 2;

		public Stub() {
			// Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
			// returns it and no Proxy is needed.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IAppLockManager asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IAppLockManager) {
				return (IAppLockManager) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_updateLockedApps:
				data.enforceInterface(DESCRIPTOR);
				// The boolean travels as an int, where nonzero means add. It is read before the
				// name because Proxy writes it first.
				updateLockedApps(data.readInt() != 0, data.readString());
				reply.writeNoException();
				return true;
			case TRANSACTION_pauseProtection:
				data.enforceInterface(DESCRIPTOR);
				pauseProtection(data.readString());
				reply.writeNoException();
				return true;
			case TRANSACTION_resumeProtection:
				data.enforceInterface(DESCRIPTOR);
				resumeProtection(data.readString());
				reply.writeNoException();
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements IAppLockManager {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			/**
			 * add is null for pause and resume, so their parcels carry only the name. Flags 0
			 * makes transact block until the reply arrives, and readException rethrows any
			 * exception the service wrote.
			 */
			private void call(int code, Boolean add, String packageName) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (add != null) {
						data.writeInt(add ? 1 : 0);
					}
					data.writeString(packageName);
					remote.transact(code, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void updateLockedApps(boolean add, String packageName) throws RemoteException {
				call(TRANSACTION_updateLockedApps, add, packageName);
			}

			@Override
			public void pauseProtection(String packageName) throws RemoteException {
				call(TRANSACTION_pauseProtection, null, packageName);
			}

			@Override
			public void resumeProtection(String packageName) throws RemoteException {
				call(TRANSACTION_resumeProtection, null, packageName);
			}
		}
	}
}
