package dev.talbera.meldalin.util;

import android.content.Context;
import android.widget.Toast;

import java.net.HttpURLConnection;

/**
 * Reads the reply of a connection built elsewhere and shows a short toast when the status is not
 * 200.
 */
public final class StartScreensaverCoroutine extends k4.i_2 implements s4.p_2 {
    public final HttpURLConnection $connection;
    public final Context $context;

    public StartScreensaverCoroutine(HttpURLConnection httpURLConnection, Context context, i4.c_2 $completion) {
        super(2, $completion);
        this.$connection = httpURLConnection;
        this.$context = context;
    }

    @Override
    public final Object h(Object obj, Object $completion) {
        D4.w_2 $this$launch = (D4.w_2) obj;
        StartScreensaverCoroutine coroutine = (StartScreensaverCoroutine) m((i4.c_2) $completion, $this$launch);
        e4.n_2 unit = e4.n_2.a;
        coroutine.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 $completion, Object obj) {
        return new StartScreensaverCoroutine(this.$connection, this.$context, $completion);
    }

    @Override
    public final Object o(Object obj) {
        try {
            android.support.v4.media.session.a_2.Q(obj);
            // getResponseCode sends the request if it has not gone out yet and can throw
            // IOException, which is rethrown unchanged below.
            if (this.$connection.getResponseCode() != 200) {
                Toast.makeText(this.$context, "Failed to start screensaver", Toast.LENGTH_SHORT).show();
            }
            // Only status 200 counts as success. A 204 or a redirect also shows the failure toast.
            return e4.n_2.a;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it, as the Kotlin caller expects
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
