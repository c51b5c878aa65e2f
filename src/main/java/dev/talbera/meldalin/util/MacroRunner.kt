package dev.talbera.meldalin.util

import android.content.Context
import app.config.ActionConfig
import app.config.BlockMarkerConfig
import app.config.ConditionGroup
import app.config.VariableScope
import app.logging.AppLogger
import app.model.Action
import app.rules.PlaceholderResolver
import app.rules.QueryEvaluator
import app.rules.Step
import app.rules.StateCache
import app.variables.VariableStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dev.talbera.meldalin.App
import dev.talbera.meldalin.AppSettings
import dev.talbera.meldalin.KeyAccessibilityService
import dev.talbera.meldalin.data.db.AppDatabase
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Central orchestrator for the three execution subsystems:
 *
 *   1. Macro dispatch — traverses a macro's action list and forwards each item
 *      to [KeyAccessibilityService], honouring inter-action delays and nested macros.
 *
 *   2. Logic IF execution — evaluates the [ConditionGroup] embedded in a macro
 *      `if_block` action and either continues sequentially or jumps to the matching
 *      `else_block` or past the matching `end_if_block`.
 *
 *   3. Placeholder resolution — `{…}` → live-value substitution via [PlaceholderResolver].
 *
 * State management
 * ────────────────
 * The caller passes in the [StateCache] that is shared by every action of one run,
 * including nested macro calls.
 */
