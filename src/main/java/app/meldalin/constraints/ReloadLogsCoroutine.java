package app.meldalin.constraints;

/**
 * Restarts log reading on the view model.
 */
public final class ReloadLogsCoroutine extends lambdas.SuspendLambdaBase implements functions.SuspendFunction2 {
    public final LogcatTriggerViewModel viewModel;

    public ReloadLogsCoroutine(LogcatTriggerViewModel logcatTriggerViewModel, continuations.Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = logcatTriggerViewModel;
    }

    @Override
    public final continuations.Continuation2 create(continuations.Continuation2 continuation2, Object obj) {
        return new ReloadLogsCoroutine(this.viewModel, continuation2);
    }

    @Override // functions.SuspendFunction2
    public final Object invoke2(Object obj, Object obj2) {
        return ((ReloadLogsCoroutine) create((continuations.Continuation2) obj2, (coroutines.CoroutineScope) obj)).invokeSuspend(runtime.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        LogcatTriggerViewModel logcatTriggerViewModel = this.viewModel;
        // Stop runs before start, so the restart begins from a stopped reader rather than a
        // running one.
        logcatTriggerViewModel.stopLogcat();
        logcatTriggerViewModel.startLogcat();
        return runtime.Unit.INSTANCE;
    }
}
