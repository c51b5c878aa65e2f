package app.shizuku.binder;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The binder interface of Shizuku's server ("moe.shizuku.server.IShizukuService"), as far as the
 * app uses it: starting a process (transaction 8) and telling the server to exit (transaction 15).
 */
public interface IShizukuService extends IInterface {
    IRemoteProcess j(String[] cmd, String[] env, String dir) throws RemoteException;

    void t();
}
