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
