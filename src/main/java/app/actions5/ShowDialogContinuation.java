package app.actions5;

import alerts.AlertDialogBuilder;
import async.CoroutineScope;
import continuations.Continuation2;
import core.Unit;
import coroutines.SuspendLambdaBase;
import app.actions.DialogClickListener;
import functions.SuspendFunction2;

/**
 * Coroutine body that shows a confirmation dialog; the positive button routes to the owner through
 * DialogClickListener and the negative button only dismisses.
 */
public final class ShowDialogContinuation extends SuspendLambdaBase implements SuspendFunction2 {
    public final BackgroundWorkerFragment owner;

    public ShowDialogContinuation(BackgroundWorkerFragment owner, Continuation2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ShowDialogContinuation task = (ShowDialogContinuation) create((Continuation2) continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object value) {
        return new ShowDialogContinuation(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        BackgroundWorkerFragment backgroundWorkerFragment = this.owner;
        // requireContext throws if the owner fragment is no longer attached, so this must run
        // while it is attached, on the main thread, because it touches UI.
        AlertDialogBuilder builder = new AlertDialogBuilder(backgroundWorkerFragment.requireContext(), 2132148942);
        builder.setTitle(2132082892);
        builder.setMessage(2132082979);
        builder.setPositiveButton(2132083229, new DialogClickListener(8, backgroundWorkerFragment));
        builder.setNegativeButton(2132083012, null);
        builder.create().show();
        return Unit.INSTANCE;
    }
}
