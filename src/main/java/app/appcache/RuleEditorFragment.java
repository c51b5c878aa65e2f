/*
 * Edits one action rule in a dialog. onCreateDialog copies the fragment arguments (uid, edit flag,
 * define_global and a JSON config) into the edit* fields, builds one two-line row per field in a
 * scrolling column, and shows only the rows that apply to the chosen source type. The edit* fields
 * are the shared working state: rows are built from them, the label helpers and
 * updateRowVisibility read them, and the row and button tasks receive the fragment itself.
 * onCreateDialog must run before updateRowVisibility and onStart, because it creates every row and
 * the scroll view.
 */
package app.appcache;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.actions.KeyEventHandler;
import androidx.appcompat.app.AlertDialog;
import util.arrays.Checks;
import kotlin.collections.ArraysKt;
import kotlin.collections.AbstractCollection;
import app.collections.CollectionChecks;
import kotlin.collections.CollectionsKt;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.dialogs.DpadKeyListener;
import kotlin.enums.EnumEntries;
import kotlin.Lazy;
import app.config.ActionConfig;
import app.config.ActionEnum;
import app.config.ActionField;
import app.config.ActionType;
import app.config.ArithmeticMode;
import app.config.VariableScope;
import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;
import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineDispatcher;
import app.text.MatchGroups;
import app.text.RegexMatch;
import app.resources.DimenUtils;
import app.util.AppUtils;
import dev.talbera.meldalin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RuleEditorFragment extends DialogFragment {

    /**
     * Built by FragmentViewTask index 0 on first access through getPreview. That first access
     * happens when onCreateDialog appends the preview as the last child of the root layout, so
     * showPreview later styles that same TextView.
     */
    public final Lazy previewView$delegate = kotlin.LazyKt.lazy(new FragmentViewTask(this, 0));

    /**
     * Working copy of the rule being edited. The constructor fills defaults, onCreateDialog may
     * overwrite them from the "config" argument, and each row is built showing the matching value.
     */
    public String editActionName;
    public VariableScope editScope;
    public boolean defineGlobal;
    public ActionType editSourceType;
    public String editStaticValue;
    public String editAdbCommand;
    public String editAdbFilterPattern;
    public ActionField editAdbFilterType;
    public String editAdbRegex;
    /**
     * Copied from getAdbTimeoutMs when a config is loaded; the timeout row shows it as a plain
     * number such as "3000".
     */
    public long editAdbTimeout;
    public ActionEnum editNamespace;
    public String editSettingKey;
    public String editBuiltinName;
    public double editDelta;
    public ArithmeticMode editArithmeticMode;
    public String editArithmeticExpression;
    public String editHttpUrl;
    public String editHttpMethod;
    public String editHttpHeaders;
    public String editHttpBody;

    /**
     * Read from the "edit" and "uid" arguments; editActionUid becomes "" rather than null when no
     * uid is passed.
     */
    public boolean editMode;
    public String editActionUid;
    public ScrollView scrollView;
    /**
     * resetPending sets pendingJob back to null and stamps lastClickTime with
     * System.currentTimeMillis().
     */
    public long lastClickTime;
    public Job pendingJob;

    /**
     * Starts as an empty list, so code reading it before anything replaces it sees no elements
     * rather than null.
     */
    public List entries;

    /**
     * Every row field stays null until onCreateDialog assigns it; each read in this class checks
     * for null and throws through Checks.throwUninitialized naming the field.
     */
    public LinearLayout nameRow;
    public LinearLayout scopeRow;
    public LinearLayout sourceRow;
    public LinearLayout staticRow;
    public LinearLayout adbCmdRow;
    public LinearLayout adbFilterPatternRow;
    public LinearLayout adbFilterTypeRow;
    public LinearLayout adbRegexRow;
    public LinearLayout adbTimeoutRow;
    public LinearLayout nsRow;
    public LinearLayout keyRow;
    public LinearLayout builtinRow;
    public LinearLayout deltaRow;
    public LinearLayout arithmeticModeRow;
    public LinearLayout arithmeticExpressionRow;
    public LinearLayout httpUrlRow;
    public LinearLayout httpMethodRow;
    public LinearLayout httpHeadersRow;
    public LinearLayout httpBodyRow;

    /**
     * Fixed choice lists in display order. The six source types match the six cases that
     * sourceLabel and updateRowVisibility handle.
     */
    public final List<VariableScope> scopeOptions = CollectionChecks.listOf(
            VariableScope.LOCAL, VariableScope.GLOBAL);

    public final List<ActionType> sourceTypeOptions = CollectionChecks.listOf(
            ActionType.STATIC, ActionType.ADB_COMMAND, ActionType.SYSTEM_SETTING,
            ActionType.BUILT_IN, ActionType.ARITHMETIC, ActionType.HTTP_REQUEST);

    /**
     * Every ActionField constant, in declaration order.
     */
    public final EnumEntries defaultFilterType = ActionField.ENTRIES;

    /**
     * Every ArithmeticMode constant, in declaration order.
     */
    public final EnumEntries defaultArithmeticMode = ArithmeticMode.ENTRIES;

    public final List<String> httpMethodOptions = CollectionChecks.listOf("GET", "POST");

    public final List<ActionEnum> settingNamespaceOptions = CollectionChecks.listOf(
            ActionEnum.GLOBAL, ActionEnum.SYSTEM, ActionEnum.SECURE);

    /**
     * A fresh fragment edits a LOCAL, STATIC rule with empty text fields, a 3000 timeout, delta
     * 1.0, INCREMENTAL mode and GET. These values remain whenever the "config" argument is absent,
     * empty or does not parse.
     */
    public RuleEditorFragment() {
        this.editActionName = "";
        this.editScope = VariableScope.LOCAL;
        this.editSourceType = ActionType.STATIC;
        this.editStaticValue = "";
        this.editAdbCommand = "";
        this.editAdbFilterPattern = "";
        this.editAdbFilterType = ActionField.NONE;
        this.editAdbRegex = "";
        this.editAdbTimeout = 3000L;
        this.editNamespace = ActionEnum.GLOBAL;
        this.editSettingKey = "";
        this.editBuiltinName = "";
        this.editDelta = 1.0;
        this.editArithmeticMode = ArithmeticMode.INCREMENTAL;
        this.editArithmeticExpression = "";
        this.editHttpUrl = "";
        this.editHttpMethod = "GET";
        this.editHttpHeaders = "";
        this.editHttpBody = "";
        this.entries = CollectionsKt.emptyList();
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Context requireContext = requireContext();

        Bundle arguments = requireArguments();
        String string = arguments.getString("uid");
        // A missing uid becomes "" so editActionUid is never null after this point.
        this.editActionUid = string != null ? string : "";
        this.editMode = requireArguments().getBoolean("edit");
        // define_global forces GLOBAL scope here and again when a config is loaded, and it also
        // keeps the scope row out of the layout.
        boolean isGlobal = requireArguments().getBoolean("define_global");
        this.defineGlobal = isGlobal;
        if (isGlobal) {
            this.editScope = VariableScope.GLOBAL;
        }
        String string2 = requireArguments().getString("config");
        if (string2 != null) {
            ActionConfig actionConfig = null;
            // An empty string skips parsing. Any exception from Gson, such as malformed JSON, is
            // swallowed and actionConfig stays null, so all defaults are kept.
            if (string2.length() != 0) {
                try {
                    actionConfig = (ActionConfig) new Gson().fromJson(string2, TypeToken.get(ActionConfig.class));
                } catch (Exception e) {
                    actionConfig = null;
                }
            }
            if (actionConfig != null) {
                this.editActionName = actionConfig.getName();
                // A stored LOCAL scope is overridden when the fragment was opened with
                // define_global set.
                this.editScope = isGlobal ? VariableScope.GLOBAL : actionConfig.getScope();
                this.editSourceType = actionConfig.getSource();
                this.editStaticValue = actionConfig.getStaticValue();
                this.editAdbCommand = actionConfig.getAdbCommand();
                this.editAdbFilterPattern = actionConfig.getAdbFilterPattern();
                this.editAdbFilterType = actionConfig.getAdbFilterType();
                this.editAdbRegex = actionConfig.getAdbRegex();
                this.editAdbTimeout = actionConfig.getAdbTimeoutMs();
                this.editNamespace = actionConfig.getSettingsNamespace();
                this.editSettingKey = actionConfig.getSettingsKey();
                this.editBuiltinName = actionConfig.getBuiltInToken();
                this.editDelta = actionConfig.getArithmeticDelta();
                // These two values are null-coalesced because a config lacking them can come back
                // null from Gson. A null mode becomes INCREMENTAL and a null expression becomes
                // "".
                ArithmeticMode mode = actionConfig.getArithmeticMode();
                if (mode == null) {
                    mode = ArithmeticMode.INCREMENTAL;
                }
                this.editArithmeticMode = mode;
                String expression = actionConfig.getArithmeticExpression();
                if (expression == null) {
                    expression = "";
                }
                this.editArithmeticExpression = expression;
                this.editHttpUrl = actionConfig.getHttpUrl();
                this.editHttpMethod = actionConfig.getHttpMethod();
                this.editHttpHeaders = actionConfig.getHttpHeaders();
                this.editHttpBody = actionConfig.getHttpBody();
            }
        }

        androidx.lifecycle.LifecycleCoroutineScope coroutineScope = androidx.lifecycle.h0_2.g(this);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // Starts ItemLoader on the IO dispatcher in the fragment's lifecycle scope. launch returns
        // without waiting, so the views below are built while the loader runs.
        CoroutineLauncher.launch(coroutineScope, Dispatchers.getIO(), new ItemLoader(this, requireContext, null), 2);

        LinearLayout createRootLayout = AppUtils.createRootLayout(requireContext);
        // Keeps the root layout's left, top and right padding and sets only the bottom padding to
        // zero.
        createRootLayout.setPadding(
                createRootLayout.getPaddingLeft(),
                createRootLayout.getPaddingTop(),
                createRootLayout.getPaddingRight(),
                0
        );

        // Each of the 19 rows gets its own ActionDialogTask, with indices 0 to 18 in the order the
        // rows are built here. The index is the only thing that distinguishes one row's task from
        // another.
        this.nameRow = AppUtils.createTwoLineRow(
                requireContext,
                getString(R.string.label_name),
                this.editActionName,
                new ActionDialogTask(requireContext, this, 0)
        );

        this.scopeRow = AppUtils.createTwoLineRow(
                requireContext,
                getString(R.string.label_scope),
                scopeLabel(this.editScope),
                new ActionDialogTask(requireContext, this, 1)
        );

        this.sourceRow = AppUtils.createTwoLineRow(
                requireContext,
                getString(R.string.label_source_type),
                sourceLabel(this.editSourceType),
                new ActionDialogTask(requireContext, this, 2)
        );

        this.staticRow = AppUtils.createTwoLineRow(
                requireContext,
                getString(R.string.label_command),
                this.editStaticValue,
                new ActionDialogTask(requireContext, this, 3)
        );

        // orDefault shows the hint while the field is empty; for example, an editAdbCommand of ""
        // displays the hint_adb_command text instead.
        this.adbCmdRow = AppUtils.createTwoLineRow(
                requireContext,
                getString(R.string.label_adb_command),
                orDefault(this.editAdbCommand, getString(R.string.hint_adb_command)),
                new ActionDialogTask(requireContext, this, 4)
        );

        // The label comes from adbFilterPatternLabel, which is "" while the filter type is NONE.
        // The row is hidden in that case anyway.
        this.adbFilterPatternRow = AppUtils.createTwoLineRow(
                requireContext,
                adbFilterPatternLabel(),
                orDefault(this.editAdbFilterPattern, getString(R.string.hint_filter_pattern)),
                new ActionDialogTask(requireContext, this, 5)
        );

        this.adbFilterTypeRow = AppUtils.createTwoLineRow(
                requireContext,
                getString(R.string.label_filter_type),
                adbFilterTypeLabel(this.editAdbFilterType),
                new ActionDialogTask(requireContext, this, 6)
        );

        // The hint depends on editSourceType at build time, because HTTP_REQUEST rules reuse this
        // regex row.
        this.adbRegexRow = AppUtils.createTwoLineRow(
                requireContext,
                getString(R.string.label_regex),
                orDefault(this.editAdbRegex, defaultRegexLabel()),
                new ActionDialogTask(requireContext, this, 7)
        );

        this.adbTimeoutRow = AppUtils.createTwoLineRow(
                requireContext,
                getString(R.string.label_timeout),
                String.valueOf(this.editAdbTimeout),
                new ActionDialogTask(requireContext, this, 8)
        );

        this.nsRow = AppUtils.createTwoLineRow(
                requireContext,
                getString(R.string.label_namespace),
                this.editNamespace.name(),
                new ActionDialogTask(requireContext, this, 9)
        );

        this.keyRow = AppUtils.createTwoLineRow(
                requireContext,
                getString(R.string.label_key),
                this.editSettingKey,
                new ActionDialogTask(requireContext, this, 10)
        );

        this.builtinRow = AppUtils.createTwoLineRow(
                requireContext,
                getString(R.string.label_variable_name),
                this.editBuiltinName,
                new ActionDialogTask(requireContext, this, 11)
        );

        // deltaText drops a zero fraction, so the default 1.0 displays as "1".
        this.deltaRow = AppUtils.createTwoLineRow(
                requireContext,
                getString(R.string.label_delta),
                deltaText(),
                new ActionDialogTask(requireContext, this, 12)
        );

        this.arithmeticModeRow = AppUtils.createTwoLineRow(
                requireContext,
                getString(R.string.label_arith_mode),
                arithmeticModeLabel(this.editArithmeticMode),
                new ActionDialogTask(requireContext, this, 13)
        );

        this.arithmeticExpressionRow = AppUtils.createTwoLineRow(
                requireContext,
                getString(R.string.label_arith_expression),
                orDefault(this.editArithmeticExpression, getString(R.string.hint_arith_expression)),
                new ActionDialogTask(requireContext, this, 14)
        );

        this.httpUrlRow = AppUtils.createTwoLineRow(
                requireContext,
                getString(R.string.label_url),
                orDefault(this.editHttpUrl, getString(R.string.hint_url)),
                new ActionDialogTask(requireContext, this, 15)
        );

        this.httpMethodRow = AppUtils.createTwoLineRow(
                requireContext,
                getString(R.string.label_method),
                this.editHttpMethod,
                new ActionDialogTask(requireContext, this, 16)
        );

        this.httpHeadersRow = AppUtils.createTwoLineRow(
                requireContext,
                getString(R.string.label_headers),
                orDefault(this.editHttpHeaders, getString(R.string.hint_headers)),
                new ActionDialogTask(requireContext, this, 17)
        );

        this.httpBodyRow = AppUtils.createTwoLineRow(
                requireContext,
                getString(R.string.label_body),
                orDefault(this.editHttpBody, getString(R.string.hint_body)),
                new ActionDialogTask(requireContext, this, 18)
        );

        // Assembly order differs from creation order. The name row comes first, the scope row only
        // when not defining a global, then source and the per-type rows (filter type before filter
        // pattern, the HTTP rows before namespace and key, arithmetic mode before delta), and the
        // preview last.
        LinearLayout nameRow = this.nameRow;
        if (nameRow == null) {
            Checks.throwUninitialized("nameRow");
            throw null;
        }
        ArrayList<View> arrayList = CollectionChecks.arrayListOf(new View[]{nameRow});
        if (!this.defineGlobal) {
            LinearLayout scopeRow = this.scopeRow;
            if (scopeRow == null) {
                Checks.throwUninitialized("scopeRow");
                throw null;
            }
            arrayList.add(scopeRow);
        }
        LinearLayout sourceRow = this.sourceRow;
        if (sourceRow == null) {
            Checks.throwUninitialized("sourceRow");
            throw null;
        }
        LinearLayout staticRow = this.staticRow;
        if (staticRow == null) {
            Checks.throwUninitialized("staticRow");
            throw null;
        }
        LinearLayout adbCmdRow = this.adbCmdRow;
        if (adbCmdRow == null) {
            Checks.throwUninitialized("adbCmdRow");
            throw null;
        }
        LinearLayout adbFilterTypeRow = this.adbFilterTypeRow;
        if (adbFilterTypeRow == null) {
            Checks.throwUninitialized("adbFilterTypeRow");
            throw null;
        }
        LinearLayout adbFilterPatternRow = this.adbFilterPatternRow;
        if (adbFilterPatternRow == null) {
            Checks.throwUninitialized("adbFilterPatternRow");
            throw null;
        }
        LinearLayout adbRegexRow = this.adbRegexRow;
        if (adbRegexRow == null) {
            Checks.throwUninitialized("adbRegexRow");
            throw null;
        }
        LinearLayout adbTimeoutRow = this.adbTimeoutRow;
        if (adbTimeoutRow == null) {
            Checks.throwUninitialized("adbTimeoutRow");
            throw null;
        }
        LinearLayout httpUrlRow = this.httpUrlRow;
        if (httpUrlRow == null) {
            Checks.throwUninitialized("httpUrlRow");
            throw null;
        }
        LinearLayout httpMethodRow = this.httpMethodRow;
        if (httpMethodRow == null) {
            Checks.throwUninitialized("httpMethodRow");
            throw null;
        }
        LinearLayout httpHeadersRow = this.httpHeadersRow;
        if (httpHeadersRow == null) {
            Checks.throwUninitialized("httpHeadersRow");
            throw null;
        }
        LinearLayout httpBodyRow = this.httpBodyRow;
        if (httpBodyRow == null) {
            Checks.throwUninitialized("httpBodyRow");
            throw null;
        }
        LinearLayout nsRow = this.nsRow;
        if (nsRow == null) {
            Checks.throwUninitialized("nsRow");
            throw null;
        }
        LinearLayout keyRow = this.keyRow;
        if (keyRow == null) {
            Checks.throwUninitialized("keyRow");
            throw null;
        }
        LinearLayout builtinRow = this.builtinRow;
        if (builtinRow == null) {
            Checks.throwUninitialized("builtinRow");
            throw null;
        }
        LinearLayout arithmeticModeRow = this.arithmeticModeRow;
        if (arithmeticModeRow == null) {
            Checks.throwUninitialized("arithmeticModeRow");
            throw null;
        }
        LinearLayout deltaRow = this.deltaRow;
        if (deltaRow == null) {
            Checks.throwUninitialized("deltaRow");
            throw null;
        }
        LinearLayout arithmeticExpressionRow = this.arithmeticExpressionRow;
        if (arithmeticExpressionRow == null) {
            Checks.throwUninitialized("arithmeticExpressionRow");
            throw null;
        }
        arrayList.addAll(CollectionChecks.listOf(new View[]{
                sourceRow, staticRow, adbCmdRow, adbFilterTypeRow, adbFilterPatternRow, adbRegexRow,
                adbTimeoutRow, httpUrlRow, httpMethodRow, httpHeadersRow, httpBodyRow, nsRow, keyRow,
                builtinRow, arithmeticModeRow, deltaRow, arithmeticExpressionRow, getPreview()
        }));
        for (View v : arrayList) {
            createRootLayout.addView(v);
        }
        // Must follow adding every row: it hides rows that do not apply to the loaded source type.
        // Without this call all 19 rows would show.
        updateRowVisibility();
        // Kept in a field because onStart reads its child 0 as the root layout, and the dialog
        // builder below uses it as the content view.
        ScrollView scrollView = new ScrollView(requireContext);
        scrollView.addView(createRootLayout);
        this.scrollView = scrollView;

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext, R.style.ThemeOverlay_App_Dialog);
        builder.setTitle(R.string.dialog_action_title);
        ScrollView scrollView2 = this.scrollView;
        if (scrollView2 == null) {
            Checks.throwUninitialized("scrollView");
            throw null;
        }
        builder.setView(scrollView2);
        // The buttons are created with null listeners. Their real click handlers are attached in
        // onStart, once the dialog exists and its buttons can be fetched.
        builder.setPositiveButton(R.string.btn_save, null);
        builder.setNeutralButton(R.string.btn_test, null);
        builder.setNegativeButton(R.string.btn_cancel, null);
        Dialog mDialog = builder.create();
        mDialog.setOnShowListener(new ShowListener(this, 1));
        return mDialog;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // FragmentViewTask index 1 serves Save and index 2 serves Test; each is wrapped in a
            // RunnableClickListener.
            FragmentViewTask saveTask = new FragmentViewTask(this, 1);
            boolean isAlertDialog = dialog instanceof AlertDialog;

            AlertDialog saveDialog;
            if (isAlertDialog) {
                saveDialog = (AlertDialog) dialog;
            } else {
                saveDialog = null;
            }

            if (saveDialog != null) {
                // -1 is DialogInterface.BUTTON_POSITIVE, the Save button.
                View saveButton = saveDialog.getButton(-1);
                if (saveButton != null) {
                    saveButton.setOnClickListener(new RunnableClickListener(0, saveTask));
                }
            }

            FragmentViewTask testTask = new FragmentViewTask(this, 2);

            AlertDialog testDialog;
            if (isAlertDialog) {
                testDialog = (AlertDialog) dialog;
            } else {
                testDialog = null;
            }

            if (testDialog != null) {
                // -3 is DialogInterface.BUTTON_NEUTRAL, the Test button; resetPending resets the
                // same button's text.
                View testButton = testDialog.getButton(-3);
                if (testButton != null) {
                    testButton.setOnClickListener(new RunnableClickListener(0, testTask));
                }
            }

            AlertDialog alertDialogImpl;
            if (isAlertDialog) {
                alertDialogImpl = (AlertDialog) dialog;
            } else {
                alertDialogImpl = null;
            }

            if (alertDialogImpl != null) {
                ScrollView scrollViewField = this.scrollView;
                if (scrollViewField == null) {
                    Checks.throwUninitialized("scrollView");
                    throw null;
                }
                // Child 0 is the root LinearLayout built in onCreateDialog. If it is not a
                // ViewGroup, the key listeners below are skipped.
                View container = scrollViewField.getChildAt(0);
                ViewGroup viewGroup;
                if (container instanceof ViewGroup) {
                    viewGroup = (ViewGroup) container;
                } else {
                    viewGroup = null;
                }

                if (viewGroup != null) {
                    LinearLayout nameRowLayout = this.nameRow;
                    if (nameRowLayout == null) {
                        Checks.throwUninitialized("nameRow");
                        throw null;
                    }
                    // A key listener on the name row gets the dialog, so key presses on the first
                    // row can reach the dialog.
                    nameRowLayout.setOnKeyListener(new KeyEventHandler(6, alertDialogImpl));

                    // Collects positive, neutral and negative buttons; filterNotNull drops any
                    // that do not exist. Each remaining button gets a DpadKeyListener that holds
                    // the root layout and this fragment.
                    for (Button btn : (ArrayList<Button>) ArraysKt.filterNotNull(new Button[]{
                            alertDialogImpl.getButton(-1),
                            alertDialogImpl.getButton(-3),
                            alertDialogImpl.getButton(-2)
                    })) {
                        btn.setOnKeyListener(new DpadKeyListener(2, viewGroup, this));
                    }
                }
            }
        }
    }

    /**
     * A null mode is labeled as INCREMENTAL, matching how onCreateDialog treats a missing mode.
     */
    public final String arithmeticModeLabel(ArithmeticMode e) {
        if (e == null) {
            e = ArithmeticMode.INCREMENTAL;
        }
        switch (e) {
            case INCREMENTAL:
                return getString(R.string.arith_incremental);
            case EXPRESSION:
                return getString(R.string.arith_expression);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Returns "" for NONE and the same pattern label for the other four filter types. A new
     * ActionField constant lands in default and throws NoWhenBranchMatchedException.
     */
    public final String adbFilterPatternLabel() {
        switch (this.editAdbFilterType) {
            case NONE:
                return "";
            case CONTAINS:
                return getString(R.string.label_filter_pattern);
            case STARTS_WITH:
                return getString(R.string.label_filter_pattern);
            case ENDS_WITH:
                return getString(R.string.label_filter_pattern);
            case EQUALS:
                return getString(R.string.label_filter_pattern);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Maps each of the five filter types to its own string; any other value throws
     * NoWhenBranchMatchedException.
     */
    public final String adbFilterTypeLabel(ActionField f) {
        switch (f) {
            case NONE:
                return getString(R.string.filter_none);
            case CONTAINS:
                return getString(R.string.filter_contains);
            case STARTS_WITH:
                return getString(R.string.filter_starts_with);
            case ENDS_WITH:
                return getString(R.string.filter_ends_with);
            case EQUALS:
                return getString(R.string.filter_equals);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Read only while the regex row is built. HTTP_REQUEST gets the HTTP body hint and every other
     * source gets the output regex hint.
     */
    public final String defaultRegexLabel() {
        return this.editSourceType == ActionType.HTTP_REQUEST
                ? getString(R.string.hint_http_body)
                : getString(R.string.hint_output_regex);
    }

    /**
     * Whole values drop the fraction: 2.0 gives "2" and 2.5 gives "2.5". Values beyond the long
     * range fail the comparison because the cast saturates, so 1e20 gives "1.0E20".
     */
    public final String deltaText() {
        double e = this.editDelta;
        return e == ((long) e)
                ? String.valueOf((long) e)
                : String.valueOf(e);
    }

    // Returns the first capture group if there is one, else the whole match; an invalid pattern leaves the value unchanged.
    public static final String extractByRegex(RuleEditorFragment fragment, String value, String pattern) {
        // An empty pattern is not compiled and the value comes back unchanged.
        if (pattern.length() == 0) {
            return value;
        }
        try {
            Pattern compile = Pattern.compile(pattern);
            Checks.checkExpressionNotNull(compile, "compile(...)");
            Checks.checkParameterNotNull(value, "input");
            Matcher matcher = compile.matcher(value);
            Checks.checkExpressionNotNull(matcher, "matcher(...)");
            // find(0) resets the matcher and searches from the start of the input. For example,
            // pattern "(\\d+)ms" on "took 250ms" yields group 1, "250", while pattern "\\d+" on
            // "ab12" has no group and yields "12".
            RegexMatch match = !matcher.find(0) ? null : new RegexMatch(matcher, value);
            if (match != null) {
                if (((AbstractCollection) match.getGroupValues()).getSize() >= 2) {
                    return (String) ((MatchGroups) match.getGroupValues()).get(1);
                }
                return match.getValue();
            }
            // A valid pattern that finds nothing yields "", not the original value.
            return "";
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Forces the lazy delegate on first use, so every caller gets the same TextView.
     */
    public final TextView getPreview() {
        return (TextView) this.previewView$delegate.getValue();
    }

    /**
     * Anything other than GLOBAL, including null, gets the local label.
     */
    public final String scopeLabel(VariableScope e) {
        return getString(e == VariableScope.GLOBAL
                ? R.string.scope_global
                : R.string.scope_local);
    }

    /**
     * Restyles the preview on each call (padding, gray badge background, top margin and minimum
     * height), sets the formatted extracted-value text, then posts ViewRunnable 0 so it runs on a
     * later UI-thread turn, after this text change is applied.
     */
    public final void showPreview(String text) {
        int dp = (int) DimenUtils.applyDimension(getPreview().getContext(), 1, 10);
        getPreview().setPadding(dp, dp, dp, dp);
        getPreview().setBackgroundResource(R.drawable.badge_gray_bg_small);

        ViewGroup.LayoutParams params = getPreview().getLayoutParams();
        LinearLayout.LayoutParams layoutParams = null;
        // The params are LinearLayout.LayoutParams only once the preview sits in the root
        // LinearLayout; otherwise the top margin is left alone.
        if (params instanceof LinearLayout.LayoutParams) {
            layoutParams = (LinearLayout.LayoutParams) params;
        } else {
            layoutParams = null;
        }

        if (layoutParams != null) {
            layoutParams.topMargin = (int) DimenUtils.applyDimension(getPreview().getContext(), 1, 4);
        }

        getPreview().setMinimumHeight((int) DimenUtils.applyDimension(getPreview().getContext(), 1, 48));
        getPreview().setText(getString(R.string.label_extracted_value, text));
        getPreview().post(new ViewRunnable(this, 0));
    }

    /**
     * Covers the same six source types offered in sourceTypeOptions; any other value throws
     * NoWhenBranchMatchedException.
     */
    public final String sourceLabel(ActionType t) {
        switch (t) {
            case STATIC:
                return getString(R.string.source_static);
            case ADB_COMMAND:
                return getString(R.string.source_adb);
            case SYSTEM_SETTING:
                return getString(R.string.source_setting);
            case BUILT_IN:
                return getString(R.string.source_builtin);
            case ARITHMETIC:
                return getString(R.string.source_arithmetic);
            case HTTP_REQUEST:
                return getString(R.string.source_http);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * str must not be null; an empty str returns the hint instead.
     */
    public static String orDefault(String str, String hint) {
        return str.length() == 0 ? hint : str;
    }

    // Restores the test button label and forgets the running test job.
    public static final void resetPending(RuleEditorFragment fragment) {
        // A dialog that is not an AlertDialog has no button to reset, but the pending job and
        // click time are still updated.
        Dialog dialog = fragment.getDialog();
        AlertDialog alertDialogImpl = null;
        if (dialog instanceof AlertDialog) {
            alertDialogImpl = (AlertDialog) dialog;
        } else {
            alertDialogImpl = null;
        }

        Button testButton = null;
        if (alertDialogImpl != null) {
            testButton = alertDialogImpl.getButton(-3);
        }

        if (testButton != null) {
            testButton.setText(R.string.btn_test);
        }

        fragment.pendingJob = null;
        fragment.lastClickTime = System.currentTimeMillis();
    }

    /**
     * Shows exactly the detail rows for editSourceType. Visibility of these rows changes only
     * here, so it must be called again after editSourceType, editAdbFilterType or
     * editArithmeticMode changes. The name, scope, source and preview rows are never touched.
     */
    public final void updateRowVisibility() {
        // Every row is checked before any is hidden, so a missing row fails the call before the
        // layout is left half-updated.
        LinearLayout staticRow = this.staticRow;
        if (staticRow == null) {
            Checks.throwUninitialized("staticRow");
            throw null;
        }
        LinearLayout adbCmdRow = this.adbCmdRow;
        if (adbCmdRow == null) {
            Checks.throwUninitialized("adbCmdRow");
            throw null;
        }
        LinearLayout adbFilterPatternRow = this.adbFilterPatternRow;
        if (adbFilterPatternRow == null) {
            Checks.throwUninitialized("adbFilterPatternRow");
            throw null;
        }
        LinearLayout adbFilterTypeRow = this.adbFilterTypeRow;
        if (adbFilterTypeRow == null) {
            Checks.throwUninitialized("adbFilterTypeRow");
            throw null;
        }
        LinearLayout adbRegexRow = this.adbRegexRow;
        if (adbRegexRow == null) {
            Checks.throwUninitialized("adbRegexRow");
            throw null;
        }
        LinearLayout adbTimeoutRow = this.adbTimeoutRow;
        if (adbTimeoutRow == null) {
            Checks.throwUninitialized("adbTimeoutRow");
            throw null;
        }
        LinearLayout nsRow = this.nsRow;
        if (nsRow == null) {
            Checks.throwUninitialized("nsRow");
            throw null;
        }
        LinearLayout keyRow = this.keyRow;
        if (keyRow == null) {
            Checks.throwUninitialized("keyRow");
            throw null;
        }
        LinearLayout builtinRow = this.builtinRow;
        if (builtinRow == null) {
            Checks.throwUninitialized("builtinRow");
            throw null;
        }
        LinearLayout deltaRow = this.deltaRow;
        if (deltaRow == null) {
            Checks.throwUninitialized("deltaRow");
            throw null;
        }
        LinearLayout arithmeticModeRow = this.arithmeticModeRow;
        if (arithmeticModeRow == null) {
            Checks.throwUninitialized("arithmeticModeRow");
            throw null;
        }
        LinearLayout arithmeticExpressionRow = this.arithmeticExpressionRow;
        if (arithmeticExpressionRow == null) {
            Checks.throwUninitialized("arithmeticExpressionRow");
            throw null;
        }
        LinearLayout httpUrlRow = this.httpUrlRow;
        if (httpUrlRow == null) {
            Checks.throwUninitialized("httpUrlRow");
            throw null;
        }
        LinearLayout httpMethodRow = this.httpMethodRow;
        if (httpMethodRow == null) {
            Checks.throwUninitialized("httpMethodRow");
            throw null;
        }
        LinearLayout httpHeadersRow = this.httpHeadersRow;
        if (httpHeadersRow == null) {
            Checks.throwUninitialized("httpHeadersRow");
            throw null;
        }
        LinearLayout httpBodyRow = this.httpBodyRow;
        if (httpBodyRow == null) {
            Checks.throwUninitialized("httpBodyRow");
            throw null;
        }

        for (LinearLayout layout : CollectionChecks.listOf(new LinearLayout[]{
                staticRow, adbCmdRow, adbFilterPatternRow, adbFilterTypeRow, adbRegexRow, adbTimeoutRow,
                nsRow, keyRow, builtinRow, deltaRow, arithmeticModeRow, arithmeticExpressionRow,
                httpUrlRow, httpMethodRow, httpHeadersRow, httpBodyRow})) {
            // GONE rather than INVISIBLE, so hidden rows take no space in the column.
            layout.setVisibility(View.GONE);
        }

        // A null editSourceType makes this switch throw NullPointerException before any case runs.
        switch (this.editSourceType) {
            case STATIC:
                LinearLayout rowStatic = this.staticRow;
                if (rowStatic != null) {
                    rowStatic.setVisibility(View.VISIBLE);
                } else {
                    Checks.throwUninitialized("staticRow");
                    throw null;
                }
                break;
            case ADB_COMMAND:
                LinearLayout adbCmdView = this.adbCmdRow;
                if (adbCmdView != null) {
                    adbCmdView.setVisibility(View.VISIBLE);
                    LinearLayout adbFilterTypeView = this.adbFilterTypeRow;
                    if (adbFilterTypeView != null) {
                        adbFilterTypeView.setVisibility(View.VISIBLE);
                        LinearLayout adbTimeoutView = this.adbTimeoutRow;
                        if (adbTimeoutView != null) {
                            adbTimeoutView.setVisibility(View.VISIBLE);
                            // The pattern row appears only for a filter type other than NONE; for
                            // example, CONTAINS shows command, filter type, timeout, pattern and
                            // regex.
                            if (this.editAdbFilterType != ActionField.NONE) {
                                LinearLayout adbFilterPatternView = this.adbFilterPatternRow;
                                if (adbFilterPatternView != null) {
                                    adbFilterPatternView.setVisibility(View.VISIBLE);
                                } else {
                                    Checks.throwUninitialized("adbFilterPatternRow");
                                    throw null;
                                }
                            }
                            LinearLayout adbRegexView = this.adbRegexRow;
                            if (adbRegexView != null) {
                                adbRegexView.setVisibility(View.VISIBLE);
                            } else {
                                Checks.throwUninitialized("adbRegexRow");
                                throw null;
                            }
                        } else {
                            Checks.throwUninitialized("adbTimeoutRow");
                            throw null;
                        }
                    } else {
                        Checks.throwUninitialized("adbFilterTypeRow");
                        throw null;
                    }
                } else {
                    Checks.throwUninitialized("adbCmdRow");
                    throw null;
                }
                break;
            case SYSTEM_SETTING:
                LinearLayout nsView = this.nsRow;
                if (nsView != null) {
                    nsView.setVisibility(View.VISIBLE);
                    LinearLayout keyView = this.keyRow;
                    if (keyView != null) {
                        keyView.setVisibility(View.VISIBLE);
                    } else {
                        Checks.throwUninitialized("keyRow");
                        throw null;
                    }
                } else {
                    Checks.throwUninitialized("nsRow");
                    throw null;
                }
                break;
            case BUILT_IN:
                LinearLayout rowBuiltin = this.builtinRow;
                if (rowBuiltin != null) {
                    rowBuiltin.setVisibility(View.VISIBLE);
                } else {
                    Checks.throwUninitialized("builtinRow");
                    throw null;
                }
                break;
            case ARITHMETIC:
                LinearLayout arithmeticModeView = this.arithmeticModeRow;
                if (arithmeticModeView != null) {
                    arithmeticModeView.setVisibility(View.VISIBLE);
                    // INCREMENTAL shows the delta row; any other mode, such as EXPRESSION, shows
                    // the expression row instead.
                    if (this.editArithmeticMode == ArithmeticMode.INCREMENTAL) {
                        LinearLayout deltaView = this.deltaRow;
                        if (deltaView != null) {
                            deltaView.setVisibility(View.VISIBLE);
                        } else {
                            Checks.throwUninitialized("deltaRow");
                            throw null;
                        }
                    } else {
                        LinearLayout arithmeticExpressionView = this.arithmeticExpressionRow;
                        if (arithmeticExpressionView != null) {
                            arithmeticExpressionView.setVisibility(View.VISIBLE);
                        } else {
                            Checks.throwUninitialized("arithmeticExpressionRow");
                            throw null;
                        }
                    }
                } else {
                    Checks.throwUninitialized("arithmeticModeRow");
                    throw null;
                }
                break;
            case HTTP_REQUEST:
                LinearLayout httpUrlView = this.httpUrlRow;
                if (httpUrlView != null) {
                    httpUrlView.setVisibility(View.VISIBLE);
                    LinearLayout httpMethodView = this.httpMethodRow;
                    if (httpMethodView != null) {
                        httpMethodView.setVisibility(View.VISIBLE);
                        LinearLayout httpHeadersView = this.httpHeadersRow;
                        if (httpHeadersView != null) {
                            httpHeadersView.setVisibility(View.VISIBLE);
                            LinearLayout httpBodyView = this.httpBodyRow;
                            if (httpBodyView != null) {
                                httpBodyView.setVisibility(View.VISIBLE);
                                // HTTP_REQUEST reuses the ADB regex and timeout rows, so those two
                                // fields serve both source types.
                                LinearLayout httpRegexView = this.adbRegexRow;
                                if (httpRegexView != null) {
                                    httpRegexView.setVisibility(View.VISIBLE);
                                    LinearLayout httpTimeoutView = this.adbTimeoutRow;
                                    if (httpTimeoutView != null) {
                                        httpTimeoutView.setVisibility(View.VISIBLE);
                                    } else {
                                        Checks.throwUninitialized("adbTimeoutRow");
                                        throw null;
                                    }
                                } else {
                                    Checks.throwUninitialized("adbRegexRow");
                                    throw null;
                                }
                            } else {
                                Checks.throwUninitialized("httpBodyRow");
                                throw null;
                            }
                        } else {
                            Checks.throwUninitialized("httpHeadersRow");
                            throw null;
                        }
                    } else {
                        Checks.throwUninitialized("httpMethodRow");
                        throw null;
                    }
                } else {
                    Checks.throwUninitialized("httpUrlRow");
                    throw null;
                }
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
