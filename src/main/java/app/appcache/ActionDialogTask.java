/*
 * Opens one editing dialog for a single field of the rule held by a RuleEditorFragment, with kind
 * choosing among 19 branches (cases 0 to 17 plus the default). Each branch reads a title from a
 * string resource and the fragment's current value for its field. Choice fields also read that
 * field's option list. It then passes these to one of the VariableDialogs helpers: a text input, a
 * single-choice list, a variable menu or a plain list. Every branch except case 11 passes a
 * RowValueUpdater built from the fragment and its own integer code as the callback, and each
 * branch returns kotlin.Unit.INSTANCE.
 */
package app.appcache;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import app.config.ActionEnum;
import app.config.ActionField;
import app.config.ActionType;
import app.config.ArithmeticMode;
import app.config.VariableScope;
import app.rules.Option;
import app.rules.StateValues;

import java.util.ArrayList;
import java.util.List;

/** Opens the input dialog for one field of the rule being edited; {@link #kind} selects the field. */
public final class ActionDialogTask implements kotlin.jvm.functions.Function0 {
    /**
     * Branch selector for invoke; only 0 to 17 have their own case, so any other value, negative
     * ones included, opens the dialog for editHttpBody in the default branch.
     */
    public final int kind;
    /**
     * Context passed to every VariableDialogs call, and in case 11 also to the
     * PreferenceActionBinder.
     */
    public final Context context;
    /**
     * Supplies titles through getString, current values, option lists and label methods, and is
     * handed to each RowValueUpdater and to the PreferenceActionBinder.
     */
    public final RuleEditorFragment ruleFragment;

    /**
     * Only stores its arguments; nothing is shown until invoke runs, and invoke may run more than
     * once on the same instance.
     */
    public ActionDialogTask(Context context, RuleEditorFragment ruleEditorFragment, int i) {
        this.kind = i;
        this.context = context;
        this.ruleFragment = ruleEditorFragment;
    }

