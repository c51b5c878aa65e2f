/*
 * Coroutine body that, while the macro configuration fragment is still added, dismisses the given
 * dialog and then runs its activity's back handling to leave the screen. invoke creates a fresh
 * instance with the same fragment and dialog and runs it at once, in one pass.
 */
package app.dialogs;

import android.content.DialogInterface;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class MacrosDismissAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DialogInterface dialog;
    public final MacrosConfigFragment fragment;

    public MacrosDismissAction(MacrosConfigFragment macrosConfigFragment, DialogInterface dialogInterface, Continuation continuation) {
        super(2, continuation);
        this.fragment = macrosConfigFragment;
        this.dialog = dialogInterface;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MacrosDismissAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new MacrosDismissAction(this.fragment, this.dialog, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        Fragment macrosConfigFragment = this.fragment;
        // When the fragment is detached neither step runs, so the dialog is left open.
        if (macrosConfigFragment.isAdded()) {
            this.dialog.dismiss();
            // The dialog is dismissed before the back step; getActivity may return null, in which
            // case only the dismissal happens.
            ComponentActivity activity = macrosConfigFragment.getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
        return Unit.INSTANCE;
    }
}
