/*
 * Handles clicks on the intent configuration screen, with the integer given at construction
 * choosing what each click does. Codes 0, 7 and any code above 7 open dialogs whose choices go to
 * their own listeners. Code 3 shows the icon picker, 5 navigates, 2 finishes the activity and 6
 * saves in a coroutine. Code 1 resets the form by writing the fragment's fields and its view model
 * state directly; observeStateCoroutine then passes the new confirmAddButton value to the
 * fragment.
 */
package app.config.ui

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.actions.DialogClickListener
import app.actions.SliderResetListener
import app.dialogs.DialogButtonListener
import app.icons.IconsFragment
import app.util.DrawableUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dev.talbera.meldalin.R
import dev.talbera.meldalin.features.intents.ConfigIntentFragment
import dev.talbera.meldalin.util.TvActionUtils
import kotlinx.coroutines.launch

/**
 * Click listener shared by the buttons of the intent configuration screen. [action] selects the
 * button it handles.
 */
class ConfigIntentClickListener(
    val fragment: ConfigIntentFragment,
    val action: Int,
) : View.OnClickListener {
  override fun onClick(v: View) {
    when (action) {
      0 -> {
        val options =
            arrayOf(
                fragment.getString(R.string.menu_open_icons),
                fragment.getString(R.string.action_create_icon),
                fragment.getString(R.string.action_instructions),
            )

        AlertDialog.Builder(
                fragment.requireContext(),
                R.style.Theme_MeldaLin_Dialog_Leanback,
            )
            .setTitle(R.string.help_icon)
            .setItems(
                options,
                DialogClickListener(7, fragment),
            )
            .setNegativeButton(R.string.action_cancel, null)
            .show()
      }
      1 -> {
        fragment.isSelectingActivity = false

        // Shows the reorder layouts again, then empties the list so a later reset does not touch
        // the same views.
        fragment.reorderLayouts.forEach { it.visibility = View.VISIBLE }
        fragment.reorderLayouts = emptyList()

        // findViewById returns null when no such view exists, so a reset that runs twice skips the
        // removal.
        val btnReOrder = fragment.viewBinding!!.root.findViewById<View>(R.id.content)
        if (btnReOrder != null) {
          val rootLayout = fragment.viewBinding!!.buttonRow as ViewGroup
          rootLayout.removeView(btnReOrder)
        }

        fragment.viewBinding!!.inputLayout1.isEnabled = true
        fragment.viewModel.confirmAddButton.value = ToggleListener.NONE
        fragment.viewModel.showTweaks.setValue(ToggleListener.NONE)
        // Each reset gets a fresh random suffix, so the default name differs from the one before
        // it.
        fragment.viewModel.nameIntent.setValue("Intent #" + TvActionUtils.randomAlphanumeric())
        fragment.viewModel.iconCode.value = ""
        fragment.viewModel.selectedKeys.value = emptyList()
      }
      2 -> fragment.requireActivity().finish()
      3 -> {
        IconsFragment.newInstance().show(fragment.parentFragmentManager, "IconsFragment")
      }
      4 -> {
        val builder = MaterialAlertDialogBuilder(fragment.requireContext(), 0)
        builder.t(2132083558)
        builder.u(R.string.action_accept)
        builder.r()
      }
      5 -> fragment.findNavController().navigate(R.id.action_main_menu)
      // saveIntent suspends, so it runs in the fragment's lifecycleScope and is cancelled when
      // that lifecycle ends.
      6 -> fragment.lifecycleScope.launch { fragment.saveIntent() }
      7 -> {
        AlertDialog.Builder(
                fragment.requireContext(),
                R.style.Theme_MeldaLin_Dialog_Leanback,
            )
            .apply {
              setMessage(R.string.intent_reset_warning)
              setPositiveButton(R.string.action_accept, DialogButtonListener(5))
              setNeutralButton(R.string.action_capture_snapshot, DialogButtonListener(8))
              show()
            }
      }
      else -> {
        // Pairs each option with its title, resolved through the application context rather than
        // the fragment.
        val intents =
            ConfigIntentViewModel.intentOptions.map { i ->
              i to DrawableUtils.appContext().getString(i.titleRes)
            }

        val builder =
            AlertDialog.Builder(
                fragment.requireContext(),
                R.style.Theme_MeldaLin_Dialog_Leanback,
            )
        // Option values stay in the same order as the titles, so the index of the checked row
        // picks the matching option; -1 starts with no row checked.
        val values = intents.map { it.first }.toTypedArray()
        builder.setSingleChoiceItems(
            intents.map { it.second }.toTypedArray(),
            -1,
            SliderResetListener(9, values, fragment),
        )
        builder.show()
      }
    }
  }
}
