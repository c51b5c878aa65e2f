package dev.talbera.meldalin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.config.ActionConfig;
import app.config.ActionType;
import app.config.ArithmeticMode;
import app.config.BlockMarkerConfig;
import app.config.ComparisonOperator;
import app.config.ConditionGroup;
import app.config.ConditionItem;
import app.config.LogicOperator;
import app.config.VariableScope;
import app.data.TriggerActionsEntity;
import app.model.Action;
import app.rules.StateCache;
import app.variables.VariableStore;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.data.db.AppDatabase;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Job 1, macros: a stored macro (a trigger_actions row) that sets a local variable, waits, branches
 * on that variable with if/else and then calls a nested macro, run as a button mapped to it runs it
 * (the key service's action click). Checked: the steps run in order (the if branch, not the else
 * one, then the nested macro's step), and nothing runs before the delay has passed.
 */
@RunWith(RobolectricTestRunner.class)
public class MacroRunnerTest {

    private static Action step(String key, String packageName, Object config) {
        Action action = new Action(0, key, packageName);
        if (config != null) {
            action.logicConfig = new Gson().toJson(config);
        }
        return action;
    }

    private static void store(Context context, String uid, Action... steps) throws Exception {
        HashMap<Integer, Action> actions = new HashMap<>();
        for (int i = 0; i < steps.length; i++) {
            actions.put(i, steps[i]);
        }
        TriggerActionsEntity macro = new TriggerActionsEntity(null, true, actions, uid, "", new ArrayList(), uid);
        Thread insert = new Thread(() -> AppDatabase.getInstance(context).getIntentDao().insert(macro));
        insert.start();
        insert.join();
    }

    @Test
    public void macroWithDelayIfElseAndNestedMacroRunsItsStepsInOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("menu_settings", 0).edit().putInt("macro_test_delay", 300).commit();
        ActionConfig setMode = new ActionConfig("mode", VariableScope.LOCAL, ActionType.STATIC, "tv", "", null, "",
                "", 0L, "", "", "", "", null, "", "", 0.0, null, "");
        List<ConditionItem> rows = new ArrayList<>(Arrays.asList(
                new ConditionItem(LogicOperator.AND, "{mode}", ComparisonOperator.EQUALS, "tv", false, 0, 0)));
        store(context, "macro_inner", step("accessibility", "open_notifications", null));
        store(context, "macro_outer",
                step("set_variable", "", setMode),
                step("delay", "macro_test_delay", null),
                step("if_block", "", new ConditionGroup("b1", "1", rows)),
                step("accessibility", "go_home", null),
                step("else_block", "", new BlockMarkerConfig("b1")),
                step("accessibility", "back", null),
                step("end_if_block", "", new BlockMarkerConfig("b1")),
                step("macros", "macro_inner", null));

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();
        long start = System.nanoTime() / 1_000_000;
        service.sendActionClick(step("macros", "macro_outer", null));
        long firstAt = -1;
        for (int i = 0; i < 500 && performed.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            if (firstAt < 0 && !performed.isEmpty()) {
                firstAt = System.nanoTime() / 1_000_000;
            }
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_HOME,
                AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS), performed);
        assertTrue("the first step ran before the delay", firstAt - start >= 300);
    }

    private static ActionConfig arithmetic(String name, VariableScope scope, double delta, ArithmeticMode mode, String expression) {
        return new ActionConfig(name, scope, ActionType.ARITHMETIC, "", "", null, "", "", 0L, "", "", "", "", null, "",
                "", delta, mode, expression);
    }

    /** Runs one set-variable step of a macro against the run's state. */
    private static void set(MacroRunner runner, StateCache state, ActionConfig config) throws Exception {
        BuildersKt.runBlocking(Dispatchers.getUnconfined(),
                (scope, continuation) -> runner.storeVariable(step("set_variable", "", config), state, continuation));
    }

    /**
     * The arithmetic of set-variable steps: expressions over the run's variables with the engine's
     * operators and functions, a variable that counts itself up from nothing, increments by a
     * fractional step, an invalid expression kept as typed, and a global result stored for later runs.
     */
    @Test
    public void setVariableStepsComputeArithmetic() throws Exception {
        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        MacroRunner runner = new MacroRunner(RuntimeEnvironment.getApplication(), service);
        StateCache state = new StateCache();
        state.cache.put("n", "20");
        state.cache.put("s", "abc");

        set(runner, state, arithmetic("r1", VariableScope.LOCAL, 0, ArithmeticMode.EXPRESSION, "{n} * 2 + 2"));
        set(runner, state, arithmetic("r2", VariableScope.LOCAL, 0, ArithmeticMode.EXPRESSION, "{n} / 8"));
        set(runner, state, arithmetic("r3", VariableScope.LOCAL, 0, ArithmeticMode.EXPRESSION, "2 ^ 10 + 7 % 3"));
        set(runner, state, arithmetic("r4", VariableScope.LOCAL, 0, ArithmeticMode.EXPRESSION, "{n} > 10 && {n} < 30"));
        set(runner, state, arithmetic("r5", VariableScope.LOCAL, 0, ArithmeticMode.EXPRESSION, "STR_UPPER({s})"));
        set(runner, state, arithmetic("r6", VariableScope.LOCAL, 0, ArithmeticMode.EXPRESSION, "1 +"));
        set(runner, state, arithmetic("count", VariableScope.LOCAL, 0, ArithmeticMode.EXPRESSION, "{count} + 1"));
        set(runner, state, arithmetic("count", VariableScope.LOCAL, 0, ArithmeticMode.EXPRESSION, "{count} + 1"));
        set(runner, state, arithmetic("n", VariableScope.LOCAL, 1.5, ArithmeticMode.INCREMENTAL, ""));
        set(runner, state, arithmetic("fresh", VariableScope.LOCAL, 1, null, ""));
        set(runner, state, arithmetic("macro_test_total", VariableScope.GLOBAL, 0, ArithmeticMode.EXPRESSION, "{r1} - 2"));

        assertEquals("42", state.cache.get("r1"));
        assertEquals("2.5", state.cache.get("r2"));
        assertEquals("1025", state.cache.get("r3"));
        assertEquals("true", state.cache.get("r4"));
        assertEquals("ABC", state.cache.get("r5"));
        assertEquals("1 +", state.cache.get("r6"));
        assertEquals("2", state.cache.get("count"));
        assertEquals("21.5", state.cache.get("n"));
        assertEquals("1", state.cache.get("fresh"));
        assertEquals("40", VariableStore.get("macro_test_total"));
        assertTrue(state.keys.contains("macro_test_total"));
    }

    /** A quoted variable whose text holds quotes stays one string in the expression. */
    @Test
    public void quotedVariableWithQuotesStaysOneString() throws Exception {
        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        MacroRunner runner = new MacroRunner(RuntimeEnvironment.getApplication(), service);
        StateCache state = new StateCache();
        state.cache.put("title", "He said \"hi\"");

        set(runner, state, arithmetic("r", VariableScope.LOCAL, 0, ArithmeticMode.EXPRESSION, "STR_UPPER(\"{title}\")"));

        assertEquals("HE SAID \"HI\"", state.cache.get("r"));
    }

    /** Runs the macro as a button mapped to it does and waits for count global actions. */
    private static List<Integer> runAndWait(KeyAccessibilityService service, String uid, int count) throws Exception {
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();
        service.sendActionClick(step("macros", uid, null));
        for (int i = 0; i < 500 && performed.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
        return performed;
    }

    /**
     * The control flow a macro's steps rest on: an if/else nested in a false branch is skipped as a
     * whole, an if whose condition can't be read skips its block and its else, a macro that calls
     * itself or a disabled macro runs nothing, and the macro can run again once it has ended.
     */
    @Test
    public void nestedBlocksUnreadableConditionsSelfCallsAndDisabledMacros() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<ConditionItem> xIsOne = new ArrayList<>(Arrays.asList(
                new ConditionItem(LogicOperator.AND, "{x}", ComparisonOperator.EQUALS, "1", false, 0, 0)));
        List<ConditionItem> always = new ArrayList<>(Arrays.asList(
                new ConditionItem(LogicOperator.AND, "a", ComparisonOperator.EQUALS, "a", false, 0, 0)));
        Action unreadable = step("if_block", "", null);
        unreadable.logicConfig = "{not json";
        store(context, "macro_edge",
                step("if_block", "", new ConditionGroup("outer", "1", xIsOne)),
                step("if_block", "", new ConditionGroup("inner", "1", always)),
                step("accessibility", "back", null),
                step("else_block", "", new BlockMarkerConfig("inner")),
                step("accessibility", "back", null),
                step("end_if_block", "", new BlockMarkerConfig("inner")),
                step("else_block", "", new BlockMarkerConfig("outer")),
                step("accessibility", "go_home", null),
                step("end_if_block", "", new BlockMarkerConfig("outer")),
                unreadable,
                step("accessibility", "back", null),
                step("else_block", "", new BlockMarkerConfig("bad")),
                step("accessibility", "back", null),
                step("end_if_block", "", new BlockMarkerConfig("bad")),
                step("macros", "macro_edge", null),
                step("macros", "macro_disabled", null),
                step("accessibility", "open_notifications", null));
        HashMap<Integer, Action> disabledSteps = new HashMap<>();
        disabledSteps.put(0, step("accessibility", "back", null));
        TriggerActionsEntity disabled = new TriggerActionsEntity(null, false, disabledSteps, "", "", new ArrayList(), "macro_disabled");
        Thread insert = new Thread(() -> AppDatabase.getInstance(context).getIntentDao().insert(disabled));
        insert.start();
        insert.join();

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        List<Integer> performed = runAndWait(service, "macro_edge", 2);
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_HOME,
                AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS), performed);

        runAndWait(service, "macro_edge", 4);
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_HOME, AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS,
                AccessibilityService.GLOBAL_ACTION_HOME, AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS), performed);
    }
}
