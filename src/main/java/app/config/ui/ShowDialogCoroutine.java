/*
 * Coroutine body that shows an AlertDialog from the held builder when it runs. create and invoke
 * make a fresh instance for each run and execute it immediately.
 */
package app.config.ui;

import android.app.AlertDialog;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ShowDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AlertDialog.Builder dialogBuilder;

    public ShowDialogCoroutine(AlertDialog.Builder builder, Continuation continuation) {
        super(2, continuation);
        this.dialogBuilder = builder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowDialogCoroutine(this.dialogBuilder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // The scope is passed to create, which ignores it.
        ShowDialogCoroutine coroutine = (ShowDialogCoroutine) create(scope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        // Builder.show() creates a new dialog on each call, so running this twice shows two
        // dialogs built from the same settings.
        this.dialogBuilder.show();
        return Unit.INSTANCE;
    }
}
