/*
 * Tries to connect by the ADB backend named in the service config and broadcasts whether that
 * worked. invoke builds a fresh instance through create and runs invokeSuspend on it at once. The
 * check and the broadcast therefore finish before invoke returns, and invoke always returns Unit.
 */
package app.background;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import util.arrays.Checks;
import android.content.Intent;
import android.support.v4.media.session.a_2;

import app.util2.AppUtils;
import dev.talbera.meldalin.services.AdbLibService;

public final class AdbConnectionResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AdbLibService service;

    public AdbConnectionResultCoroutine(AdbLibService service, Continuation completion) {
        super(2, completion);
        this.service = service;
    }

    @Override
    public Object invokeSuspend(Object result) {
        a_2.Q(result);
        String method = service.getConfig().adbBackend;
        boolean connected;
        // Any backend value other than "shizuku" or "root" falls back to a plain ADB connection.
        // For "shizuku" only readiness is checked, and no connect call is made.
        if (Checks.areEqual(method, "shizuku")) connected = AppUtils.isShizukuReady();
        else if (Checks.areEqual(method, "root")) connected = service.connectRoot();
        else connected = service.connectAdb();
        Intent intent = new Intent("dev.example.meldalin.ADB_CONNECTION_RESULT");
        intent.setPackage("dev.talbera.meldalin");
        // Only that package receives the broadcast, and the outcome travels as a boolean under the
        // "result" extra.
        intent.putExtra("result", connected);
        intent.setPackage("dev.talbera.meldalin");
        service.sendBroadcast(intent);
        return Unit.INSTANCE;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new AdbConnectionResultCoroutine(service, completion);
    }

    @Override
    public Object invoke(Object scopeValue, Object completion) {
        CoroutineScope s = (CoroutineScope) scopeValue;
        AdbConnectionResultCoroutine coroutine = (AdbConnectionResultCoroutine) create(s, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
