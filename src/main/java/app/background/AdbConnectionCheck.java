package app.background;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import util.arrays.Checks;
import android.content.Context;

import app.adb.ShellStream;
import kotlinx.coroutines.CoroutineScope;
import app.debug.TaggedHolder;
import app.logging.AppLogger;
import kotlinx.coroutines.sync.Mutex;
import app.text.CharsetHolder;
import app.text.StringUtils;

import dev.talbera.meldalin.services.AdbLibService;

import java.io.BufferedReader;
import java.io.InputStreamReader;

// Probes the shell on the given port: 1 when it answers, 0 when it does not, 2 while another check holds the lock.
public final class AdbConnectionCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final int deviceId;
    public final Context context;

    public AdbConnectionCheck(int deviceId, Context context, Continuation completion) {
        super(2, completion);
        this.deviceId = deviceId;
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AdbConnectionCheck) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        AdbConnectionCheck check = new AdbConnectionCheck(deviceId, context, completion);
        check.scope = scope;
        return check;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            android.support.v4.media.session.a_2.Q(result);
            CoroutineScope coroutineScope = (CoroutineScope) this.scope;
            AdbLibService service = AdbLibService.instance;
            // A live connection on the same port answers 1 at once, without taking the lock or
            // opening a shell.
            if (service != null && deviceId == service.getSettings().adbCustomPort && service.isConnected()) {
                return new Integer(1);
            }
            Mutex lock = AdbLibService.connectionLock;
            if (!lock.tryLock(null)) {
                return new Integer(2);
            }
            ShellSession client = new ShellSession(context.getApplicationContext());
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
                            // Only a first line equal to "yes" after trimming counts as success. A
                            // null or different line gives 0.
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
                AdbLibService.connectionLock.unlock(null);
                throw e;
            }
            if (failed) {
                try {
                    client.close();
                } catch (Throwable closeError) {
                    android.support.v4.media.session.a_2.p(closeError);
                }
                AdbLibService.connectionLock.unlock(null);
                return answer;
            }
            // On success the client is closed before the lock is released.
            client.close();
            lock.unlock(null);
            return answer;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
