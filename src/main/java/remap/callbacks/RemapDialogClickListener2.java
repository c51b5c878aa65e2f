/*
 * Dialog click handler whose behaviour depends on code. Code 0 acts only when which is 0: it
 * clears the remap's name and launches an InputEventType job for the fragment on the IO dispatcher
 * in a lifecycle scope. Any other code ignores which, sets confirmed and then calls
 * handleConfirmed.
 */
package remap.callbacks;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.h0_2;

import dev.talbera.meldalin.fragments.remap.RemapFragment;

public final class RemapDialogClickListener2 implements android.content.DialogInterface.OnClickListener {
    public final int code;
    public final RemapFragment fragment;

    public RemapDialogClickListener2(int code, RemapFragment fragment) {
        this.code = code;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        RemapFragment fragment = this.fragment;
        switch (code) {
            case 0:
                if (which == 0) {
                    fragment.remap.setName("");
                    LifecycleCoroutineScopeImpl scope = h0_2.g(fragment);
                    schedulers.DispatcherHolder dispatcherHolder = concurrent.Dispatchers.defaultDispatcher;
                    concurrent.CoroutineLauncher.launch(scope, schedulers.IoDispatcher.INSTANCE, new InputEventType(fragment, null), 2);
                }
                break;
            default:
                // confirmed is set before the call, so handleConfirmed already sees it as true.
                fragment.confirmed = true;
                fragment.handleConfirmed();
                break;
        }
    }
}
