/*
 * Client side of a binder interface for a remote process. Each method writes the interface
 * descriptor into a pooled request parcel, sends a numbered transaction through the wrapped
 * binder, and decodes the reply. Transactions 1 to 3 return a file descriptor or null, and
 * transactions 4 and 5 return an int. The only state is the binder field, which must be assigned
 * before any call. Every method recycles both parcels in a finally block, so they go back to the
 * pool even when a call throws.
 */
package app.shizuku.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public final class RemoteProcessProxy implements IRemoteProcess {
    /**
     * Remote object that all transactions go to; the service proxy's j method sets it right after
     * construction.
     */
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    /**
     * Sends transaction 1 with no arguments. readException rethrows any error the remote side
     * recorded. After that, a nonzero int in the reply means a ParcelFileDescriptor follows, and
     * zero means the result is null.
     */
    public final ParcelFileDescriptor G1() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("moe.shizuku.server.IRemoteProcess");
            if (!binder.transact(1, _data, _reply, 0)) {
                int defaultValue = RemoteProcessStub.DEFAULT_VALUE;
            }
            _reply.readException();
            ParcelFileDescriptor _result;
            if (_reply.readInt() != 0) {
                _result = ParcelFileDescriptor.CREATOR.createFromParcel(_reply);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Same protocol as G1, with transaction code 2.
     */
    public final ParcelFileDescriptor w() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("moe.shizuku.server.IRemoteProcess");
            if (!binder.transact(2, _data, _reply, 0)) {
                int defaultValue = RemoteProcessStub.DEFAULT_VALUE;
            }
            _reply.readException();
            ParcelFileDescriptor _result;
            if (_reply.readInt() != 0) {
                _result = ParcelFileDescriptor.CREATOR.createFromParcel(_reply);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Same protocol as G1, with transaction code 3.
     */
    public final ParcelFileDescriptor t() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("moe.shizuku.server.IRemoteProcess");
            if (!binder.transact(3, _data, _reply, 0)) {
                int defaultValue = RemoteProcessStub.DEFAULT_VALUE;
            }
            _reply.readException();
            ParcelFileDescriptor _result;
            if (_reply.readInt() != 0) {
                _result = ParcelFileDescriptor.CREATOR.createFromParcel(_reply);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Sends transaction 4 and returns the int that follows the exception header in the reply.
     */
    public final int H1() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("moe.shizuku.server.IRemoteProcess");
            if (!binder.transact(4, _data, _reply, 0)) {
                int defaultValue = RemoteProcessStub.DEFAULT_VALUE;
            }
            _reply.readException();
            int _result = _reply.readInt();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Same protocol as H1, with transaction code 5.
     */
    public final int j() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("moe.shizuku.server.IRemoteProcess");
            if (!binder.transact(5, _data, _reply, 0)) {
                int defaultValue = RemoteProcessStub.DEFAULT_VALUE;
            }
            _reply.readException();
            int _result = _reply.readInt();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
