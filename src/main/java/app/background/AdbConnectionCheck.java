/*
 * Checks whether the shell on a local port answers, as a suspend lambda: invoke binds the
 * coroutine scope into a fresh copy made by create, then runs invokeSuspend once. That method
 * first accepts a running AdbLibService already connected on the same port. Otherwise it takes
 * AdbLibService.connectionLock without waiting, opens an AdbClient to localhost, runs an echo
 * through a shell stream and compares the first output line. The failed path, the Throwable path
 * and the normal return each close the client and release the lock.
 */
package app.background;

import android.content.Context;

import app.adb.ShellStream;
import app.continuation.ResumeCallback;
import app.core.VoidValue;
import app.coroutines.TaskScope;
import app.debug.TaggedHolder;
import app.functions.SuspendFunction2;
import app.lang.Checks;
import app.logging.AppLogger;
import app.suspend.SuspendLambdaBase;
import app.sync.AccessLock;
import app.text.CharsetHolder;
import app.text.StringUtils;

import dev.talbera.meldalin.services.AdbLibService;

import java.io.BufferedReader;
import java.io.InputStreamReader;

// Probes the shell on the given port: 1 when it answers, 0 when it does not, 2 while another check holds the lock.
public final class AdbConnectionCheck extends SuspendLambdaBase implements SuspendFunction2 {
    public Object scope;
    /**
     * Used as the port: compared with the service's adbPort setting and passed to connect.
     */
    public final int deviceId;
    public final Context context;

    public AdbConnectionCheck(int deviceId, Context context, ResumeCallback completion) {
        super(2, completion);
        this.deviceId = deviceId;
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call runs on a new instance built by create, so a run never changes this object's
        // fields; VoidValue.INSTANCE is the starting result.
        return ((AdbConnectionCheck) create((ResumeCallback) completion, scope)).invokeSuspend(VoidValue.INSTANCE);
    }

    @Override
    public final ResumeCallback create(ResumeCallback completion, Object scope) {
        AdbConnectionCheck check = new AdbConnectionCheck(deviceId, context, completion);
        check.scope = scope;
        return check;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            android.support.v4.media.session.a_2.Q(result);
            TaskScope coroutineScope = (TaskScope) this.scope;
            AdbLibService service = AdbLibService.instance;
            // When the live service is already connected on the same port, the answer is 1 without
            // taking the lock or opening a second client.
            if (service != null && deviceId == service.getSettings().adbPort && service.isConnected()) {
                return new Integer(1);
            }
            AccessLock lock = AdbLibService.connectionLock;
            // tryAcquire does not wait, so a concurrent check returns 2 at once instead of
            // blocking.
            if (!lock.tryAcquire()) {
                return new Integer(2);
            }
            AdbClient client = new AdbClient(context.getApplicationContext());
            Integer answer;
            boolean failed = false;
            try {
                try {
                    client.connect(deviceId, "localhost");
                    ShellStream stream = client.open("shell:echo yes");
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(stream.inputStream(), CharsetHolder.UTF_8), 8192);
                        try {
                            String line = reader.readLine();
                            // Only a first line reading "yes" after StringUtils.trim gives 1. For
                            // example "yes" gives 1 and "no" gives 0. A stream that ends before
                            // any line makes readLine return null, which is compared as it is and
                            // gives 0.
                            int matched = Checks.areEqual(line != null ? StringUtils.trim(line).toString() : null, "yes") ? 1 : 0;
                            answer = new Integer(matched);
                        } catch (Throwable e) {
                            com.bumptech.glide.c_2.j(reader, e);
                            throw e;
                        }
                        reader.close();
                    } catch (Throwable e) {
                        com.bumptech.glide.c_2.j(stream, e);
                        throw e;
                    }
                    stream.close();
                } catch (Exception e) {
                    AppLogger.INSTANCE.tag("AdbLibService");
                    TaggedHolder.onFailed();
                    answer = new Integer(0);
                    failed = true;
                }
            } catch (Throwable e) {
                try {
                    client.close();
                } catch (Throwable closeError) {
                    android.support.v4.media.session.a_2.p(closeError);
                }
                AdbLibService.connectionLock.release(null);
                throw e;
            }
            if (failed) {
                try {
                    client.close();
                } catch (Throwable closeError) {
                    android.support.v4.media.session.a_2.p(closeError);
                }
                AdbLibService.connectionLock.release(null);
                return answer;
            }
            client.close();
            lock.release(null);
            return answer;
        } catch (Throwable thrown) {
            // Passes any Throwable on unchanged, checked or not.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased at run time, so the original Throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw, and no value is ever
        // returned.
        throw (T) thrown;
    }
}
