/*
 * Client side of the service binder. j starts a remote process and t sends a request with no
 * result. Each writes the interface descriptor, its arguments and a transaction code into pooled
 * parcels, then recycles them in finally. The binder field must be set before use.
 */
package app.shizuku.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class ShizukuServiceProxy implements IShizukuService {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    /**
     * Writes cmd, env and dir in that order for transaction 8. The reply holds a strong binder,
     * which becomes one of three results: null, the in-process object when queryLocalInterface
     * finds one, or a new RemoteProcessProxy wrapping it.
     */
    public final IRemoteProcess j(String[] cmd, String[] env, String dir) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        IRemoteProcess _result;
        try {
            _data.writeInterfaceToken("moe.shizuku.server.IShizukuService");
            _data.writeStringArray(cmd);
            _data.writeStringArray(env);
            _data.writeString(dir);
            if (!binder.transact(8, _data, _reply, 0)) {
                int defaultValue = ShizukuServiceStub.DEFAULT_VALUE;
            }
            _reply.readException();
            IBinder processBinder = _reply.readStrongBinder();
            int processDefault = RemoteProcessStub.DEFAULT_VALUE;
            if (processBinder == null) {
                _result = null;
            } else {
                // A local match means the object lives in this process, so calls go to it directly
                // instead of through transact.
                IInterface localInterface = processBinder.queryLocalInterface("moe.shizuku.server.IRemoteProcess");
                if (localInterface != null && localInterface instanceof IRemoteProcess) {
                    _result = (IRemoteProcess) localInterface;
                } else {
                    RemoteProcessProxy proxy = new RemoteProcessProxy();
                    proxy.binder = processBinder;
                    _result = proxy;
                }
            }
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Sends transaction 15 with the int 1001 and returns nothing. Any Throwable, including
     * RemoteException, leaves through sneakyThrow, so the method declares no checked exception.
     */
    public final void t() {
        try {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken("moe.shizuku.server.IShizukuService");
                _data.writeInt(1001);
                if (!binder.transact(15, _data, _reply, 0)) {
                    int defaultValue = ShizukuServiceStub.DEFAULT_VALUE;
                }
                _reply.readException();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws by itself, so this throw never runs; it only tells the compiler
            // that the method ends here.
            throw sneakyThrow(thrown);
        }
    }

    /** Tells the Shizuku server to exit (transaction 15). */
    public final void exit() {
        t();
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
