/*
 * Shows a multi-choice dialog of the flag/label pairs from SettingsViewModel.initialItems,
 * pre-checking each option whose bits are all set in the fragment's current flags. One boolean
 * array holds the checked state and is handed to the dialog items, the item listener and the
 * positive-button listener, which also gets the fragment, an int box and the option list.
 */
package app.config.ui

import android.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.dialogs.DialogClickListener2
import app.model.MetaKeyItem
import app.meldalin.constraints.CheckedItemListener
import app.meldalin.constraints.OptionClickListener
import dev.talbera.meldalin.R
import dev.talbera.meldalin.features.intents.ConfigIntentFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class IntentChoiceDialog(
    private val fragment: ConfigIntentFragment
) {

    suspend fun show() {
        // A flags value that is not a numeric string becomes 0, so every option with a nonzero
        // flag starts unchecked.
        val intFlags = (fragment.viewModel.flags.first() as String).toIntOrNull() ?: 0

        val count = SettingsViewModel.initialItems as List<Pair<Int, String>>
        // An option is checked when all of its flag bits are set.
        val newOptions = count.map { pair ->
            val (flag, name) = pair
            // For example, flags 5 checks flag 4 (5 and 4 is 4) but not flag 6 (5 and 6 is 4).
            val isChecked = (flag and intFlags) == flag
            MetaKeyItem(flag, name, isChecked)
        }

        val processor = kotlin.jvm.internal.Ref.IntRef()

        val builder = AlertDialog.Builder(
            fragment.requireContext(),
            R.style.Theme_MeldaLin_Dialog
        )

        val checkedValues = newOptions.map { it.checked }.toBooleanArray()
        val textList = newOptions.map { it.label }

        builder.setMultiChoiceItems(
            textList.toTypedArray(),
            checkedValues,
            CheckedItemListener(checkedValues, 0)
        )

        builder.setNegativeButton(
            R.string.cancel,
            DialogClickListener2(7)
        )

        builder.setPositiveButton(
            R.string.done,
            OptionClickListener(
                fragment,
                processor,
                checkedValues,
                newOptions
            )
        )

        // The dialog is launched rather than awaited, so show() returns before the dialog is
        // dismissed.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            DialogBlock(builder).showSuspend()
        }
    }
}
