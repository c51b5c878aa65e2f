package dev.talbera.meldalin

import androidx.lifecycle.ViewModelProvider
import app.dialogs.ConfigStore
import app.model.Action

/**
 * Saves what ChooseMenuActionActivity picked for a trigger (its "trigger" extra, the uid, as the
 * trigger's dialog opens it through app.actions.ClickListener kind 2): each action is appended to
 * the trigger's actions through ConfigStore.insertActions, which also starts a fixed trigger's row.
 */
suspend fun saveChosenTriggerActions(activity: ChooseMenuActionActivity, uid: String) {
    val store = ViewModelProvider(activity)[ConfigStore::class.java]
    for (action in activity.viewModel.items.value.orEmpty().values) {
        store.insertActions(uid, action as Action)
    }
}
