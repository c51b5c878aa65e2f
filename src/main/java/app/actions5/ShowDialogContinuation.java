/*
 * Coroutine body that shows a Material confirmation dialog for a BackgroundWorkerFragment; invoke
 * builds a copy bound to the same fragment through create and runs it at once. The positive button
 * hands control to a DialogClickListener bound to the fragment, while the negative button has no
 * listener.
 */
package app.actions5;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.actions.DialogClickListener;
import kotlin.jvm.functions.Function2;

public final class ShowDialogContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackgroundWorkerFragment owner;

    public ShowDialogContinuation(BackgroundWorkerFragment owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ShowDialogContinuation task = (ShowDialogContinuation) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowDialogContinuation(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        BackgroundWorkerFragment backgroundWorkerFragment = this.owner;
        // requireContext throws if the fragment is detached when this body runs, so the dialog is
        // never built without a context.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(backgroundWorkerFragment.requireContext(), 2132148942);
        builder.setTitle(2132082892);
        builder.setMessage(2132082979);
        builder.setPositiveButton(2132083229, new DialogClickListener(8, backgroundWorkerFragment));
        // A null listener still dismisses the dialog when the button is pressed.
        builder.setNegativeButton(2132083012, null);
        builder.create().show();
        return Unit.INSTANCE;
    }
}
