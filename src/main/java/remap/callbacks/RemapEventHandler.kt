/*
 * Routes list-item clicks on the remap screen to the RemapFragment, choosing behaviour by the
 * item's string value. Each handler instance is fixed to one caseIndex: 0 forwards secondary
 * actions to fragment callbacks, and any other index handles the primary action, which opens
 * choice dialogs, a label editor, navigation targets or the key-recording overlay. State lives on
 * the fragment, not here. The handler reads action, pending and overlayView, and writes
 * recordedKeys, recording, config and pending. Items that are not MappingItem, or whose value
 * matches no case, are ignored.
 */
package remap.callbacks

import adapter.ActionItemInfo
import android.os.Build
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import app.actions.KeyEventHandler
import app.actions.SliderResetListener
import app.dialogs.DialogClickListener2
import app.dispatch2.KeyHandler
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import dev.talbera.meldalin.R
import dev.talbera.meldalin.fragments.remap.RemapFragment
import dev.talbera.meldalin.models.SwitchItem
import dev.talbera.meldalin.util.TvActionUtils
import icons.IconPicker
import items.ListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mapping.MappingItem

/**
 * Implements the four-argument function type directly, so an instance can be passed wherever that
 * callback type is expected. caseIndex picks one of two dispatch tables. The view, info and
 * position arguments are never read.
 */
