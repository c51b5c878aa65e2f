/*
 * Abstract binder base for the service interface, holding a zero constant.
 */
package app.shizuku.binder;

import android.os.Binder;

public abstract class ShizukuServiceStub extends Binder implements IShizukuService {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
