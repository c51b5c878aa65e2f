/*
 * Resolves once, at class load, a reflective handle to ServiceManager.getService(String), beside a
 * shared cache map.
 */
package app.service.hooks;

import android.os.ServiceManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;

public abstract class SystemServiceHelper {
    public static final HashMap cache = new HashMap<>();
    public static final Method getServiceMethod;

    static {
        new HashMap<>();
        // stays null when the hidden getService method can't be resolved
        Method method = null;
        try {
            // getMethod sees only public methods; a failure is logged as a warning rather than
            // thrown, so class loading still succeeds.
            method = ServiceManager.class.getMethod("getService", String.class);
        } catch (NoSuchMethodException e) {
            Log.w("SystemServiceHelper", Log.getStackTraceString(e));
        }
        getServiceMethod = method;
    }
}
