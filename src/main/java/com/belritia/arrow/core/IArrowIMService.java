/*
 * Defines a Binder IPC contract of six calls for an IM service that may run in another process.
 * Stub receives transactions and dispatches each code to the local implementation. Proxy, used by
 * clients across processes, writes the arguments into a Parcel and sends them through the remote
 * IBinder. Both sides must write and read the same arguments in the same order, because only the
 * transaction code and the raw Parcel cross over. asInterface decides between the two: it returns
 * the local object when the binder lives in the caller's process, and otherwise a Proxy.
 */
package com.belritia.arrow.core;

import android.os.IBinder;

public interface IArrowIMService extends android.os.IInterface
{
	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends android.os.Binder implements IArrowIMService
	{
		/**
		 * Proxy writes this string as the interface token, and each dispatch case checks it with
		 * enforceInterface; if it changed on one side only, every call would be rejected.
		 */
		private static final java.lang.String DESCRIPTOR = "com.belritia.arrow.core.IArrowIMService";
		/** Construct the stub at attach it to the interface. */
		public Stub()
		{
			// Registering the descriptor here is what lets queryLocalInterface hand this very
			// object back inside the same process, so in-process callers skip Parcel marshalling.
			this.attachInterface(this, DESCRIPTOR);
		}
		/**
		 * Cast an IBinder object into an com.belritia.arrow.core.IArrowIMService interface,
		 * generating a proxy if needed.
		 */
		public static IArrowIMService asInterface(android.os.IBinder obj)
		{
			// A null binder, for example before the service is bound, yields null rather than a
			// Proxy wrapping null.
			if ((obj==null)) {
				return null;
			}
			// queryLocalInterface returns the object attached in the constructor only when the
			// binder is in this process; for a remote binder it gives null and a Proxy is built
			// below.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin!=null)&&(iin instanceof IArrowIMService))) {
				return ((IArrowIMService)iin);
			}
			return new IArrowIMService.Stub.Proxy(obj);
		}
		@Override public android.os.IBinder asBinder()
		{
			return this;
		}
		/**
		 * Each case checks the token, reads the arguments in exactly the order the matching Proxy
		 * method wrote them, calls the implementation, then writes "no exception" followed by any
		 * result.
		 */
		@Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
		{
			switch (code)
			{
				case INTERFACE_TRANSACTION:
				{
					// This query is answered without a token check, since it is how a caller
					// learns the descriptor.
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_sendMessage:
				{
					// enforceInterface throws when the token in the Parcel is not this descriptor,
					// so the implementation is never called with data meant for another interface.
					data.enforceInterface(DESCRIPTOR);
					int _arg0;
					_arg0 = data.readInt();
					String _arg1;
					_arg1 = data.readString();
					boolean _result = this.sendMessage(_arg0, _arg1);
					reply.writeNoException();
					// Booleans cross as ints: true is written as 1 and false as 0, and Proxy turns
					// any non-zero value back into true.
					reply.writeInt(((_result)?(1):(0)));
					return true;
				}
				case TRANSACTION_registerNotify:
				{
					data.enforceInterface(DESCRIPTOR);
					int _arg0;
					_arg0 = data.readInt();
					int _arg1;
					_arg1 = data.readInt();
					int _arg2;
					_arg2 = data.readInt();
					String _arg3;
					_arg3 = data.readString();
					this.registerNotify(_arg0, _arg1, _arg2, _arg3);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_login:
				{
					data.enforceInterface(DESCRIPTOR);
					String _arg0;
					_arg0 = data.readString();
					int _arg1;
					_arg1 = data.readInt();
					int _arg2;
					_arg2 = data.readInt();
					int _arg3;
					_arg3 = data.readInt();
					String _arg4;
					_arg4 = data.readString();
					boolean _arg5;
					// Same boolean encoding as the reply above: any non-zero int read here becomes
					// true.
					_arg5 = (0!=data.readInt());
					this.login(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_logout:
				{
					data.enforceInterface(DESCRIPTOR);
					int _arg0;
					_arg0 = data.readInt();
					int _arg1;
					_arg1 = data.readInt();
					boolean _arg2;
					_arg2 = (0!=data.readInt());
					this.logout(_arg0, _arg1, _arg2);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_connectionStatus:
				{
					data.enforceInterface(DESCRIPTOR);
					int _arg0;
					_arg0 = data.readInt();
					int _result = this.connectionStatus(_arg0);
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_setNotifyStatus:
				{
					data.enforceInterface(DESCRIPTOR);
					int _arg0;
					_arg0 = data.readInt();
					boolean _arg1;
					_arg1 = (0!=data.readInt());
					this.setNotifyStatus(_arg0, _arg1);
					reply.writeNoException();
					return true;
				}
			}
			// Codes not handled above go to Binder's own handling, which knows a few system codes
			// and returns false for the rest.
			return super.onTransact(code, data, reply, flags);
		}
		private static class Proxy implements IArrowIMService
		{
			private android.os.IBinder mRemote;
			Proxy(android.os.IBinder remote)
			{
				mRemote = remote;
			}
			@Override public android.os.IBinder asBinder()
			{
				// Unlike Stub, which returns itself, the proxy hands back the remote binder it
				// wraps.
				return mRemote;
			}
			public java.lang.String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}
			/**
			 * Every Proxy method follows these steps: obtain two pooled Parcels, write the token
			 * and arguments, transact, let readException rethrow a failure reported by the remote
			 * side, read any result, and recycle both Parcels in finally even if the call threw.
			 */
			@Override public boolean sendMessage(int appId, String msg) throws android.os.RemoteException
			{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(appId);
					_data.writeString(msg);
					// Flags 0 make this a blocking call that returns only after the remote
					// onTransact has written the reply.
					mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
					// readException must come before reading the result, because the reply starts
					// with the exception header that writeNoException or a remote exception put
					// there.
					_reply.readException();
					_result = (0!=_reply.readInt());
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			@Override public void registerNotify(int appId, int iconId, int appNameId, String className) throws android.os.RemoteException
			{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(appId);
					_data.writeInt(iconId);
					_data.writeInt(appNameId);
					_data.writeString(className);
					mRemote.transact(Stub.TRANSACTION_registerNotify, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override public void login(String ip, int port, int appId, int userId, String password, boolean isKillOtherUser) throws android.os.RemoteException
			{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(ip);
					_data.writeInt(port);
					_data.writeInt(appId);
					_data.writeInt(userId);
					_data.writeString(password);
					// Written as 1 or 0 to match the non-zero test on the receiving side.
					_data.writeInt(((isKillOtherUser)?(1):(0)));
					mRemote.transact(Stub.TRANSACTION_login, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override public void logout(int appId, int userId, boolean isNeedKeepDeviceNotify) throws android.os.RemoteException
			{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(appId);
					_data.writeInt(userId);
					_data.writeInt(((isNeedKeepDeviceNotify)?(1):(0)));
					mRemote.transact(Stub.TRANSACTION_logout, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override public int connectionStatus(int appId) throws android.os.RemoteException
			{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(appId);
					mRemote.transact(Stub.TRANSACTION_connectionStatus, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			@Override public void setNotifyStatus(int appId, boolean isNotify) throws android.os.RemoteException
			{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(appId);
					_data.writeInt(((isNotify)?(1):(0)));
					mRemote.transact(Stub.TRANSACTION_setNotifyStatus, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
		/**
		 * Codes count up from FIRST_CALL_TRANSACTION, so login is FIRST_CALL_TRANSACTION + 2; only
		 * this integer identifies the method, so inserting a method in the middle shifts later
		 * codes and breaks clients built with the old numbering.
		 */
		static final int TRANSACTION_sendMessage = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_registerNotify = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_login = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_logout = (IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_connectionStatus = (IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_setNotifyStatus = (IBinder.FIRST_CALL_TRANSACTION + 5);
	}
	/**
	 * Each call can throw RemoteException, for example when the process hosting the service has
	 * died.
	 */
	public boolean sendMessage(int appId, String msg) throws android.os.RemoteException;
	public void registerNotify(int appId, int iconId, int appNameId, String className) throws android.os.RemoteException;
	public void login(String ip, int port, int appId, int userId, String password, boolean isKillOtherUser) throws android.os.RemoteException;
	public void logout(int appId, int userId, boolean isNeedKeepDeviceNotify) throws android.os.RemoteException;
	public int connectionStatus(int appId) throws android.os.RemoteException;
	public void setNotifyStatus(int appId, boolean isNotify) throws android.os.RemoteException;
}
