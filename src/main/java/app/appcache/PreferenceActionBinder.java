/*
 * One-argument callback whose mode selects one of seven branches. These branches style a tab
 * TextView, act on a choice from a list of Option, edit or delete a global variable, build a
 * placeholder string, render a regex placeholder match as a literal, or save a panel or overlay
 * position preference. The three Object fields hold different types in each mode and each branch
 * casts them, so callers must pair mode with matching arguments. Most branches return Unit; mode 4
 * returns the replacement string, and mode 0 returns null for a null view.
 */
package app.appcache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.Preference;

import app.bundles.BundleFactory;
import app.config.ActionConfig;
import app.config.ActionEnum;
import app.config.ActionField;
import app.config.ActionType;
import app.config.ArithmeticMode;
import app.config.VariableScope;
import kotlin.Pair;
import kotlin.Unit;
import app.coroutines.CoroutineLauncher;
import app.data.support.DataClassSupport;
import app.dispatch.ActionDispatcher;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.resources.DimenUtils;
import app.rules.Option;
import app.rules.StateCache;
import app.rules.StateValues;
import kotlin.text.StringsKt;
import app.text.MatchGroups;
import app.text.RegexMatch;
import kotlin.text.Regex;
import app.text.StringUtils;
import app.text.StringUtils2;
import app.variables.SyncVariableCoroutine;
import app.variables.VariableStore;
import actiondb.AppNavigator;

import com.google.gson.Gson;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.preferences.GeneralSettingsFragment;
import dev.talbera.meldalin.fragments.preferences.OverlayStyleSettingsFragment;
import dev.talbera.meldalin.util.GravityPicker;

import java.util.List;

public final class PreferenceActionBinder implements Function1 {
    /**
     * Holds the DrawableFactory in mode 0, the Context in mode 1, the variable name in 2, the text
     * prefix in 3, the StateCache in 4, and the Preference in 5 and default.
     */
    public final Object context;
    /**
     * Holds a ColorStateList (0), a List of Option (1), an existing ActionConfig or null (2), the
     * result Function1 (3), a Context (4), or SharedPreferences (5 and default).
     */
    public final Object target;
    public final int mode;
    /**
     * Holds the SessionDataStoreProvider (0), RuleEditorFragment (1), GlobalVariablesFragment (2),
     * the name written inside the braces (3), the key whose missing value becomes "0" (4), or the
     * settings fragment (5 and default).
     */
    public final Object owner;

