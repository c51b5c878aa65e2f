package app.shizuku.binder;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/**
 * The binder interface of a process started through Shizuku ("moe.shizuku.server.IRemoteProcess",
 * transactions 1 to 5): its output, input and error streams, waitFor and exitValue.
 */
public interface IRemoteProcess extends IInterface {
    /** Transaction 1: the process's output stream. */
    ParcelFileDescriptor G1() throws RemoteException;

    /** Transaction 2: the process's input stream. */
    ParcelFileDescriptor w() throws RemoteException;

    /** Transaction 3: the process's error stream. */
    ParcelFileDescriptor t() throws RemoteException;

    /** Transaction 4: waits for the process and gives its exit code. */
    int H1() throws RemoteException;

    /** Transaction 5: the exit value. */
    int j() throws RemoteException;
}
