/*
 * Opens one of three input dialogs when invoked as a no-argument Kotlin function, and routes the
 * user's answer to callback. The mode field picks the dialog. Mode 0 shows a text input seeded
 * with arg as a String, and mode 1 shows a list built from arg as a List. Any other value hands a
 * choice dialog task to the coroutine scope held in arg. The second constructor fixes mode at 2
 * for that scoped case.
 */
package app.appcache;

import android.content.Context;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import java.util.List;

public final class ActionLauncher implements kotlin.jvm.functions.Function0 {

    public final int mode;
    public final Context context;
    /**
     * Its type depends on mode: the default String for 0, the option List for 1, and a
     * LifecycleCoroutineScopeImpl otherwise; a mismatch fails with ClassCastException in invoke.
     */
    public final Object arg;
    public final String name;
    public final kotlin.jvm.functions.Function1 callback;

    public ActionLauncher(Context context, String name, Object arg, kotlin.jvm.functions.Function1 callback, int mode) {
        this.mode = mode;
        this.context = context;
        this.name = name;
        this.arg = arg;
        this.callback = callback;
    }

    public ActionLauncher(Context context, LifecycleCoroutineScopeImpl arg, String name, kotlin.jvm.functions.Function1 callback) {
        this.mode = 2;
        this.context = context;
        this.arg = arg;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        Object result;
        switch (this.mode) {
            case 0:
                String defaultValue = (String)this.arg;
                TagForwardingCallback textCallback = new TagForwardingCallback(this.callback, 4);
                VariableDialogs.showTextInputDialog(24, context, this.name, defaultValue, null, textCallback);
                result = kotlin.Unit.INSTANCE;
                break;

            case 1:
                List options = (List)this.arg;
                // Mode 0 of ListItemCallback hands the picked list element itself, not its index,
                // to callback.
                ListItemCallback listCallback = new ListItemCallback(this.callback, options, 0);
                VariableDialogs.showListDialog(context, this.name, options, listCallback);
                result = kotlin.Unit.INSTANCE;
                break;

            default:
                ValueFetcher fetcher = new ValueFetcher(6, context);
                TagForwardingCallback choiceCallback = new TagForwardingCallback(this.callback, 5);
                ShowChoiceDialog dialogTask = new ShowChoiceDialog(continuation -> fetcher.invokeSuspend((kotlin.coroutines.Continuation) continuation), context, this.name, choiceCallback);
                D4.z_2.v((LifecycleCoroutineScopeImpl)this.arg, null, (scope, continuation) -> dialogTask.invokeSuspend((kotlin.coroutines.Continuation) continuation), 3);
                result = kotlin.Unit.INSTANCE;
        }

        return result;
    }
}
