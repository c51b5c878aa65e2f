package app.dispatch2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import app.model.ActionConfig;

/**
 * Queued on KeyHandler's panel channel when the key that opened a panel is pressed again while
 * the panel is open: on its release the panel closes, as a second press of a toggle.
 */
public final class ActionRunner extends SuspendLambda implements Function1<Object, Object> {
    public final int action;
    public final KeyHandler owner;
    public final ActionConfig config;

    public ActionRunner(int action, KeyHandler owner, ActionConfig config, Continuation continuation) {
        super(1, continuation);
        this.action = action;
        this.owner = owner;
        this.config = config;
    }

    @Override
    public Continuation create(Continuation continuation) {
        return new ActionRunner(this.action, this.owner, this.config, continuation);
    }

    @Override
    public Object invoke(Object continuation) {
        return ((ActionRunner) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (this.action == android.view.KeyEvent.ACTION_UP) {
            this.owner.panels().hidePanel(false);
            if (this.config != null) {
                this.config.state = 3;
            }
        }
        return Unit.INSTANCE;
    }
}