    public PreferenceActionBinder(Object object, Object object2, Object object3, int mode) {
        this.mode = mode;
        this.target = object;
        this.context = object2;
        this.owner = object3;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                TextView textView = (TextView) obj;
                if (textView != null) {
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    // The first state uses the focused-state attribute, so the DrawableFactory
                    // result shows while the view is focused and the SessionDataStoreProvider
                    // result shows otherwise. Order matters because StateListDrawable takes the
                    // first matching entry.
                    stateListDrawable.addState(new int[]{16842908}, (Drawable) ((DrawableFactory) this.context).invoke());
                    stateListDrawable.addState(new int[0], (Drawable) ((SessionDataStoreProvider) this.owner).invoke());
                    textView.setBackground(stateListDrawable);
                }
                if (textView != null) {
                    textView.setTextColor((ColorStateList) this.target);
                    return Unit.INSTANCE;
                }
                return null;
            }
            case 1: {
                // obj is the chosen position in target. A parameterized option opens the
                // variable-action dialog, while a plain one becomes the fragment's builtin name at
                // once.
                int intValue = (Integer) obj;
                Option option = (Option) ((List) this.target).get(intValue);
                boolean parameterized = option.parameterized;
                RuleEditorFragment fragment = (RuleEditorFragment) this.owner;
                String token = option.token;
                if (parameterized) {
                    LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(fragment);
                    ActionDispatcher dispatcher = new ActionDispatcher(1, fragment, option);
                    VariableDialogs.showVariableActions((Context) this.context, scope, token, dispatcher);
                } else {
                    fragment.editBuiltinName = token;
                    View builtinRow = fragment.builtinRow;
                    TextView textView = (TextView) builtinRow.findViewById(R.id.tv_selected_builtin);
                    if (textView != null) {
                        textView.setText(token);
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                int intValue = (Integer) obj;
                String name = (String) this.context;
                GlobalVariablesFragment fragment = (GlobalVariablesFragment) this.owner;
                // Index 1 deletes the variable: the name leaves both VariableStore maps, and a
                // SyncVariableCoroutine for it is launched in GlobalScope on the IO dispatcher
                // with the macro variable DAO. The list refreshes without waiting for that
                // coroutine. Indexes other than 0 and 1 do nothing.
                if (intValue != 0) {
                    if (intValue == 1) {
                        VariableStore.values.remove(name);
                        VariableStore.types.remove(name);
                        AppNavigator navigator = dev.talbera.meldalin.data.db.AppDatabase.versionCallback.getInstance(fragment.requireContext()).macroVariableDao();
                        CoroutineLauncher.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getIO(), new SyncVariableCoroutine(navigator, name, null), 3);
                        fragment.refreshList();
                    }
                } else {
                    ActionConfig existing = (ActionConfig) this.target;
                    // If VariableStore has no value stored, the default config gets an empty
                    // string; its other fields take fixed defaults such as GET and 3000L.
                    String storedValue;
                    // Without an existing config a default global variable is edited
                    ActionConfig config = existing == null
                            ? new ActionConfig(name, VariableScope.GLOBAL, ActionType.STATIC,
                            (storedValue = VariableStore.getValue(name)) == null ? "" : storedValue, "",
                            ActionField.NONE, "", "", 3000L, "", "GET", "", "", ActionEnum.GLOBAL, "", "", 1.0,
                            ArithmeticMode.INCREMENTAL, "") : existing;
                    // The config reaches RuleEditorFragment as Gson JSON, with define_global true
                    // and an empty uid, and the dialog is shown under the tag edit_global.
                    Pair[] pairs = new Pair[3];
                    String json = new Gson().toJson(config);
                    RuleEditorFragment dialog = new RuleEditorFragment();
                    Boolean defineGlobal = Boolean.TRUE;
                    pairs[0] = new Pair("define_global", defineGlobal);
                    pairs[1] = new Pair("config", json);
                    pairs[2] = new Pair("uid", "");
                    dialog.setArguments(BundleFactory.bundleOf(pairs));
                    dialog.show(fragment.getParentFragmentManager(), "edit_global");
                }
                return Unit.INSTANCE;
            }
            case 3: {
                String value = (String) obj;
                // Example: context "Hi ", owner "name" and value "x" give "Hi {name:x}", which
                // goes to the Function1 in target.
                String text = ((String) this.context) + "{" + ((String) this.owner) + ":" + value + "}";
                ((Function1) this.target).invoke(text);
                return Unit.INSTANCE;
            }
            case 4: {
                RegexMatch match = (RegexMatch) obj;
                // Groups 1 to 3 hold the prefix, key and suffix around the placeholder.
                String prefix = (String) ((MatchGroups) match.getGroupValues()).get(1);
                String key = (String) ((MatchGroups) match.getGroupValues()).get(2);
                String suffix = (String) ((MatchGroups) match.getGroupValues()).get(3);
                Regex regexPattern2 = StateValues.PLACEHOLDER_PATTERN;
                String resolved = StateValues.resolveStateValue((Context) this.target, key, (StateCache) this.context);
                String result;
                // An unresolved key other than owner leaves the matched text unchanged.
                if (resolved == null) {
                    if (Intrinsics.areEqual(key, (String) this.owner)) {
                        result = "0";
                    } else {
                        result = match.getValue();
                    }
                } else if (StringUtils.startsWith(resolved, '{')) {
                    result = DataClassSupport.wrap(prefix, resolved, suffix);
                } else if (prefix.length() > 0 && suffix.length() > 0) {
                    result = DataClassSupport.wrap(prefix, StringUtils2.replace(resolved, prefix, prefix.concat(prefix)), suffix);
                } else {
                    result = StringUtils.trim(resolved).toString();
                    // Numbers and booleans stay bare, everything else is quoted
                    if (result.length() <= 0
                            || StringsKt.toFloatOrNull(result) == null && !result.equalsIgnoreCase("true") && !result.equalsIgnoreCase("false")) {
                        if (result.length() == 0) {
                            result = "''";
                        } else {
                            result = DimenUtils.concat("'", StringUtils2.replace(resolved, "'", "''"), "'");
                        }
                    }
                }
                return result;
            }
            case 5: {
                int intValue2 = (Integer) obj;
                SharedPreferences preferences = (SharedPreferences) this.target;
                // The index is stored as an int and read back with 8388627 as the default;
                // GravityPicker then turns it into the summary label.
                preferences.edit().putInt("panel_position", intValue2).apply();
                Preference preference = (Preference) this.context;
                int position = preferences.getInt("panel_position", 8388627);
                preference.setSummary(GravityPicker.getLabel(((GeneralSettingsFragment) this.owner).requireContext(), position));
                return Unit.INSTANCE;
            }
            default: {
                int intValue = (Integer) obj;
                SharedPreferences preferences = (SharedPreferences) this.target;
                SharedPreferences.Editor edit = preferences.edit();
                // The index is stored as a decimal string, unlike the int kept for panel_position,
                // before applyPosition receives the preferences, the preference and the fragment.
                edit.putString("info_overlay_window_position", String.valueOf(intValue));
                edit.apply();
                OverlayStyleSettingsFragment.applyPosition(preferences, (Preference) this.context, (OverlayStyleSettingsFragment) this.owner);
                return Unit.INSTANCE;
            }
        }
    }

}
