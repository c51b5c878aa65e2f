package app.dialogs;

import android.content.DialogInterface;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment;

import concurrency.CoroutineScope;

import core.Unit;

import continuations.Continuation2;

import coroutines.SuspendLambdaBase;

import functions.SuspendFunction2;

/**
 * Coroutine body that closes the dialog and leaves the macros screen once the work it follows is
 * done.
 */
public final class MacrosDismissAction extends SuspendLambdaBase implements SuspendFunction2 {
    public final DialogInterface dialog;
    public final MacrosConfigFragment fragment;

    public MacrosDismissAction(MacrosConfigFragment macrosConfigFragment, DialogInterface dialogInterface, Continuation2 continuation) {
        super(2, continuation);
        this.fragment = macrosConfigFragment;
        this.dialog = dialogInterface;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is unused by the body; a fresh instance runs so each launch has its
        // own continuation.
        return ((MacrosDismissAction) create((Continuation2) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 completion, Object value) {
        return new MacrosDismissAction(this.fragment, this.dialog, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the incoming result carries a failure, before any UI is touched.
        android.support.v4.media.session.a_2.Q(obj);
        Fragment macrosConfigFragment = this.fragment;
        // The fragment may have been detached while suspended; touching the dialog or activity
        // then would act on a dead screen.
        if (macrosConfigFragment.isAdded()) {
            this.dialog.dismiss();
            ComponentActivity activity = macrosConfigFragment.getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
        return Unit.INSTANCE;
    }
}
