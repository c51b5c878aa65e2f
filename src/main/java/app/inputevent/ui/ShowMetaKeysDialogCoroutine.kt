/*
 * Builds a multi-choice dialog of meta keys. A key starts checked when all of its bits are set in
 * the current value. The dialog is shown from the fragment's lifecycle scope.
 */
package app.inputevent.ui

import android.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.config.ui.DialogBlock
import app.dialogs.DialogClickListener2
import app.model.MetaKeyItem
import app.meldalin.constraints.CheckedItemListener
import app.meldalin.constraints.OptionClickListener
import dev.talbera.meldalin.R
import dev.talbera.meldalin.features.inputevent.ConfigInputEventFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

suspend fun showMetaKeysDialog(fragment: ConfigInputEventFragment) {
    // Throws ClassCastException if the first repeatLabel value is not an Int.
    val metaKeyValue = fragment.viewModel.repeatLabel.first() as Int

    // A key is checked when all of its bits are set in the current meta state
    val metaKeys = (SettingsViewModel.actionList as List<Pair<Int, String>>).map { metaKey ->
        MetaKeyItem(
            metaKey.first,
            metaKey.second,
            metaKey.first and metaKeyValue == metaKey.first,
            )
    }

    // Starts at 0 and is handed to the positive button's listener.
    val delayHolder = Ref.IntRef()
    // Index i of the checked flags belongs to metaKeys[i]. For example, a current value of 6
    // (binary 110) checks a key of 2 but not a key of 10 (binary 1010).
    val meteKeyNames = metaKeys.map(MetaKeyItem::checked)
    // The dialog, CheckedItemListener and OptionClickListener all receive this one array.
    val selectedItemNames = meteKeyNames.toBooleanArray()

    val builder = AlertDialog.Builder(
        fragment.requireContext(),
        R.style.AlertDialogTheme,
    ).apply {
        setMultiChoiceItems(
            metaKeys.map(MetaKeyItem::label).toTypedArray(),
            selectedItemNames,
            CheckedItemListener(selectedItemNames, 1)
        )
        setNegativeButton(
            2132083012,
            DialogClickListener2(7)
        )
        setPositiveButton(
            2132084318,
            OptionClickListener(
                fragment,
                delayHolder,
                selectedItemNames,
                metaKeys,
                4,
            )
        )
    }

    // The dialog is launched, not awaited, so this function returns before the dialog closes.
    fragment.lifecycleScope.launch(Dispatchers.Main) {
        DialogBlock(builder).showSuspend()
    }
}
