package app.background;

import android.content.Context;
import android.support.v4.media.session.a_2;

import continuation.Continuation2;
import core.Unit;
import coroutines.SuspendLambdaBase;
import dev.talbera.meldalin.services.AdbLibService;
import dev.talbera.meldalin.util.TvActionUtils;
import functions.SuspendFunction2;
import scope.CoroutineScope;

/**
 * Runs the macros for packageName using the application context.
 */
public final class ApplyContextCoroutine extends SuspendLambdaBase implements SuspendFunction2 {

    public final AdbLibService service;
    public final String packageName;

    public ApplyContextCoroutine(AdbLibService service, String packageName, Continuation2 completion) {
        super(2, completion);
        this.service = service;
        this.packageName = packageName;
    }

    @Override
    public Object invoke2(Object s, Object completion) {
        // The scope is cast but not kept; the copy reuses only service and packageName.
        ApplyContextCoroutine coroutine = (ApplyContextCoroutine) create((Continuation2) completion, (CoroutineScope) s);
        Unit unit = Unit.INSTANCE;
        // Runs the body immediately and always returns Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Continuation2 create(Continuation2 completion, Object value) {
        return new ApplyContextCoroutine(service, packageName, completion);
    }

    @Override
    public Object invokeSuspend(Object o) {
        a_2.Q(o);
        // The application context is used rather than the service itself.
        Context context = service.getApplicationContext();
        String pkg = packageName;
        TvActionUtils.runMacros(context, pkg, null);
        return Unit.INSTANCE;
    }
}
