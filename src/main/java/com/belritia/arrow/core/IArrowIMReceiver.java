/*
 * A binder interface carrying a single cross-process call, onReceive(clientId, data), which
 * returns a boolean. The caller side uses Proxy, which writes the arguments into a Parcel and
 * transacts. The receiving side extends Stub, whose onTransact reads the arguments back and
 * invokes the implementation. asInterface picks between the two, so the same calling code works
 * both within and across processes.
 */
package com.belritia.arrow.core;

import android.os.IBinder;

public interface IArrowIMReceiver extends android.os.IInterface
{
	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends android.os.Binder implements IArrowIMReceiver
	{
		private static final java.lang.String DESCRIPTOR = "com.belritia.arrow.core.IArrowIMReceiver";
		/** Construct the stub at attach it to the interface. */
		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}
		/**
		 * Cast an IBinder object into an com.belritia.arrow.core.IArrowIMReceiver interface,
		 * generating a proxy if needed.
		 */
		public static IArrowIMReceiver asInterface(android.os.IBinder obj)
		{
			if ((obj==null)) {
				return null;
			}
			// In the same process the binder is the Stub itself, so it is returned directly and no
			// parceling occurs. Otherwise a Proxy wraps it.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin!=null)&&(iin instanceof IArrowIMReceiver))) {
				return ((IArrowIMReceiver)iin);
			}
			return new IArrowIMReceiver.Stub.Proxy(obj);
		}
		@Override public android.os.IBinder asBinder()
		{
			return this;
		}
		@Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
		{
			switch (code)
			{
				case INTERFACE_TRANSACTION:
				{
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_onReceive:
				{
					// After the interface token is checked, arguments are read in exactly the
					// order Proxy writes them. Changing one side without the other corrupts the
					// call.
					data.enforceInterface(DESCRIPTOR);
					int _arg0;
					_arg0 = data.readInt();
					String _arg1;
					_arg1 = data.readString();
					boolean _result = this.onReceive(_arg0, _arg1);
					reply.writeNoException();
					// The boolean result travels as an int, 1 for true and 0 for false, written
					// after the no-exception marker.
					reply.writeInt(((_result)?(1):(0)));
					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}
		private static class Proxy implements IArrowIMReceiver
		{
			private android.os.IBinder mRemote;
			Proxy(android.os.IBinder remote)
			{
				mRemote = remote;
			}
			@Override public android.os.IBinder asBinder()
			{
				return mRemote;
			}
			public java.lang.String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}
			@Override public boolean onReceive(int clientId, String data) throws android.os.RemoteException
			{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(clientId);
					_data.writeString(data);
					mRemote.transact(Stub.TRANSACTION_onReceive, _data, _reply, 0);
					_reply.readException();
					// readException rethrows a remote failure before the result int is read. Any
					// nonzero value counts as true.
					_result = (0!=_reply.readInt());
				}
				finally {
					// Both parcels come from a shared pool and are recycled even when the
					// transaction throws.
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
		static final int TRANSACTION_onReceive = (IBinder.FIRST_CALL_TRANSACTION + 0);
	}
	public boolean onReceive(int clientId, String data) throws android.os.RemoteException;
}
