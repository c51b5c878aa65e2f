/*
 * Abstract binder base for the remote-process interface, holding a zero constant.
 */
package app.shizuku.binder;

import android.os.Binder;

public abstract class RemoteProcessStub extends Binder implements IRemoteProcess {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
