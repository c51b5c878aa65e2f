package app.actions6;

import android.content.DialogInterface;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import continuations.Continuation2;
import core.VoidResult;
import coroutines.TaskScope;
import functions.SuspendFunction2;
import suspending.SuspendLambdaBase;

import dev.talbera.meldalin.fragments.menu.MenuConfigFragment;

/**
 * Coroutine body that closes a dialog and then leaves the menu config screen.
 */
public final class DismissDialogContinuation extends SuspendLambdaBase implements SuspendFunction2 {
    public final MenuConfigFragment fragment;
    public final DialogInterface dialog;

    public DismissDialogContinuation(MenuConfigFragment menuConfigFragment, DialogInterface dialogInterface, Continuation2 continuation) {
        super(2, continuation);
        this.fragment = menuConfigFragment;
        this.dialog = dialogInterface;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        Fragment fragment = this.fragment;
        // The fragment may have been detached while the coroutine was pending; nothing is
        // dismissed or popped then.
        if (fragment.isAdded()) {
            this.dialog.dismiss();
            ComponentActivity activity = fragment.getActivity();
            if (activity != null) {
                // A back press after dismissing leaves the screen as the user would; with no
                // activity this step is skipped.
                activity.onBackPressed();
            }
        }
        return VoidResult.VALUE;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object obj) {
        return new DismissDialogContinuation(this.fragment, this.dialog, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DismissDialogContinuation) create((Continuation2) obj2, (TaskScope) obj)).invokeSuspend(VoidResult.VALUE);
    }
}
