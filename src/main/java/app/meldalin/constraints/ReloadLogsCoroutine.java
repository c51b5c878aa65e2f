/*
 * Restarts the view model's logcat reading from a coroutine; invoke creates a fresh instance
 * through create and runs invokeSuspend directly with Unit.
 */
package app.meldalin.constraints;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReloadLogsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LogcatTriggerViewModel viewModel;

    public ReloadLogsCoroutine(LogcatTriggerViewModel logcatTriggerViewModel, Continuation continuation2) {
        super(2, continuation2);
        this.viewModel = logcatTriggerViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Only the view model is carried into the new instance; the scope argument is not used.
        return new ReloadLogsCoroutine(this.viewModel, continuation2);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ReloadLogsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        LogcatTriggerViewModel logcatTriggerViewModel = this.viewModel;
        // Order matters: stop runs first, so the sequence ends with logcat started rather than
        // stopped.
        logcatTriggerViewModel.stopLogcat();
        logcatTriggerViewModel.startLogcat();
        return Unit.INSTANCE;
    }
}
