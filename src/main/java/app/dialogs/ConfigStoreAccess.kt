package app.dialogs

import androidx.lifecycle.ViewModelProvider
import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment
import dev.talbera.meldalin.fragments.trigger.TriggerActionsConfigFragment

/*
 * The trigger config screens' view model, as their coroutines reach it: the fragment's own
 * ConfigStore (the trigger_actions dao and the save helpers), created on first use and kept for
 * the fragment's lifetime, as `by viewModels()` would.
 */

fun MacrosConfigFragment.store(): ConfigStore = ViewModelProvider(this)[ConfigStore::class.java]

fun MacrosConfigFragment.configStore(): ConfigStore = store()

val TriggerActionsConfigFragment.viewModel: ConfigStore
    get() = ViewModelProvider(this)[ConfigStore::class.java]

/** Saves the macro being configured to its trigger_actions row, off the main thread. */
suspend fun MacrosConfigFragment.saveMacro() = MacrosConfigSaveLauncher(this).run()

/**
 * The delete dialog's work (MacrosDialogActionCoroutine): the macro with this uid has its alarms
 * cancelled (they were scheduled under its uid) and its row deleted.
 */
suspend fun ConfigStore.processTrigger(uid: String) {
    triggerDao.findById(uid)?.cancelAlarms(getApplication())
    kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { triggerDao.deleteByUid(uid, it) }
}
