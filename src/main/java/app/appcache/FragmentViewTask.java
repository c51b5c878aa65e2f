/*
 * Runs one of three actions on a RuleEditorFragment, chosen by kind: 0 builds and returns a
 * scrollable TextView, 1 validates the fragment's edit fields and saves them as an ActionConfig,
 * and any other value toggles a background job. The save path stops early on an empty name or, for
 * arithmetic expressions, on an expression that fails EvalEx validation. Otherwise it either
 * passes the config to CacheSaver when defineGlobal is set, or publishes a fragment result and
 * dismisses the dialog. The toggle path reads and writes the fragment's pendingJob and
 * lastClickTime to choose between starting and cancelling.
 */
package app.appcache;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import app.model.Action;
import com.google.gson.Gson;
import app.meldalin.constraints.ErrorStateBinding;
import app.meldalin.constraints.FocusDispatcher;
import app.meldalin.constraints.TouchFocusListener;
import com.ezylang.evalex.config.ExpressionConfiguration;
import app.actions.KeyEventHandler;
import app.config.ActionConfig;
import app.config.ActionEnum;
import app.config.ActionField;
import app.config.ActionType;
import app.config.ArithmeticMode;
import app.config.VariableScope;
import app.variables.VariableStore;
import app.rules.ExpressionHolder;

import java.util.regex.Pattern;

public final class FragmentViewTask implements kotlin.jvm.functions.Function0 {
    /**
     * 0 and 1 select their own cases; every other value takes the job-toggle default.
     */
    public final int kind;
    public final RuleEditorFragment ruleFragment;

    public FragmentViewTask(RuleEditorFragment ruleEditorFragment, int i) {
        this.kind = i;
        this.ruleFragment = ruleEditorFragment;
    }