    /**
     * Assigns no fragment field itself; each branch reads the fragment's state at call time, so a
     * value changed since construction is what gets passed to the dialog.
     */
    @Override
    public final Object invoke() {
        // The kind numbers and the RowValueUpdater codes are separate numbering schemes: kind 0
        // uses code 2, kind 1 uses 4 and kind 5 uses 0, so a new branch needs the code that
        // matches its field, not its kind.
        switch (this.kind) {
            case 0:
                RuleEditorFragment ruleEditorFragment = this.ruleFragment;
                String string = ruleEditorFragment.getString(2132084723);
                String str = ruleEditorFragment.editActionName;
                RowValueUpdater callback = new RowValueUpdater(ruleEditorFragment, 2);
                // The leading integer is passed through unchanged and differs by field (24 here,
                // 16 for the ADB and header fields, 2 for the timeout, 12290 for the delta); null
                // stands where other text fields pass a second string.
                VariableDialogs.showTextInputDialog(24, this.context, string, str, null, callback);
                return kotlin.Unit.INSTANCE;
            case 1:
                RuleEditorFragment ruleEditorFragment2 = this.ruleFragment;
                String string2 = ruleEditorFragment2.getString(2132084726);
                List<VariableScope> list = ruleEditorFragment2.scopeOptions;
                List<VariableScope> list2 = list;
                // collectionSizeOrDefault gives the exact size for a List, so the label list
                // starts at its final capacity; the 10 only applies to iterables that are not
                // collections.
                ArrayList<String> arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list2, 10));
                // Labels are added in option order, so label i describes scopeOptions[i], which is
                // what makes the index from indexOf below point at the right row.
                for (VariableScope scopeLabel : list2) {
                    arrayList.add(ruleEditorFragment2.scopeLabel(scopeLabel));
                }
                // indexOf compares with equals and yields -1 when editScope is not in the list;
                // that -1 is passed on unchanged, unlike case 16 which clamps to 0. With options
                // [A, B] and editScope B the preselected row is 1.
                int selected = list.indexOf(ruleEditorFragment2.editScope);
                RowValueUpdater callback2 = new RowValueUpdater(ruleEditorFragment2, 4);
                VariableDialogs.showSingleChoiceDialog(this.context, string2, arrayList, selected, callback2);
                return kotlin.Unit.INSTANCE;
            case 2:
                RuleEditorFragment ruleEditorFragment3 = this.ruleFragment;
                String string3 = ruleEditorFragment3.getString(2132084731);
                List<ActionType> list3 = ruleEditorFragment3.sourceTypeOptions;
                List<ActionType> list4 = list3;
                ArrayList<String> arrayList2 = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list4, 10));
                for (ActionType sourceLabel : list4) {
                    arrayList2.add(ruleEditorFragment3.sourceLabel(sourceLabel));
                }
                // Same mapping as the scope case: sourceLabel gives each row's text in option
                // order, and editSourceType's position, or -1 if absent, becomes the preselected
                // row.
                int selected2 = list3.indexOf(ruleEditorFragment3.editSourceType);
                RowValueUpdater callback3 = new RowValueUpdater(ruleEditorFragment3, 5);
                VariableDialogs.showSingleChoiceDialog(this.context, string3, arrayList2, selected2, callback3);
                return kotlin.Unit.INSTANCE;
            case 3:
                RuleEditorFragment ruleEditorFragment4 = this.ruleFragment;
                // Typed as a LifecycleCoroutineScope and passed as the scope argument of
                // showVariableMenu; each variable-menu branch (3, 14, 15 and default) obtains it
                // the same way.
                androidx.lifecycle.LifecycleCoroutineScope lifecycleScope = androidx.lifecycle.h0_2.g(ruleEditorFragment4);
                String string4 = ruleEditorFragment4.getString(2132084740);
                String str2 = ruleEditorFragment4.editStaticValue;
                // The untyped entries list is handed to the menu as it is; the same fragment list
                // feeds all four variable-menu branches.
                List list5 = ruleEditorFragment4.entries;
                RowValueUpdater callback4 = new RowValueUpdater(ruleEditorFragment4, 15);
                // null fills the slot where cases 14, 15 and the default pass a second string
                // resource.
                VariableDialogs.showVariableMenu(this.context, lifecycleScope, string4, str2, list5, null, callback4);
                return kotlin.Unit.INSTANCE;
            case 4:
                RuleEditorFragment ruleEditorFragment5 = this.ruleFragment;
                String string5 = ruleEditorFragment5.getString(2132084679);
                String str3 = ruleEditorFragment5.editAdbCommand;
                // A second resource is passed as the fifth argument of the text dialog, next to
                // the current command.
                String string6 = ruleEditorFragment5.getString(2132084680);
                RowValueUpdater callback5 = new RowValueUpdater(ruleEditorFragment5, 7);
                VariableDialogs.showTextInputDialog(16, this.context, string5, str3, string6, callback5);
                return kotlin.Unit.INSTANCE;
            case 5:
                RuleEditorFragment ruleEditorFragment6 = this.ruleFragment;
                // The title comes from a fragment method instead of a fixed resource id, unlike
                // the neighbouring fields.
                String adbFilterPatternLabel = ruleEditorFragment6.adbFilterPatternLabel();
                String str4 = ruleEditorFragment6.editAdbFilterPattern;
                String string7 = ruleEditorFragment6.getString(2132084687);
                RowValueUpdater callback6 = new RowValueUpdater(ruleEditorFragment6, 0);
                VariableDialogs.showTextInputDialog(16, this.context, adbFilterPatternLabel, str4, string7, callback6);
                return kotlin.Unit.INSTANCE;
            case 6:
                RuleEditorFragment ruleEditorFragment7 = this.ruleFragment;
                String string8 = ruleEditorFragment7.getString(2132084690);
                // Despite its name this is the list of ActionField options, and
                // editAdbFilterType's position in it preselects the row.
                List<ActionField> list6 = ruleEditorFragment7.defaultFilterType;
                List<ActionField> list7 = list6;
                ArrayList<String> arrayList3 = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list7, 10));
                for (ActionField adbFilterTypeLabel : list7) {
                    arrayList3.add(ruleEditorFragment7.adbFilterTypeLabel(adbFilterTypeLabel));
                }
                int selected3 = list6.indexOf(ruleEditorFragment7.editAdbFilterType);
                RowValueUpdater callback7 = new RowValueUpdater(ruleEditorFragment7, 17);
                VariableDialogs.showSingleChoiceDialog(this.context, string8, arrayList3, selected3, callback7);
                return kotlin.Unit.INSTANCE;
            case 7:
                RuleEditorFragment ruleEditorFragment8 = this.ruleFragment;
                String string9 = ruleEditorFragment8.getString(2132084691);
                String str5 = ruleEditorFragment8.editAdbRegex;
                // The fifth argument is computed by defaultRegexLabel rather than read from a
                // resource.
                String defaultRegexLabel = ruleEditorFragment8.defaultRegexLabel();
                RowValueUpdater callback8 = new RowValueUpdater(ruleEditorFragment8, 13);
                VariableDialogs.showTextInputDialog(16, this.context, string9, str5, defaultRegexLabel, callback8);
                return kotlin.Unit.INSTANCE;
            case 8:
                RuleEditorFragment ruleEditorFragment9 = this.ruleFragment;
                String string10 = ruleEditorFragment9.getString(2132084694);
                // editAdbTimeout is a long, so the dialog starts from its decimal text; 5000
                // becomes "5000".
                String valueOf = String.valueOf(ruleEditorFragment9.editAdbTimeout);
                RowValueUpdater callback9 = new RowValueUpdater(ruleEditorFragment9, 10);
                VariableDialogs.showTextInputDialog(2, this.context, string10, valueOf, null, callback9);
                return kotlin.Unit.INSTANCE;
            case 9:
                RuleEditorFragment ruleEditorFragment10 = this.ruleFragment;
                String string11 = ruleEditorFragment10.getString(2132084730);
                List<ActionEnum> list8 = ruleEditorFragment10.settingNamespaceOptions;
                List<ActionEnum> list9 = list8;
                ArrayList<String> arrayList4 = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list9, 10));
                // Rows show each ActionEnum constant's declared name(), not a label from a
                // fragment method as the other choice fields do.
                for (ActionEnum name : list9) {
                    arrayList4.add(name.name());
                }
                // editNamespace's position in settingNamespaceOptions, or -1 when absent, becomes
                // the preselected row.
                int selected4 = list8.indexOf(ruleEditorFragment10.editNamespace);
                RowValueUpdater callback10 = new RowValueUpdater(ruleEditorFragment10, 11);
                VariableDialogs.showSingleChoiceDialog(this.context, string11, arrayList4, selected4, callback10);
                return kotlin.Unit.INSTANCE;
            case 10:
                RuleEditorFragment ruleEditorFragment11 = this.ruleFragment;
                String string12 = ruleEditorFragment11.getString(2132084729);
                String str6 = ruleEditorFragment11.editSettingKey;
                RowValueUpdater callback11 = new RowValueUpdater(ruleEditorFragment11, 12);
                VariableDialogs.showTextInputDialog(24, this.context, string12, str6, null, callback11);
                return kotlin.Unit.INSTANCE;
            case 11:
                // buildStateKeys runs on every invoke, and the same Iterable is both turned into
                // rows here and passed to the binder; if it is not a Collection the size hint
                // below falls back to 10.
                Iterable<Option> keys = StateValues.buildStateKeys();
                // Held as a plain Fragment because only getString is needed before it goes to the
                // binder.
                Fragment fragment = this.ruleFragment;
                String string13 = fragment.getString(2132084704);
                ArrayList<String> arrayList5 = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(keys, 10));
                for (Option option : keys) {
                    // Each row reads token, a spaced em dash, then description; a token "x" with
                    // description "y" shows as "x — y".
                    arrayList5.add(new StringBuilder().append(option.token).append(" \u2014 ").append(option.description).toString());
                }
                // Unlike the other cases this is a plain list with no current selection and no
                // RowValueUpdater.
                VariableDialogs.showListDialog(this.context, string13, arrayList5, new PreferenceActionBinder(keys, this.context, fragment, 1));
                return kotlin.Unit.INSTANCE;
            case 12:
                RuleEditorFragment ruleEditorFragment12 = this.ruleFragment;
                String string14 = ruleEditorFragment12.getString(2132084696);
                // deltaText supplies the starting text for the delta instead of String.valueOf,
                // which the timeout uses.
                String deltaText = ruleEditorFragment12.deltaText();
                RowValueUpdater callback12 = new RowValueUpdater(ruleEditorFragment12, 16);
                VariableDialogs.showTextInputDialog(12290, this.context, string14, deltaText, null, callback12);
                return kotlin.Unit.INSTANCE;
            case 13:
                RuleEditorFragment ruleEditorFragment13 = this.ruleFragment;
                String string15 = ruleEditorFragment13.getString(2132084701);
                // defaultArithmeticMode is the option list despite its name; rows come from
                // arithmeticModeLabel in list order.
                List<ArithmeticMode> list10 = ruleEditorFragment13.defaultArithmeticMode;
                List<ArithmeticMode> list11 = list10;
                ArrayList<String> arrayList6 = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list11, 10));
                for (ArithmeticMode arithmeticModeLabel : list11) {
                    arrayList6.add(ruleEditorFragment13.arithmeticModeLabel(arithmeticModeLabel));
                }
                // The position of editArithmeticMode, or -1 when absent, preselects the row.
                int selected5 = list10.indexOf(ruleEditorFragment13.editArithmeticMode);
                RowValueUpdater callback13 = new RowValueUpdater(ruleEditorFragment13, 1);
                VariableDialogs.showSingleChoiceDialog(this.context, string15, arrayList6, selected5, callback13);
                return kotlin.Unit.INSTANCE;
            case 14:
                RuleEditorFragment ruleEditorFragment14 = this.ruleFragment;
                androidx.lifecycle.LifecycleCoroutineScope lifecycleScope2 = androidx.lifecycle.h0_2.g(ruleEditorFragment14);
                String string16 = ruleEditorFragment14.getString(2132084698);
                String str7 = ruleEditorFragment14.editArithmeticExpression;
                List list12 = ruleEditorFragment14.entries;
                String string17 = ruleEditorFragment14.getString(2132084699);
                RowValueUpdater callback14 = new RowValueUpdater(ruleEditorFragment14, 9);
                // Unlike case 3, a second resource string goes into the sixth argument.
                VariableDialogs.showVariableMenu(this.context, lifecycleScope2, string16, str7, list12, string17, callback14);
                return kotlin.Unit.INSTANCE;
            case 15:
                RuleEditorFragment ruleEditorFragment15 = this.ruleFragment;
                androidx.lifecycle.LifecycleCoroutineScope lifecycleScope3 = androidx.lifecycle.h0_2.g(ruleEditorFragment15);
                String string18 = ruleEditorFragment15.getString(2132084719);
                String str8 = ruleEditorFragment15.editHttpUrl;
                List list13 = ruleEditorFragment15.entries;
                String string19 = ruleEditorFragment15.getString(2132084720);
                RowValueUpdater callback15 = new RowValueUpdater(ruleEditorFragment15, 3);
                VariableDialogs.showVariableMenu(this.context, lifecycleScope3, string18, str8, list13, string19, callback15);
                return kotlin.Unit.INSTANCE;
            case 16:
                RuleEditorFragment ruleEditorFragment16 = this.ruleFragment;
                String string20 = ruleEditorFragment16.getString(2132084717);
                String str9 = ruleEditorFragment16.editHttpMethod;
                // Method strings are shown as rows directly with no label mapping, and indexOf
                // compares with equals, so a stored "get" does not match "GET".
                List<String> list14 = ruleEditorFragment16.httpMethodOptions;
                int index = list14.indexOf(str9);
                // An unknown method falls back to the first option.
                if (index < 0) {
                    index = 0;
                }
                RowValueUpdater callback16 = new RowValueUpdater(ruleEditorFragment16, 8);
                VariableDialogs.showSingleChoiceDialog(this.context, string20, list14, index, callback16);
                return kotlin.Unit.INSTANCE;
            case 17:
                RuleEditorFragment ruleEditorFragment17 = this.ruleFragment;
                String string21 = ruleEditorFragment17.getString(2132084715);
                String str10 = ruleEditorFragment17.editHttpHeaders;
                String string22 = ruleEditorFragment17.getString(2132084716);
                RowValueUpdater callback17 = new RowValueUpdater(ruleEditorFragment17, 6);
                // Headers are edited as one text value, with a second resource as the fifth
                // argument.
                VariableDialogs.showTextInputDialog(16, this.context, string21, str10, string22, callback17);
                return kotlin.Unit.INSTANCE;
            // Reached for kind 18 and for any other value outside 0 to 17.
            default:
                RuleEditorFragment ruleEditorFragment18 = this.ruleFragment;
                androidx.lifecycle.LifecycleCoroutineScope lifecycleScope4 = androidx.lifecycle.h0_2.g(ruleEditorFragment18);
                String string23 = ruleEditorFragment18.getString(2132084713);
                String str11 = ruleEditorFragment18.editHttpBody;
                List list15 = ruleEditorFragment18.entries;
                String string24 = ruleEditorFragment18.getString(2132084714);
                RowValueUpdater callback18 = new RowValueUpdater(ruleEditorFragment18, 14);
                VariableDialogs.showVariableMenu(this.context, lifecycleScope4, string23, str11, list15, string24, callback18);
                return kotlin.Unit.INSTANCE;
        }
    }
}
