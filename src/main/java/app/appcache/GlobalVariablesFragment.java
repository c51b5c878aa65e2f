/*
 * Dialog that lists every global variable from VariableStore with its value and a short note on
 * where the value comes from. It also has buttons to define a new variable and to show or hide the
 * built-in state values. onCreateDialog builds the vertical container, registers for the
 * "global_var_changed" fragment result and fills the list. refreshList rebuilds the whole
 * container from scratch each time, so any change only needs another refreshList call. The
 * ToggleListener callbacks and the result listener both end in refreshList.
 */
package app.appcache;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.actions5.ActionFunction;
import app.config.ActionConfig;
import app.rules.Option;
import app.rules.StateValues;
import app.util.AppUtils;
import app.variables.VariableStore;

public final class GlobalVariablesFragment extends androidx.fragment.app.DialogFragment {
    /**
     * Set once in onCreateDialog. refreshList reads it at every step and ends in throw null if it
     * was never set, so refreshList must not run before onCreateDialog.
     */
    public LinearLayout container;
    /**
     * When true, refreshList appends the parameterless built-in state values after the buttons; it
     * starts as false.
     */
    public boolean showHidden;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        // Converts 8 dp to pixels for the current density, and the result is used on all four
        // sides.
        int padding = AppUtils.dpToPx(context, 8);
        linearLayout.setPadding(padding, padding, padding, padding);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        this.container = linearLayout;
        // Registered with this fragment as lifecycle owner, so results are delivered only while it
        // is at least started, and the listener is dropped when the fragment is destroyed.
        getParentFragmentManager().setFragmentResultListener("global_var_changed", this, (requestKey, result) -> refreshList());
        // Runs after container is assigned above, because refreshList needs it.
        refreshList();
        com.google.android.material.dialog.MaterialAlertDialogBuilder alertDialogBuilder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(context, 2132148228);
        alertDialogBuilder.setTitle(2132084722);
        ScrollView scrollView = new ScrollView(context);
        LinearLayout linearLayout2 = this.container;
        if (linearLayout2 != null) {
            scrollView.addView(linearLayout2);
            alertDialogBuilder.setView(scrollView);
            // A null click listener means the button only closes the dialog.
            alertDialogBuilder.setPositiveButton(2132084102, null);
            return alertDialogBuilder.create();
        }
        t4.k_2.m("container");
        throw null;
    }

    public final void refreshList() {
        String str;
        Context context = requireContext();
        LinearLayout linearLayout = this.container;
        if (linearLayout == null) {
            t4.k_2.m("container");
            throw null;
        }
        // Every refresh starts from an empty container, so rows, buttons and state values are
        // rebuilt in order and never duplicated.
        linearLayout.removeAllViews();
        ConcurrentHashMap variables = VariableStore.variables;
        // Copies the concurrent map into a HashMap and then into a sorted map. This gives a
        // snapshot in ascending key order that does not change while the rows are built; for
        // example, keys b, a, c are listed as a, b, c.
        Map<String, String> sortedVariables = kotlin.collections.MapsKt.toSortedMap(new HashMap(VariableStore.variables));
        // An empty store shows a single message line instead of rows, and the buttons below are
        // still added.
        if (sortedVariables.isEmpty()) {
            LinearLayout linearLayout2 = this.container;
            if (linearLayout2 == null) {
                t4.k_2.m("container");
                throw null;
            }
            TextView textView = new TextView(context);
            textView.setTextSize(2, 13.0f);
            textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, 2131100867));
            int padding = AppUtils.dpToPx(context, 8);
            textView.setPadding(AppUtils.dpToPx(context, 14), padding, AppUtils.dpToPx(context, 14), padding);
            textView.setText(getString(2132084725));
            linearLayout2.addView(textView);
        } else {
            for (Map.Entry<String, String> entry : sortedVariables.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Variables without a stored config get no suffix, so their row shows only the
                // value.
                ActionConfig config = VariableStore.getConfig(key);
                if (config != null) {
                    switch (config.getSource()) {
                        case STATIC:
                            str = "static";
                            break;
                        case ADB_COMMAND:
                            str = "adb: " + config.getAdbCommand();
                            break;
                        case HTTP_REQUEST:
                            str = "http " + config.getHttpMethod() + ": " + config.getHttpUrl();
                            break;
                        case SYSTEM_SETTING:
                            // Locale.ROOT keeps the lowercasing independent of the device
                            // language; a namespace constant named SECURE with key foo gives
                            // setting.secure:foo.
                            String lowerCase = config.getSettingsNamespace().name().toLowerCase(Locale.ROOT);
                            str = "setting." + lowerCase + ":" + config.getSettingsKey();
                            break;
                        case BUILT_IN:
                            str = "{" + config.getBuiltInToken() + "}";
                            break;
                        case ARITHMETIC:
                            str = "arithmetic";
                            break;
                        default:
                            // Reached only if the source is a constant not listed above.
                            throw new kotlin.NoWhenBranchMatchedException();
                    }
                    // The separator is prepended only here, so a row with value 5 and adb command
                    // ls reads "5  ·  adb: ls", while a row without a config reads just "5".
                    str = "  ·  " + str;
                } else {
                    str = "";
                }
                LinearLayout linearLayout3 = this.container;
                if (linearLayout3 == null) {
                    t4.k_2.m("container");
                    throw null;
                }
                // The whole row, value text included, is clickable through ActionFunction with
                // this key and its config, which may be null.
                linearLayout3.addView(AppUtils.createTwoLineRow(context, key, value + str, new ActionFunction(this, key, config, 3)));
            }
        }
        LinearLayout linearLayout4 = this.container;
        if (linearLayout4 == null) {
            t4.k_2.m("container");
            throw null;
        }
        // ToggleListener 0 opens the editor for a new global variable; ToggleListener 1 below
        // flips showHidden and refreshes.
        View addButton = AppUtils.createCenteredButton(context, getString(2132084695), new ToggleListener(this, 0));
        ViewGroup.LayoutParams layoutParams = addButton.getLayoutParams();
        // The 2 dp margins are applied only when the button already carries LinearLayout params;
        // otherwise it keeps whatever params it has.
        LinearLayout.LayoutParams params = layoutParams instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams : null;
        if (params != null) {
            params.topMargin = AppUtils.dpToPx(context, 2);
        }
        ViewGroup.LayoutParams layoutParams1 = addButton.getLayoutParams();
        LinearLayout.LayoutParams params1 = layoutParams1 instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams1 : null;
        if (params1 != null) {
            params1.bottomMargin = AppUtils.dpToPx(context, 2);
        }
        linearLayout4.addView(addButton);
        LinearLayout linearLayout5 = this.container;
        if (linearLayout5 == null) {
            t4.k_2.m("container");
            throw null;
        }
        View toggleButton = AppUtils.createCenteredButton(context, getString(2132084705), new ToggleListener(this, 1));
        ViewGroup.LayoutParams layoutParams2 = toggleButton.getLayoutParams();
        LinearLayout.LayoutParams params2 = layoutParams2 instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams2 : null;
        if (params2 != null) {
            params2.topMargin = AppUtils.dpToPx(context, 2);
        }
        ViewGroup.LayoutParams layoutParams3 = toggleButton.getLayoutParams();
        LinearLayout.LayoutParams params3 = layoutParams3 instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams3 : null;
        if (params3 != null) {
            params3.bottomMargin = AppUtils.dpToPx(context, 2);
        }
        linearLayout5.addView(toggleButton);
        // Built-in state values without parameters, listed only when toggled on
        if (this.showHidden) {
            // Keeps only options whose parameterized flag is false, since they are resolved below
            // with no argument.
            Iterator it = StateValues.buildStateKeys().iterator();
            ArrayList arrayList = new ArrayList();
            while (it.hasNext()) {
                Object next = it.next();
                if (!((Option) next).parameterized) {
                    arrayList.add(next);
                }
            }
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                Option option = (Option) it2.next();
                kotlin.text.Regex placeholderPattern = StateValues.PLACEHOLDER_PATTERN;
                String token = option.token;
                // Resolved at refresh time, so the shown value is a snapshot that changes only on
                // the next refreshList. A null result displays as an empty value, as in "token =
                // ".
                String resolvedValue = StateValues.resolveStateValue(context, token, null);
                if (resolvedValue == null) {
                    resolvedValue = "";
                }
                LinearLayout linearLayout6 = this.container;
                if (linearLayout6 == null) {
                    t4.k_2.m("container");
                    throw null;
                }
                TextView textView2 = new TextView(context);
                textView2.setTextSize(2, 13.0f);
                textView2.setTextColor(androidx.core.content.ContextCompat.getColor(context, 2131100867));
                int padding2 = AppUtils.dpToPx(context, 8);
                textView2.setPadding(AppUtils.dpToPx(context, 14), padding2, AppUtils.dpToPx(context, 14), padding2);
                textView2.setText(token + " = " + resolvedValue);
                // Made focusable and clickable with a background so each line can be reached by
                // focus navigation; no click listener is attached.
                textView2.setFocusable(true);
                textView2.setFocusableInTouchMode(true);
                textView2.setClickable(true);
                textView2.setBackgroundResource(2131231026);
                // This second setTextColor replaces the color set a few lines above.
                textView2.setTextColor(androidx.core.content.ContextCompat.getColor(textView2.getContext(), 2131231620));
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                Context context2 = textView2.getContext();
                // Unit 1 is dp: 2 dp becomes 4 px at density 2.0, truncated toward zero by the int
                // cast.
                rowParams.topMargin = (int) TypedValue.applyDimension(1, 2.0f, context2.getResources().getDisplayMetrics());
                rowParams.bottomMargin = (int) TypedValue.applyDimension(1, 2.0f, textView2.getContext().getResources().getDisplayMetrics());
                textView2.setLayoutParams(rowParams);
                linearLayout6.addView(textView2);
            }
        }
    }
}