    /**
     * Returns Object because case 0 returns the new TextView while the other branches return Unit.
     */
    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        RuleEditorFragment ruleEditorFragment = this.ruleFragment;
        switch (this.kind) {
            case 0:
                // Builds a scrollable text view for the dialog.
                Context context = ruleEditorFragment.requireContext();
                TextView textView = new TextView(context);
                // Unit 2 is scaled pixels, so the text is 13sp.
                textView.setTextSize(2, 13.0f);
                textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, 2131100867));
                // Converts 8dp to pixels using the display density and truncates; at density 2.0
                // this is 16. The horizontal padding below converts 14dp the same way.
                int applyDimension = (int) TypedValue.applyDimension(1, 8, context.getResources().getDisplayMetrics());
                textView.setPadding(
                        (int) TypedValue.applyDimension(1, 14, context.getResources().getDisplayMetrics()), applyDimension,
                        (int) TypedValue.applyDimension(1, 14, context.getResources().getDisplayMetrics()), applyDimension);
                textView.setVisibility(0);
                // With at most 15 visible lines, longer text scrolls inside the view through
                // ScrollingMovementMethod.
                textView.setMaxLines(15);
                textView.setMinimumHeight(0);
                textView.setVerticalScrollBarEnabled(true);
                textView.setMovementMethod(ScrollingMovementMethod.getInstance());
                textView.setFocusable(true);
                textView.setClickable(true);
                textView.setText("");
                textView.setPadding(0, 0, 0, 0);
                textView.setBackground(null);
                textView.setTextColor(
                        androidx.core.content.ContextCompat.getColor(textView.getContext(), 2131231620));
                // Both the focus and the key listener receive the fragment, and the focus listener
                // also gets this view; the touch listener is built from code 2 alone.
                textView.setOnFocusChangeListener(new FocusDispatcher(3, textView, ruleEditorFragment));
                textView.setOnKeyListener(new KeyEventHandler(7, ruleEditorFragment));
                textView.setOnTouchListener(new TouchFocusListener(2));
                // Full width of the parent, height wrapping the content.
                textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                return textView;
            case 1:
                // Validates the rule and saves it.
                if (ruleEditorFragment.editActionName.length() == 0) {
                    ruleEditorFragment.getPreview().setText(ruleEditorFragment.getString(2132084724));
                } else {
                    boolean valid;
                    // Only arithmetic rules in expression mode get a syntax check; all other
                    // source types go straight to building the config.
                    if (ruleEditorFragment.editSourceType == ActionType.ARITHMETIC && ruleEditorFragment.editArithmeticMode == ArithmeticMode.EXPRESSION) {
                        ExpressionConfiguration expressionEngine = ExpressionHolder.evaluator;
                        String flatVars = ruleEditorFragment.editArithmeticExpression;
                        // When this check on the expression returns true, it is rejected without
                        // being parsed.
                        if (B4.l_2.s0(flatVars)) {
                            valid = false;
                        } else {
                            try {
                                // Variable placeholders are replaced so only the expression syntax is checked.
                                Pattern compile = Pattern.compile("\\{[a-zA-Z0-9_.:\\-]+\\}");
                                t4.k_2.e(compile, "compile(...)");
                                String matcher = compile.matcher(flatVars).replaceAll("dummyVar");
                                t4.k_2.e(matcher, "replaceAll(...)");
                                // Any exception thrown while building or validating the EvalEx
                                // expression is caught below and counts as invalid.
                                new com.ezylang.evalex.Expression(matcher, ExpressionHolder.evaluator).validate();
                                valid = true;
                            } catch (Exception e) {
                                valid = false;
                            }
                        }
                        // Returns before the config is built, so an invalid expression saves
                        // nothing; the preview is made visible to show the error.
                        if (!valid) {
                            ruleEditorFragment.getPreview().setVisibility(0);
                            ruleEditorFragment.getPreview().setText(ruleEditorFragment.getString(2132084700));
                            return unit;
                        }
                    }
                    String ruleName = ruleEditorFragment.editActionName;
                    VariableScope actionHandled = ruleEditorFragment.editScope;
                    ActionType page = ruleEditorFragment.editSourceType;
                    String brand = ruleEditorFragment.editStaticValue;
                    String level = ruleEditorFragment.editAdbCommand;
                    String bool = ruleEditorFragment.editAdbFilterPattern;
                    ActionField appOrId = ruleEditorFragment.editAdbFilterType;
                    String poiiId = ruleEditorFragment.editAdbRegex;
                    long appSku = ruleEditorFragment.editAdbTimeout;
                    String font = ruleEditorFragment.editHttpUrl;
                    String bodyClass = ruleEditorFragment.editHttpMethod;
                    String orEmpty = ruleEditorFragment.editHttpHeaders;
                    String key = ruleEditorFragment.editHttpBody;
                    ActionEnum name = ruleEditorFragment.editNamespace;
                    String category = ruleEditorFragment.editSettingKey;
                    String appOrProduct = ruleEditorFragment.editBuiltinName;
                    double apiLevel = ruleEditorFragment.editDelta;
                    ArithmeticMode value = ruleEditorFragment.editArithmeticMode;
                    String appIdentifier = ruleEditorFragment.editArithmeticExpression;
                    // Arguments are positional: the filter type (appOrId) is passed before the
                    // filter pattern (bool) even though they are read in the other order, so a new
                    // field must go in at its constructor position.
                    ActionConfig actionConfig = new ActionConfig(ruleName, actionHandled, page, brand, level, appOrId, bool, poiiId, appSku, font, bodyClass, orEmpty, key, name, category, appOrProduct, apiLevel, value, appIdentifier);
                    // With defineGlobal set, the config goes to CacheSaver along with the
                    // application context and Dispatchers.getIO(); this branch neither publishes a
                    // fragment result nor calls dismiss.
                    if (ruleEditorFragment.defineGlobal) {
                        Context context2 = ruleEditorFragment.requireContext().getApplicationContext();
                        androidx.lifecycle.LifecycleCoroutineScope lifecycleScope = androidx.lifecycle.h0_2.g(ruleEditorFragment);
                        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                        D4.z_2.v(lifecycleScope, kotlinx.coroutines.Dispatchers.getIO(), new CacheSaver(context2, actionConfig, ruleEditorFragment, null), 2);
                    } else {
                        // A GLOBAL-scoped action whose name has no stored value gets an empty
                        // string stored and persisted, and an existing value is left alone because
                        // of the null check. For a new name "count", this stores "" under "count".
                        if (actionHandled == VariableScope.GLOBAL && VariableStore.get(ruleName) == null) {
                            String variableName = ruleEditorFragment.editActionName;
                            VariableStore.values.put(variableName, "");
                            VariableStore.persist(variableName);
                        }
                        kotlin.Pair[] pairArr;
                        String variable;
                        Action action;
                        // In edit mode the result goes under "edit_logic_action", carrying the
                        // config JSON and a set_variable flag of true. Otherwise it goes under
                        // "chosen_action", carrying a whole serialized Action, so listeners must
                        // use the matching key.
                        if (ruleEditorFragment.editMode) {
                            pairArr = new kotlin.Pair[2];
                            variable = new Gson().toJson(actionConfig);
                            pairArr[0] = new kotlin.Pair("config", variable);
                            pairArr[1] = new kotlin.Pair("set_variable", Boolean.valueOf(true));
                            ruleEditorFragment.requireActivity().getSupportFragmentManager().setFragmentResult("edit_logic_action", androidx.core.os.BundleKt.bundleOf(pairArr));
                        } else {
                            pairArr = new kotlin.Pair[1];
                            action = new Action(9000, "set_variable", "");
                            // The config is serialized into logicConfig and then the Action itself
                            // is serialized, so the config arrives as a JSON string inside the
                            // Action's JSON.
                            action.logicConfig = new Gson().toJson(actionConfig);
                            pairArr[0] = new kotlin.Pair("action", new Gson().toJson(action, Action.class));
                            ruleEditorFragment.requireActivity().getSupportFragmentManager().setFragmentResult("chosen_action", androidx.core.os.BundleKt.bundleOf(pairArr));
                        }
                        // Dismissal happens only on this non-global path, after the result is set.
                        ruleEditorFragment.dismiss();
                    }
                }
                return unit;
            default:
                // Starts the background job, or cancels the running one; taps within 400 ms of a cancel are ignored.
                if (System.currentTimeMillis() - ruleEditorFragment.lastClickTime >= 400) {
                    // A non-null pendingJob means a job was started and not yet cleared here, so
                    // this tap cancels it with a null cause.
                    if (ruleEditorFragment.pendingJob != null) {
                        Dialog dialog;
                        androidx.appcompat.app.AlertDialog dialogImpl;
                        ruleEditorFragment.pendingJob.cancel((java.util.concurrent.CancellationException) null);
                        dialog = ruleEditorFragment.getDialog();
                        // A missing dialog, or one of another type, fails instanceof, which leaves
                        // the button null and its label unchanged.
                        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
                            dialogImpl = (androidx.appcompat.app.AlertDialog) dialog;
                        } else {
                            dialogImpl = null;
                        }
                        TextView button;
                        if (dialogImpl != null) {
                            // -3 is AlertDialog's neutral button.
                            button = dialogImpl.getButton(-3);
                        } else {
                            button = null;
                        }
                        if (button != null) {
                            button.setText(2132084742);
                        }
                        ruleEditorFragment.showPreview(ruleEditorFragment.getString(2132083014));
                        // Clearing pendingJob sends the next accepted tap to the start branch.
                        ruleEditorFragment.pendingJob = null;
                        ruleEditorFragment.lastClickTime = System.currentTimeMillis();
                    } else {
                        // The context is read now, at the tap, and captured by the lambda below.
                        Context context3 = ruleEditorFragment.requireContext();
                        Dialog dialog2 = ruleEditorFragment.getDialog();
                        androidx.appcompat.app.AlertDialog dialogImpl2;
                        if (dialog2 instanceof androidx.appcompat.app.AlertDialog) {
                            dialogImpl2 = (androidx.appcompat.app.AlertDialog) dialog2;
                        } else {
                            dialogImpl2 = null;
                        }
                        TextView button2;
                        if (dialogImpl2 != null) {
                            button2 = dialogImpl2.getButton(-3);
                        } else {
                            button2 = null;
                        }
                        if (button2 != null) {
                            // The neutral button is relabelled before the job is started.
                            button2.setText(2132083806);
                        }
                        // Whatever D4.z_2.v returns is stored as pendingJob, which the next tap
                        // checks; the lambda runs ActionResultUpdater with the fragment and the
                        // captured context.
                        ruleEditorFragment.pendingJob = D4.z_2.v(androidx.lifecycle.h0_2.g(ruleEditorFragment), null, (scope, continuation) -> new ActionResultUpdater(ruleEditorFragment, context3).invoke((kotlin.coroutines.Continuation) continuation), 3);
                    }
                }
                return unit;
        }
    }
}