class RemapEventHandler(private val caseIndex: Int, private val fragment: RemapFragment) :
    (View?, ActionItemInfo?, ListItem, Int) -> Boolean {

    /**
     * Returns true for caseIndex 0 and false for every other index, whatever the item is and
     * whether any case matched.
     */
    override operator fun invoke(view: View?, info: ActionItemInfo?, item: ListItem, position: Int): Boolean {
        if (caseIndex == 0) {
            if (item is MappingItem) {
                // Each listed value is parsed to an Int and forwarded unchanged, so "9990" calls
                // onOptionSecondaryAction(9990); any other value is skipped.
                when (item.value) {
                    "19", "20", "21", "22", "23", "9990", "9991", "9992", "9999" -> {
                        fragment.onOptionSecondaryAction(Integer.parseInt(item.value))
                    }

                    "action_icon" -> {
                        fragment.onIconSecondaryAction()
                    }
                }
            }

            return true
        } else {
            if (item is MappingItem) {
                when (item.value) {
                    "main_keycode" -> {
                        // Keycode 1000 and Back both bypass the keycode dialog. 1000 only gets the
                        // message_cant_remap_home_button notice, while Back falls through to the
                        // switch toggle when the item is a SwitchItem.
                        if (fragment.action.keycode != 1000 && fragment.action.keycode != KeyEvent.KEYCODE_BACK) {

                            fragment.showKeycodeDialog()

                        } else {
                            if (fragment.action.keycode == 1000) {
                                TvActionUtils.showMessage(fragment, R.string.message_cant_remap_home_button)
                            } else if (item is SwitchItem) {
                                item.checked = !item.checked
                                val isChecked = item.checked
                                item.switchView?.isChecked = isChecked
                                item.callback?.invoke()
                            }

                        }
                    }

                    "trigger_type" -> {
                        // Unlike action_type below, this case refuses both Back and keycode 1000.
                        if (fragment.action.keycode != KeyEvent.KEYCODE_BACK && fragment.action.keycode != 1000) {
                            val currentType = fragment.action.triggerMode

                            // Maps the stored trigger mode to the option key to preselect. For
                            // example, triggerMode 2 gives "sequence", while 0 or any unlisted
                            // number falls back to "single".
                            val currentValue = when (currentType) {
                                1 -> "combo"
                                2 -> "sequence"
                                else -> "single"
                            }

                            val fragmentManager = fragment.parentFragmentManager
                            val context = fragment.requireContext()
                            val title = context.getString(R.string.action_triggering_options_title)
                            val description = context.getString(R.string.action_triggering_options_description)
                            // The value strings here are the same keys the when above produces,
                            // which is how currentValue lines up with one of these options.
                            val options = listOf(
                                ConfigItemState(
                                    value = "single",
                                    title = context.getString(R.string.action_triggering_options_value_single_title),
                                    description = context
                                        .getString(R.string.action_triggering_options_value_single_description)
                                ),
                                ConfigItemState(
                                    value = "combo",
                                    title = context.getString(R.string.action_triggering_options_value_combo_title),
                                    description = context
                                        .getString(R.string.action_triggering_options_value_combo_description)
                                ),
                                ConfigItemState(
                                    value = "sequence",
                                    title = context.getString(R.string.action_triggering_options_value_sequence_title),
                                    description = context
                                        .getString(R.string.action_triggering_options_value_sequence_description)
                                )
                            )
                            // The request key identifies this dialog, and the same key is repeated
                            // in the tag passed to show.
                            val config = SingleChoiceConfig(
                                "request_trigger_type",
                                title,
                                description,
                                options,
                                currentValue,
                                true
                            )
                            val dialog = SingleChoiceDialog()
                            // The dialog receives its config only through the arguments bundle,
                            // under the "config" key.
                            dialog.arguments = bundleOf("config" to config)
                            dialog.show(fragmentManager, "SingleChoiceDialog:request_trigger_type")
                        } else {
                            TvActionUtils.showMessage(fragment, R.string.message_cant_remap_back_home)
                        }
                    }

                    "action_icon" -> {
                        IconPicker.newDialog()
                            .show(fragment.parentFragmentManager.beginTransaction(), "IconsFragment")
                    }

                    "trigger_keys" -> {

                        // Starts a fresh recording: previously captured keys are discarded before
                        // recording is switched on, so keys from an earlier session are not
                        // carried over.
                        fragment.recordedKeys.clear()
                        fragment.recording = true


                        // KeyHandler is obtained through getInstance, so keyReceiverActive and
                        // flagW are set on an instance shared with its other users, before the
                        // overlay appears.
                        val session = KeyHandler.getInstance(fragment.requireContext())
                        session.keyReceiverActive = true
                        session.flagW = false


                        // android.R.id.content is the activity's content root, so the overlay is
                        // laid over the whole activity content rather than inside the fragment's
                        // own view.
                        val androidRootView =
                            fragment.requireActivity().findViewById<ViewGroup>(android.R.id.content)

                        val overlay: View?


                        if (fragment.overlayView == null) {

                            // The overlay is inflated once and cached on the fragment. Passing the
                            // root with attachToRoot false gives it the root's layout params
                            // without adding it yet.
                            fragment.overlayView = LayoutInflater.from(fragment.requireContext())
                                .inflate(R.layout.view_key_recorder_overlay, androidRootView, false)
                        }

                        // A cached overlay may still be attached from an earlier recording, and
                        // ViewGroup.addView throws IllegalStateException for a child that already
                        // has a parent, so it is detached before being re-added.
                        overlay = fragment.overlayView

                        (overlay?.parent as? ViewGroup)?.removeView(fragment.overlayView)

                        androidRootView.addView(fragment.overlayView)
                        overlay?.visibility = View.VISIBLE

                        overlay?.setOnClickListener(DialogClickListener(1, fragment))

                        val dialogCard = overlay?.findViewById<View>(R.id.dialogCard)

                        // Start values are set before the animators run. The overlay fades from
                        // alpha 0 to 1 over 200 ms while the card scales from 80% to full size
                        // over 250 ms with deceleration.
                        overlay?.alpha = 0f
                        dialogCard?.scaleX = 0.8f
                        dialogCard?.scaleY = 0.8f
                        overlay?.animate()?.alpha(1f)?.setDuration(200L)?.start()
                        dialogCard?.animate()?.scaleX(1f)?.scaleY(1f)?.setDuration(250L)
                            ?.setInterpolator(DecelerateInterpolator())?.start()

                        overlay?.findViewById<TextView>(R.id.textTitle)?.apply {

                            // Flag 0 is HtmlCompat.FROM_HTML_MODE_LEGACY, so markup in the string
                            // resources is rendered as styled text.
                            text =
                                HtmlCompat.fromHtml(
                                    fragment.getString(
                                        R.string.msg_start_record_combos
                                    ),
                                    0
                                )
                        }


                        val textDescription = overlay?.findViewById<TextView>(R.id.textDescription)
                        // On API 28 devices that match either the manufacturer or the model string
                        // below, the description uses the combo long-press hint; every other
                        // device gets the sequence hint.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P && (Build.MANUFACTURER.equals(
                                "xiaomi",
                                ignoreCase = true
                            ) || Build.MODEL.equals("TiVo Stream 4K", ignoreCase = true))
                        ) {
                            textDescription?.text =
                                HtmlCompat.fromHtml(fragment.getString(R.string.msg_longpress_for_combos), 0)
                        } else {
                            textDescription?.text =
                                HtmlCompat.fromHtml(fragment.getString(R.string.msg_longpress_for_sequence), 0)
                        }

                        overlay?.findViewById<TextView>(R.id.textStatus)?.text =
                            HtmlCompat.fromHtml(fragment.getString(R.string.msg_record_keys_hint), 0)

                        // The global-option switch is hidden for this recording flow, and the
                        // confirm button is relabelled with the
                        // options_disable_elapsed_timer_title string.
                        overlay?.findViewById<SwitchCompat>(R.id.switchGlobalOptional)?.visibility =
                            View.GONE
                        overlay?.findViewById<TextView>(R.id.btnConfirm)
                            ?.setText(R.string.options_disable_elapsed_timer_title)


                        // The centre mask is marked selected but made neither clickable nor
                        // focusable, so it neither takes focus nor consumes clicks meant for the
                        // card and overlay.
                        val mask = overlay?.findViewById<View>(R.id.centerMask)
                        mask?.isClickable = false
                        mask?.isFocusable = false

                        mask?.isSelected = true


                        // Key presses reach this listener only while the card holds focus. That is
                        // why focus is requested at the very end, after the listener is in place.
                        dialogCard?.setOnKeyListener(KeyEventHandler(17, fragment))


                        // reloadThenLaunchCoroutine runs on the IO dispatcher in the fragment's
                        // lifecycle scope, off the main thread, while the overlay is already
                        // showing.
                        fragment.lifecycleScope.launch(
                            Dispatchers.IO
                        ) { reloadThenLaunchCoroutine(fragment) }

                        dialogCard?.requestFocus()
                    }

                    "constraints" -> {
                        // pending is set before navigating, and the isPending() check turns clicks
                        // away while it reports true, so repeated clicks do not stack the
                        // constraints screen.
                        if (!fragment.isPending()) {
                            fragment.pending = true

                            // The action's uid is the only argument the constraints destination
                            // receives.
                            fragment.requireActivity().findNavController(R.id.navHostFragment)
                                .navigate(
                                    R.id.actionFragmentConstraints,
                                    bundleOf(
                                        "uid" to fragment.action.uid
                                    ),
                                    null
                                )
                        }
                    }

                    "label" -> {
                        // Uses the same pending guard as constraints, but this case only opens a
                        // dialog and leaves pending unchanged.
                        if (!fragment.isPending()) {


                            val builder = MaterialAlertDialogBuilder(
                                fragment.requireContext(),
                                R.style.Theme_App_MaterialAlertDialog_RemapsFragment
                            )
                            val inflater =
                                LayoutInflater.from(fragment.requireContext())
                            // The layout is inflated without a parent and handed to the dialog
                            // through setView; its input field is prefilled with the action's
                            // current label.
                            val layout = inflater
                                .inflate(R.layout.view_edittext, null) as LinearLayout
                            val sb = layout
                                .findViewById<TextInputEditText>(R.id.input)
                            sb.setText(fragment.action.label)


                            // The apply listener is given the input field itself rather than its
                            // current text, so it can reach whatever is typed before apply is
                            // pressed.
                            builder.setTitle(R.string.message_custom_button_name)
                                .setView(layout)
                                .setPositiveButton(
                                    R.string.button_apply,
                                    SliderResetListener(
                                        19,
                                        fragment, sb
                                    )
                                )
                                .setNegativeButton(
                                    R.string.button_cancel,
                                    DialogClickListener2(24)
                                )
                                .show()
                        }
                    }

                    "enabled" -> {
                        // Uses the same flip, sync and callback sequence as the Back case of
                        // main_keycode; a MappingItem that is not a SwitchItem is left untouched.
                        if (item is SwitchItem) {
                            item.checked = !item.checked
                            val isChecked = item.checked
                            item.switchView?.isChecked = isChecked
                            item.callback?.invoke()
                        }
                    }

                    "19", "20", "21", "22", "23" -> {
                        // The parsed value becomes the first argument, with 0 as the second; for
                        // example, "21" calls selectOption(21, 0).
                        fragment.selectOption(Integer.parseInt(item.value), 0)
                    }

                    "9990" -> {
                        // The three 999x values all pass 0 first and differ only in the second
                        // argument: 9990 gives 0, 9991 gives 1 and 9992 gives 2.
                        fragment.selectOption(0, 0)
                    }

                    "9991" -> {
                        fragment.selectOption(0, 1)
                    }

                    "9992" -> {
                        fragment.selectOption(0, 2)
                    }

                    "9999" -> {
                        // The fragment's config is replaced with buildConfig(0, 0) and pending is
                        // set before leaving. The destination gets collectConfig() as a Gson JSON
                        // string under "save_to". Unlike constraints and label, this case does not
                        // consult isPending() first.
                        fragment.config = fragment.buildConfig(0, 0)
                        fragment.pending = true

                        fragment.requireActivity().findNavController(R.id.navHostFragment)
                            .navigate(
                                R.id.actionFragmentSelectCustomKey,
                                bundleOf(
                                    "save_to" to Gson().toJson(fragment.collectConfig())
                                ),
                                null
                            )
                    }


                    "action_type" -> {
                        // Only Back is refused here; keycode 1000 still reaches the dialog, unlike
                        // in trigger_type.
                        if (fragment.action.keycode != KeyEvent.KEYCODE_BACK) {
                            val currentType = fragment.action.type

                            // Follows the same pattern as trigger_type: type 1 gives "panel", 2
                            // gives "emulation", and anything else gives "usual".
                            val currentValue = when (currentType) {
                                1 -> "panel"
                                2 -> "emulation"
                                else -> "usual"
                            }

                            val fragmentManager = fragment.parentFragmentManager
                            val context = fragment.requireContext()
                            val title = context.getString(R.string.button_action_type_title)
                            val description = context.getString(R.string.button_action_type_description)
                            val options = listOf(
                                ConfigItemState(
                                    value = "usual",
                                    title = context.getString(R.string.button_action_type_value_usual_title),
                                    description =
                                        context
                                            .getString(R.string.button_action_type_value_usual_description)
                                ),
                                ConfigItemState(
                                    value = "panel",
                                    title = context.getString(R.string.button_action_type_value_panel_title),
                                    description =
                                        context
                                            .getString(R.string.button_action_type_value_standard_description)
                                ),
                                ConfigItemState(
                                    value = "emulation",
                                    title = context.getString(R.string.button_action_type_value_emulation_title),
                                    description =
                                        context
                                            .getString(R.string.button_action_type_value_emulation_description)
                                )
                            )
                            // This request key keeps the dialog apart from the trigger-type one,
                            // and it is repeated in the show tag.
                            val config = SingleChoiceConfig(
                                "request_button_action_type",
                                title,
                                description,
                                options,
                                currentValue,
                                true
                            )
                            val dialog = SingleChoiceDialog()
                            dialog.arguments = bundleOf("config" to config)
                            dialog.show(fragmentManager, "SingleChoiceDialog:request_button_action_type")
                        } else {
                            TvActionUtils.showMessage(fragment, R.string.message_cant_remap_back_home)
                        }
                    }
                }
            }
            // Reached after every primary-branch case, whether or not any value matched.
            return false
        }
    }
}
