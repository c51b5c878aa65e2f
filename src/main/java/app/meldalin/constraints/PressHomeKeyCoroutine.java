package app.meldalin.constraints;

import dev.talbera.meldalin.util.QuickActionUtils;

/**
 * Sends a Home key press as a shell command, using the view model's context.
 */
public final class PressHomeKeyCoroutine extends lambdas.SuspendLambdaBase implements functions.SuspendFunction2 {
    public final LogcatTriggerViewModel viewModel;

    public PressHomeKeyCoroutine(LogcatTriggerViewModel logcatTriggerViewModel, continuations.Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = logcatTriggerViewModel;
    }

    @Override
    public final continuations.Continuation2 create(continuations.Continuation2 continuation2, Object obj) {
        return new PressHomeKeyCoroutine(this.viewModel, continuation2);
    }

    @Override // functions.SuspendFunction2
    public final Object invoke2(Object obj, Object obj2) {
        return ((PressHomeKeyCoroutine) create((continuations.Continuation2) obj2, (coroutines.CoroutineScope) obj)).invokeSuspend(runtime.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        // Key code 3 is KEYCODE_HOME.
        QuickActionUtils.executeCommand(this.viewModel.d(), "input keyevent 3");
        return runtime.Unit.INSTANCE;
    }
}