class MacroRunner(
    @JvmField val context: Context,
    @JvmField val service: KeyAccessibilityService,
) {
    private val prefs = context.getSharedPreferences("menu_settings", Context.MODE_PRIVATE)

    /** Macro IDs currently running — a macro already in here is not started again. */
    private val runningMacros = mutableSetOf<String>()

    // ── Public dispatch helpers ──────────────────────────────────────────────

    /**
     * Executes a text action: loads the ADB command template from the repository,
     * resolves any `{placeholders}` against [state] and hands the result to the
     * accessibility service on the Main thread.
     */
    suspend fun runTextAction(action: Action, state: StateCache) {
        val cmd = App.instance?.database?.adbCommandRepository?.getById(action.packageName) ?: run {
            AppLogger.warn("Text action ${action.packageName} not found")
            return
        }
        // A command with an empty template is skipped rather than sent as empty text.
        if (cmd.command.isEmpty()) { AppLogger.warn("Text action ${action.packageName} has empty command"); return }

        val text  = PlaceholderResolver.expandTemplate(context, cmd.command, state)

        // Service calls are made on the Main thread.
        withContext(Dispatchers.Main) {
            // An active input field receives the text directly. Otherwise the text goes to the
            // clipboard and the app the action names (its component, a package name) is launched.
            if (service.isInputFieldActive) {
                service.typeTextIntoField(text)
            } else {
                service.copyToClipboard(text)
                service.launchAppByPackage(action.component)
            }
        }
    }

    /**
     * Executes a named macro by its trigger ID.
     * Handles delay insertion, `if_block` evaluation and nested macro calls.
     * The given [state] is shared across the entire macro tree so placeholder
     * resolution uses consistent data.
     */
    suspend fun runMacro(macroId: String, state: StateCache) {
        if (macroId in runningMacros) {
            AppLogger.warn("Skipping re-entrant macro execution: $macroId")
            return
        }
        // Every exit path must remove macroId again, or the macro can never run a second time.
        runningMacros.add(macroId)
        try {

        val trigger = AppDatabase.getInstance(context).intentDao.getByUid(macroId) ?: run {
            runningMacros.remove(macroId)
            return
        }
        if (!trigger.isEnabled) {
            runningMacros.remove(macroId)
            return
        }

        val settings = AppSettings.getInstance(context)
        if (settings.isAnyAdbFeatureEnabled() && settings.isAdbEnabled() &&
            macroId in listOf("trigger_actions_power_on", "trigger_actions_screen_on")
        ) {
            // Power-on and screen-on triggers wait 2 seconds before running when ADB features are
            // enabled.
            delay(2_000L)
        }

        // Actions run in the ascending natural order of the map's keys, not in insertion order.
        val actions = trigger.actions.toSortedMap().values.toList()
        // Block IDs are parsed here, but the skip helpers below match blocks only by nesting depth
        // over each step's key.
        val steps   = actions.map { a ->
            val blockId = when (a.actionKey) {
                "if_block" -> parseConfig<ConditionGroup>(a.logicConfig)?.blockId
                "else_block", "end_if_block" -> parseConfig<BlockMarkerConfig>(a.logicConfig)?.blockId
                else -> null
            }
            Step(a.actionKey, blockId)
        }

        var i = 0
        while (i < actions.size) {
            // Stop quietly once the surrounding job is no longer active.
            if (coroutineContext[Job]?.isActive == false) {
                runningMacros.remove(macroId)
                return
            }
            val a = actions[i]

            when (a.actionKey) {
                "set_variable" -> {
                    storeVariable(a, state)
                    i++
                }

                "macros" -> {
                    AppLogger.info("Executing sub-trigger ${a.packageLabel}")
                    // The nested macro shares the same state. If it is already running in this
                    // chain, the guard above skips it.
                    runMacro(a.packageName, state)
                    i++
                }

                "if_block" -> {
                    val group = parseConfig<ConditionGroup>(a.logicConfig)
                    if (group == null) {
                        AppLogger.error("if_block: failed to parse ConditionGroup — skipping block")
                        // An unparseable condition skips the whole block, including any else
                        // branch.
                        i = skipToAfterEnd(steps, i + 1)
                    } else {
                        // Condition values are placeholder-expanded against the same state before
                        // they are compared.
                        val result = QueryEvaluator.evaluateRules(group, null) { value ->
                            PlaceholderResolver.expandTemplate(context, value, state)
                        }
                        AppLogger.info("if_block [${group.blockId}] evaluated to $result")
                        if (result) {
                            i++
                        } else {
                            i = skipFalseBranch(steps, i + 1)
                        }
                    }
                }

                "else_block" -> i = skipToAfterEnd(steps, i + 1)
                "end_if_block" -> i++

                "delay" -> {
                    // The delay length comes from preferences keyed by packageName. A missing key
                    // gives 0, so no wait.
                    val ms = prefs.getInt(a.packageName, 0).toLong()
                    AppLogger.info("Waiting $ms ms")
                    delay(ms)
                    i++
                }

                "adb_command" -> {
                    runTextAction(a, state)
                    i++
                }

                else -> {
                    val resolved = dispatchAction(a, state)
                    withContext(Dispatchers.Main) { service.sendActionClick(resolved) }
                    i++
                }
            }
        }

        } finally {
            runningMacros.remove(macroId)
        }
    }

    /**
     * Returns [action] with the placeholders in its fields resolved against [state].
     *
     * If no field contains a `{` character the original [action] is returned as-is,
     * avoiding a Gson round-trip; otherwise a Gson copy is resolved and returned.
     */
    suspend fun dispatchAction(action: Action, state: StateCache): Action {
        // Null fields count as template-free. If no field contains '{', the action is returned
        // unchanged.
        val hasTemplate = listOf(
            action.packageName, action.component, action.extra, action.shortcut,
            action.iconPath, action.packageLabel, action.label,
        ).any { it != null && '{' in it }

        return if (!hasTemplate) action else {
            val gson = Gson()
            // The JSON round-trip builds a separate instance, so the original action's fields are
            // not overwritten.
            gson.fromJson(gson.toJsonTree(action), Action::class.java).apply {
                packageName  = packageName?.let  { PlaceholderResolver.expandTemplate(context, it, state) }
                component    = component?.let    { PlaceholderResolver.expandTemplate(context, it, state) }
                extra        = extra?.let        { PlaceholderResolver.expandTemplate(context, it, state) }
                shortcut     = PlaceholderResolver.expandTemplate(context, shortcut, state)
                iconPath     = PlaceholderResolver.expandTemplate(context, iconPath, state)
                packageLabel = PlaceholderResolver.expandTemplate(context, packageLabel, state)
                label        = PlaceholderResolver.expandTemplate(context, label, state)
            }
        }
    }

    /**
     * Resolves the store action's source, assigns it to a variable and records it:
     * local variables go into [state], global ones into [VariableStore] with their
     * name added to [state] so subsequent blocks can reference it.
     */
    suspend fun storeVariable(action: Action, state: StateCache) {
        val config = parseConfig<ActionConfig>(action.logicConfig)
        if (config == null || config.name.isEmpty()) {
            AppLogger.warn("store_variable: invalid config — skipping")
            return
        }

        val raw = PlaceholderResolver.resolveSource(context, config, state)
        when (config.scope) {
            VariableScope.LOCAL  -> state.cache[config.name] = raw
            // A global variable's name is also added to state.keys so later steps in this run can
            // reference it.
            VariableScope.GLOBAL -> { VariableStore.variables[config.name] = raw; VariableStore.cacheVariable(config.name); state.keys.add(config.name) }
        }
        // The logged value is truncated to 40 characters.
        AppLogger.info("${config.scope}:${config.name} = \"${raw.take(40)}\"")
    }

    // ── Private helpers ───────────────────────────────────────────────────────

    /**
     * Advances [from] until the matching `end_if_block` is reached, handling
     * nested `if_block` depths so inner blocks are skipped correctly.
     */
    private fun skipToAfterEnd(steps: List<Step>, from: Int): Int {
        var depth = 0
        for (idx in from until steps.size) {
            when (steps[idx].type) {
                "if_block"      -> depth++
                "end_if_block"  -> {
                    // Depth 0 means this end_if_block closes the block being skipped, not an inner
                    // one.
                    if (depth == 0) return idx + 1
                    depth--
                }
            }
        }
        // An unmatched block skips to the end of the list, which ends the macro.
        return steps.size
    }

    /**
     * Skips past a false `if_block` branch:
     *   - If a matching `else_block` exists → jumps to the instruction after it.
     *   - If there is no `else_block` → jumps to the instruction after `end_if_block`
     *     (equivalent to [skipToAfterEnd]).
     */
    private fun skipFalseBranch(steps: List<Step>, from: Int): Int {
        var depth    = 0
        var elseIdx  = -1
        for (idx in from until steps.size) {
            when (steps[idx].type) {
                "end_if_block"  -> {
                    // With steps [if, A, else, B, end] and from = 1, the else at index 2 is
                    // recorded and the end at index 4 returns 3, so B runs. Without an else the
                    // result is 5, just past the end.
                    if (depth == 0) return if (elseIdx == -1) idx + 1 else elseIdx + 1
                    depth--
                }
                "if_block"      -> depth++
                "else_block"    -> if (depth == 0 && elseIdx == -1) elseIdx = idx
            }
        }
        // No matching end_if_block was found, so execution resumes after the else if there is one,
        // or the macro ends.
        return if (elseIdx == -1) steps.size else elseIdx + 1
    }

    /** Safely parses a JSON config string into [T], returning null on any error or empty input. */
    private inline fun <reified T> parseConfig(json: String?): T? {
        // Null or empty input returns null without calling Gson, and any parse exception also
        // yields null.
        if (json.isNullOrEmpty()) return null
        return try { Gson().fromJson<T>(json, object : TypeToken<T>() {}.type) }
        catch (_: Exception) { null }
    }
}
