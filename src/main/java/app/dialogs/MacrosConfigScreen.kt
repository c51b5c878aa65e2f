package app.dialogs

import actiondb.ActionRepository
import androidx.lifecycle.lifecycleScope
import app.data.TriggerActionsEntity
import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * The macro settings' work, as its coroutines and listeners name it: the view model's trigger DAO
 * (their actionRepository), the saves after an icon is chosen or the switch flipped, the first
 * load and the reload on coming back from the action chooser.
 */

val ConfigStore.actionRepository: ActionRepository get() = triggerDao

/** The trigger with this uid, or null. */
suspend fun ActionRepository.findTrigger(uid: String): TriggerActionsEntity? = findById(uid)

/**
 * Saves the macro (its chosen icon) off the main thread: its trigger_actions row is inserted, or
 * updated when it is there (MacrosDatabaseLoadCoroutine), so a new macro gets its row.
 */
fun MacrosConfigSaveHelper(fragment: MacrosConfigFragment): suspend CoroutineScope.() -> Unit =
    { withContext(Dispatchers.IO) { MacrosDatabaseLoadCoroutine(fragment)(this) } }

/** Saves the macro (its enabled switch) as MacrosConfigSaveHelper does. */
fun MacrosEnabledSaveHelper(fragment: MacrosConfigFragment): suspend CoroutineScope.() -> Unit = MacrosConfigSaveHelper(fragment)

/**
 * Reads the macro by its uid off the main thread (MacrosLoadCoroutine; a new macro keeps its new
 * entity), then shows its name, icon, switch and the actions and constraints summaries.
 */
fun loadMacro(fragment: MacrosConfigFragment) {
    fragment.lifecycleScope.launch {
        withContext(Dispatchers.IO) { MacrosLoadCoroutine(fragment)(this) }
        fragment.titlePreference.summary = fragment.macro.title
        fragment.iconPreference.summary = fragment.macro.icon
        fragment.enabledPreference.isChecked = fragment.macro.isEnabled
        (ActionsSummaryUpdater(fragment, null) as suspend CoroutineScope.() -> Unit)(this)
        (ConstraintsSummaryUpdater(fragment, null) as suspend CoroutineScope.() -> Unit)(this)
    }
}

/**
 * Reads the macro again off the main thread and shows its actions summary (MacrosRefreshCoroutine),
 * then its constraints summary, which the constraints screen may have changed.
 */
fun refreshMacro(fragment: MacrosConfigFragment) {
    fragment.lifecycleScope.launch {
        withContext(Dispatchers.IO) { MacrosRefreshCoroutine(fragment)(this) }
        (ConstraintsSummaryUpdater(fragment, null) as suspend CoroutineScope.() -> Unit)(this)
    }
}
