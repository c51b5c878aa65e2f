package app.meldalin.constraints

import androidx.lifecycle.ViewModelProvider
import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment

/*
 * The macro constraints fragment's view model as its coroutines reach it (the trigger_actions dao;
 * updateEntries saves the macro): created on first use and kept for the fragment's lifetime, as
 * `by viewModels()` would.
 */

fun MacrosConstraintsFragment.constraintsViewModel(): DatabaseViewModel =
    ViewModelProvider(this)[DatabaseViewModel::class.java]
