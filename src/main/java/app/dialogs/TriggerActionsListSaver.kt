package app.dialogs

import androidx.lifecycle.lifecycleScope
import app.model.Action
import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment
import dev.talbera.meldalin.fragments.trigger.TriggerActionsConfigFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A fixed trigger's edited action list, as its actions dialog (DeviceNameFragment) hands it to the
 * trigger's settings through the dialog's callback (app.misc.TaggedWrapper kind 7, updateItems):
 * the actions are numbered from 1 in list order, as ConfigStore.insertActions numbers them, the
 * trigger's row is saved (TriggerActionsSaveLauncher), then the actions summary is shown again.
 */
fun saveTriggerActions(fragment: TriggerActionsConfigFragment, list: List<*>) {
    fragment.triggerActions.setActions(numbered(list))
    fragment.lifecycleScope.launch {
        TriggerActionsSaveLauncher(fragment).run()
        (TriggerActionsSummaryUpdater(fragment, null) as suspend CoroutineScope.() -> Unit)(this)
    }
}

/**
 * A macro's edited action list, as its actions dialog hands it to the macro's settings (TaggedWrapper
 * kind 6, updateItems): numbered from 1 as above, the macro's row saved (inserted or updated, as
 * MacrosConfigSaveHelper saves it), then the actions summary shown again.
 */
fun saveMacroActions(fragment: MacrosConfigFragment, list: List<*>) {
    fragment.macro.setActions(numbered(list))
    fragment.lifecycleScope.launch {
        MacrosConfigSaveHelper(fragment)(this)
        (ActionsSummaryUpdater(fragment, null) as suspend CoroutineScope.() -> Unit)(this)
    }
}

/** The dialog's list as the actions map both saves store: numbered from 1 in list order. */
private fun numbered(list: List<*>): LinkedHashMap<Int, Action> {
    val actions = LinkedHashMap<Int, Action>()
    for (action in list) actions[actions.size + 1] = action as Action
    return actions
}
