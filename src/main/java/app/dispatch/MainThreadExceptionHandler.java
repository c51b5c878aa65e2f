/*
 * Acts as a CoroutineExceptionHandler that passes each exception to an uncaught-exception
 * pre-handler obtained from Thread; at every other API level it does nothing. handleException
 * wraps handleUncaught and drops the IllegalAccessException and InvocationTargetException that
 * reflection may throw. The Method is resolved on first use and stored in _preHandler, so later
 * calls skip reflection.
 */
package app.dispatch;

import android.os.Build;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlinx.coroutines.CoroutineExceptionHandler;

import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;


public final class MainThreadExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    // Holds this instance until the reflective lookup ran, then the found method or null.
    private volatile Object _preHandler = this;

    public MainThreadExceptionHandler() {
        // Registers under CoroutineExceptionHandler.Key, so a coroutine context that holds this
        // element uses it as its exception handler.
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public final void handleException(kotlin.coroutines.CoroutineContext context, Throwable exception) {
        try {
            handleUncaught(exception);
        } catch (IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    public final void handleUncaught(Throwable th) throws IllegalAccessException, InvocationTargetException {
        int min_sdk = Build.VERSION.SDK_INT;
        // Forwards to the platform pre-handler, looked up reflectively and cached, on API 26 and 27.
        if (26 <= min_sdk && min_sdk < 28) {
            Object preHandler = this._preHandler;
            Method method;
            // Any value other than this means the lookup already ran, even if it stored null.
            if (preHandler != this) {
                method = (Method) preHandler;
            } else {
                try {
                    Method method2 = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // The method is invoked below with a null receiver, so one that is not public
                    // and static is treated as absent.
                    if (!Modifier.isPublic(method2.getModifiers()) || !Modifier.isStatic(method2.getModifiers())) {
                        method2 = null;
                    }
                    method = method2;
                } catch (Throwable unused) {
                    method = null;
                }
                // A failed lookup is cached as null as well, so it is not retried.
                this._preHandler = method;
            }
            Object invoke = method != null ? method.invoke(null, new Object[0]) : null;
            UncaughtExceptionHandler uncaughtExceptionHandler = invoke instanceof UncaughtExceptionHandler ? (UncaughtExceptionHandler) invoke : null;
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
            }
        }
    }
}
