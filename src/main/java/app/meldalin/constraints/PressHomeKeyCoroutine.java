/*
 * Runs one key-injection shell command from a coroutine. invoke builds a fresh instance through
 * create, and invokeSuspend passes input keyevent 3 to QuickActionUtils.drainShell with the
 * application context, then returns Unit.
 */
package app.meldalin.constraints;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import dev.talbera.meldalin.util.QuickActionUtils;

public final class PressHomeKeyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LogcatTriggerViewModel viewModel;

    public PressHomeKeyCoroutine(LogcatTriggerViewModel logcatTriggerViewModel, Continuation continuation2) {
        super(2, continuation2);
        this.viewModel = logcatTriggerViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // The scope argument is ignored; only the view model and the new continuation carry over,
        // so each call starts from a clean instance.
        return new PressHomeKeyCoroutine(this.viewModel, continuation2);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PressHomeKeyCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        QuickActionUtils.INSTANCE.drainShell(this.viewModel.getApplication(), "input keyevent 3");
        return Unit.INSTANCE;
    }
}
