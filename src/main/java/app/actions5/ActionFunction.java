/*
 * Wraps one deferred action as a no-argument function, where kind decides both the behaviour and
 * how the three Object fields are cast. Kinds 0 to 2 pass an ActionItem and a context to
 * TvActionUtils, together with a FragmentAccessor on the ActionListFragment owner that reloads the
 * fragment when invoked. Kind 2 uses the toast variant of the dispatch. Any other kind treats the
 * context field as a GlobalVariablesFragment and shows a two-entry list dialog for a variable key.
 */
package app.actions5;

import app.appcache.VariableDialogs;
import app.appcache.GlobalVariablesFragment;
import app.appcache.PreferenceActionBinder;
import app.config.ActionConfig;
import app.model.ActionItem;
import dev.talbera.meldalin.util.TvActionUtils;

import android.content.Context;

import java.util.List;

/** Deferred actions of the action list and variable screens, picked by kind. */
public final class ActionFunction implements kotlin.jvm.functions.Function0 {

    /**
     * This selects the branch in invoke, and the types expected in context, data and owner change
     * with it.
     */
    public final int kind;
    public final Object context;
    public final Object data;
    public final Object owner;

    public ActionFunction(Object context, Object data, Object owner, int kind) {
        this.kind = kind;
        this.context = context;
        this.data = data;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.kind) {
            case 0: {
                ActionListFragment fragment = (ActionListFragment) this.owner;
                // Accessor kinds 1, 2 and 3 all reload the fragment, so cases 0 to 2 differ only
                // in which accessor kind and which dispatch call they use.
                FragmentAccessor accessor1 = new FragmentAccessor(fragment, 1);
                TvActionUtils.dispatchItemAction((Context) this.context, (ActionItem) this.data, accessor1);
                result = kotlin.Unit.INSTANCE;
                break;
            }
            case 1: {
                ActionListFragment fragment = (ActionListFragment) this.owner;
                FragmentAccessor accessor2 = new FragmentAccessor(fragment, 3);
                TvActionUtils.dispatchItemAction((Context) this.context, (ActionItem) this.data, accessor2);
                result = kotlin.Unit.INSTANCE;
                break;
            }
            case 2: {
                ActionListFragment fragment = (ActionListFragment) this.owner;
                FragmentAccessor accessor3 = new FragmentAccessor(fragment, 2);
                TvActionUtils.dispatchItemActionWithToast((Context) this.context, (ActionItem) this.data, accessor3);
                result = kotlin.Unit.INSTANCE;
                break;
            }
            default: {
                // In this branch the fields swap roles: context holds the fragment, data holds the
                // variable key and owner holds the ActionConfig. A mismatched combination fails
                // with ClassCastException.
                GlobalVariablesFragment variableFragment = (GlobalVariablesFragment) this.context;
                Context context = variableFragment.requireContext();
                String string = variableFragment.getString(2132083823);
                String string2 = variableFragment.getString(2132084708);
                // The dialog shows these two entries in this order, both taken from the fragment's
                // string resources.
                List items = kotlin.collections.CollectionsKt.listOf(new String[]{string, string2});
                ActionConfig config = (ActionConfig) this.owner;
                String varKey = (String) this.data;
                PreferenceActionBinder listener = new PreferenceActionBinder(config, varKey, variableFragment, 2);
                VariableDialogs.showListDialog(context, varKey, items, listener);
                result = kotlin.Unit.INSTANCE;
                break;
            }
        }
        return result;
    }
}
