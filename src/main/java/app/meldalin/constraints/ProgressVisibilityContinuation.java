/*
 * Coroutine body that shows or hides the log screen's progress bar for each boolean it receives.
 * create copies the value into a new instance, and invoke runs that instance's invokeSuspend at
 * once.
 */
package app.meldalin.constraints;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import android.widget.ProgressBar;

import app.databinding.LogcatFragmentBinding;

public final class ProgressVisibilityContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Copied from the argument by create; invokeSuspend reads this field rather than its own
     * argument.
     */
    public boolean visible;
    public final LogcatFragment host;

    public ProgressVisibilityContinuation(LogcatFragment host, Continuation continuation2) {
        super(2, continuation2);
        this.host = host;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        ProgressVisibilityContinuation continuation = (ProgressVisibilityContinuation) create(Boolean.valueOf(booleanValue), (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        ProgressVisibilityContinuation continuation = new ProgressVisibilityContinuation(this.host, continuation2);
        continuation.visible = ((Boolean) obj).booleanValue();
        return continuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        boolean booleanValue = visible;
        LogcatFragmentBinding binding = host.binding;
        t4.k_2.c(binding);
        ((ProgressBar) binding.progressBar).setVisibility(booleanValue ? 0 : 8);
        return Unit.INSTANCE;
    }
}
