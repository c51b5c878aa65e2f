/*
 * Adapts a no-argument Kotlin callback to a View click listener, so each click runs the callback
 * once and ignores the clicked view.
 */
package app.appcache;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ClickDispatcher implements View.OnClickListener {
    public final Function0 action;
    public final int mode;

    public ClickDispatcher(int mode, Function0 actionCallback) {
        this.mode = mode;
        this.action = actionCallback;
    }

    @Override
    public final void onClick(View view) {
        // Every branch, default included, invokes the same action, so mode never changes behavior
        // and any int is accepted.
        switch (this.mode) {
            case 0:
                this.action.invoke();
                return;
            case 1:
                this.action.invoke();
                return;
            case 2:
                this.action.invoke();
                return;
            default:
                this.action.invoke();
                return;
        }
    }

}
