/*
 * Coroutine body that closes a dialog and then steps the host activity back, but only while the
 * given MenuConfigFragment is still attached. invoke builds a fresh copy through create, which
 * binds the same fragment and dialog to the new continuation, and then runs invokeSuspend on it at
 * once. The body has no suspension point, so each run finishes in one step and yields Unit.
 */
package app.actions6;

import android.content.DialogInterface;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import dev.talbera.meldalin.fragments.menu.MenuConfigFragment;

public final class DismissDialogContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MenuConfigFragment fragment;
    public final DialogInterface dialog;

    public DismissDialogContinuation(MenuConfigFragment menuConfigFragment, DialogInterface dialogInterface, Continuation continuation) {
        super(2, continuation);
        this.fragment = menuConfigFragment;
        this.dialog = dialogInterface;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        Fragment fragment = this.fragment;
        // When the fragment is no longer added, neither the dialog nor the activity is touched.
        if (fragment.isAdded()) {
            this.dialog.dismiss();
            // The dialog is dismissed before the back press. If getActivity returns null, only the
            // dismissal happens.
            ComponentActivity activity = fragment.getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DismissDialogContinuation(this.fragment, this.dialog, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DismissDialogContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
