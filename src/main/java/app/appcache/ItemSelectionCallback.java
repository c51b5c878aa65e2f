/*
 * Handles a pick from the variable picker: the index is looked up in the same entry list that
 * produced the dialog labels, and the entry is either inserted at once or expanded through a
 * nested picker.
 */
package app.appcache;

import android.content.Context;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import java.util.ArrayList;

public final class ItemSelectionCallback implements kotlin.jvm.functions.Function1 {

    public final ArrayList items;
    public final Context context;
    public final LifecycleCoroutineScopeImpl scope;
    public final String prefix;
    public final kotlin.jvm.functions.Function1 callback;

    public ItemSelectionCallback(ArrayList items, Context context, LifecycleCoroutineScopeImpl scope, String prefix, kotlin.jvm.functions.Function1 callback) {
        this.items = items;
        this.context = context;
        this.scope = scope;
        this.prefix = prefix;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object index) {
        // An index outside the list throws IndexOutOfBoundsException.
        DisplayEntry item = (DisplayEntry) items.get((Integer) index);

        // Plain entries send prefix + "{" + token + "}" to callback, so prefix "Hi " and token "x"
        // give "Hi {x}"; parameterized ones go to showVariableActions with a
        // PreferenceActionBinder carrying callback, prefix and token.
        if (item.parameterized) {
            // Parameterized token: open a nested picker for it
            PreferenceActionBinder nestedCallback = new PreferenceActionBinder(callback, prefix, item.token, 3);
            VariableDialogs.showVariableActions(context, scope, item.token, nestedCallback);
        } else {
            // Plain token: insert it directly
            callback.invoke(prefix + "{" + item.token + "}");
        }

        return kotlin.Unit.INSTANCE;
    }
}
