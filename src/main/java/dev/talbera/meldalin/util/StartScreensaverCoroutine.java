/*
 * Checks the HTTP status of a prepared HttpURLConnection. When the status isn't 200, it shows a
 * short "Failed to start screensaver" toast in the given Context. Any throwable, including an
 * IOException from the request, is rethrown unchanged, and invoke returns Unit.
 */
package dev.talbera.meldalin.util;

import android.content.Context;
import android.widget.Toast;

import java.net.HttpURLConnection;

public final class StartScreensaverCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HttpURLConnection $connection;
    public final Context $context;

    public StartScreensaverCoroutine(HttpURLConnection httpURLConnection, Context context, kotlin.coroutines.Continuation $completion) {
        super(2, $completion);
        this.$connection = httpURLConnection;
        this.$context = context;
    }

    @Override
    public final Object invoke(Object obj, Object $completion) {
        kotlinx.coroutines.CoroutineScope $this$launch = (kotlinx.coroutines.CoroutineScope) obj;
        StartScreensaverCoroutine coroutine = (StartScreensaverCoroutine) create($this$launch, (kotlin.coroutines.Continuation) $completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation $completion) {
        return new StartScreensaverCoroutine(this.$connection, this.$context, $completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            android.support.v4.media.session.a_2.Q(obj);
            // getResponseCode sends the request if it hasn't been sent yet and blocks until the
            // status line is read. Any status other than 200, including other 2xx codes, counts as
            // failure.
            if (this.$connection.getResponseCode() != 200) {
                Toast.makeText(this.$context, "Failed to start screensaver", Toast.LENGTH_SHORT).show();
            }
            return kotlin.Unit.INSTANCE;
        } catch (Throwable th) {
            // The outer throw is never reached because sneakyThrow throws first; it only lets the
            // block end without a return.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it, as the Kotlin caller expects
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
