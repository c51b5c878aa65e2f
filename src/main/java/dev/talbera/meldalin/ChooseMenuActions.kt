package dev.talbera.meldalin

import app.actions6.ChannelViewModel
import app.model.Action
import androidx.lifecycle.ViewModelProvider

/**
 * Saves what ChooseMenuActionActivity picked into its menu (the "menu" extra), each action at the
 * activity's key code through ChannelViewModel.assignSlot: key code 0 appends after the menu's
 * last action, any other key code puts the action on that key.
 */
suspend fun saveChosenActions(activity: ChooseMenuActionActivity) {
    val channels = ViewModelProvider(activity)[ChannelViewModel::class.java]
    activity.intent.getStringExtra("trigger")?.let { return saveChosenTriggerActions(activity, it) }
    val uid = activity.intent.getStringExtra("menu") ?: return
    val keyCode = activity.intent.getIntExtra("keyCode", 0)
    for (action in activity.viewModel.items.value.orEmpty().values) {
        channels.assignSlot(uid, action as Action, keyCode)
    }
}
