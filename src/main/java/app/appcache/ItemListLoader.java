/*
 * Builds the variable picker. It gathers hook tokens from items, stored variables and state keys
 * into DisplayEntry objects and shows their labels in a list dialog. ItemSelectionCallback then
 * maps the picked index back to an entry. The entry list and the label list are filled in the same
 * order, so dialog index i always names list entry i.
 */
package app.appcache;

import android.content.Context;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import app.data.support.DataClassSupport;
import app.rules.Option;
import app.rules.StateValues;
import app.util3.StringBuilderHelper;
import app.variables.VariableStore;
import dev.talbera.meldalin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ItemListLoader implements kotlin.jvm.functions.Function0 {

    public final Context context;
    public final LifecycleCoroutineScopeImpl scope;
    public final String prefix;
    public final List items;
    public final kotlin.jvm.functions.Function1 callback;

    public ItemListLoader(Context context, LifecycleCoroutineScopeImpl scope, String prefix, List items, kotlin.jvm.functions.Function1 callback) {
        this.context = context;
        this.scope = scope;
        this.prefix = prefix;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        ArrayList list = new ArrayList();

        // Localized labels for the entry kinds
        Context context = this.context;
        String hookLabel = context.getString(R.string.hook_type_label);
        String varLabel = context.getString(R.string.variable_type_label);

        // 1. Given tokens
        List items = this.items;
        t4.k_2.f(items, "<this>");

        // toMutableSet drops duplicate tokens while keeping first-seen order; for items [a, b, a]
        // the dialog gets a then b, each labelled as the token, two spaces and hookLabel in
        // parentheses.
        for (String hookKey : (List<String>) kotlin.collections.CollectionsKt.toList(kotlin.collections.CollectionsKt.toMutableSet(items))) {
            String label = hookKey + "  (" + hookLabel + ")";
            list.add(new DisplayEntry(label, hookKey, false));
        }

        // 2. Stored variables
        ConcurrentHashMap<String, String> vars = VariableStore.VARIABLES;
        ConcurrentHashMap<String, String> varsCopy = VariableStore.VARIABLES;
        // Copying the concurrent map into a HashMap takes a snapshot, and toSortedMap then orders
        // variables by the natural String order of their keys, whatever the store's hash order.
        Map varsMap = kotlin.collections.MapsKt.toSortedMap(new HashMap<>(varsCopy));
        for (Map.Entry entry : (Set<Map.Entry>) varsMap.entrySet()) {
            String key = (String) entry.getKey();
            String valueStr = (String) entry.getValue();
            String label = key + "  (" + varLabel + ") = " + valueStr;
            list.add(new DisplayEntry(label, key, false));
        }

        // 3. State values
        List<Option> stateKeys = (List<Option>) StateValues.buildStateKeys();
        for (Option option : stateKeys) {
            // Parameterized keys have no single value to show, so their label carries the
            // description instead, and the entry is flagged so picking it opens a nested picker.
            if (option.parameterized) {
                String label = StringBuilderHelper.concat(option.token, ":…  — ").append(option.description).toString();
                list.add(new DisplayEntry(label, option.token, true));
            } else {
                String val = StateValues.resolveStateValue(context, option.token, null);
                // A key with no current value still gets a row, shown with an empty value after "
                // = ".
                if (val == null) val = "";
                String label = DataClassSupport.concat(option.token, " = ", val);
                list.add(new DisplayEntry(label, option.token, false));
            }
        }

        String dialogTitle = context.getString(R.string.insert_system_variable_tip);

        // Sized to the entry list only as a capacity hint; the loop below copies each label in the
        // same order.
        int collectionSize = kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10);
        ArrayList displayList = new ArrayList(collectionSize);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            DisplayEntry entry = (DisplayEntry) iterator.next();
            displayList.add(entry.display);
        }
        LifecycleCoroutineScopeImpl scope = this.scope;
        kotlin.jvm.functions.Function1 function = this.callback;
        ItemSelectionCallback itemSelectionCallback = new ItemSelectionCallback(list, context, scope, this.prefix, function);
        VariableDialogs.showListDialog(context, dialogTitle, displayList, itemSelectionCallback);

        return kotlin.Unit.INSTANCE;
    }
}
