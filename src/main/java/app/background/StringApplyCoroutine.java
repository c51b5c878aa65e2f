package app.background;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import android.support.v4.media.session.a_2;

import dev.talbera.meldalin.services.AdbLibService;
import dev.talbera.meldalin.util.TvActionUtils;

/**
 * Runs the macros for packageName using the application context.
 */
public final class StringApplyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AdbLibService service;
    public final String packageName;

    public StringApplyCoroutine(AdbLibService service, String packageName, Continuation completion) {
        super(2, completion);
        this.service = service;
        this.packageName = packageName;
    }

    @Override
    public Object invoke(Object s, Object completion) {
        // The scope is cast but not kept; the copy reuses only service and packageName.
        StringApplyCoroutine coroutine = (StringApplyCoroutine) create((CoroutineScope) s, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // Runs the body immediately and always returns Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new StringApplyCoroutine(service, packageName, completion);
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
