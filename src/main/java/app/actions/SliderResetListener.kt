/*
 * Handles button and list-item clicks for many unrelated dialogs through one
 * `DialogInterface.OnClickListener`. The caller packs the dialog kind into `actionId`, the screen
 * or view it acts on into `owner`, and the dialog's payload into `data`. `onClick` casts both
 * untyped fields back to the types that each branch expects. Most branches then either navigate,
 * open a follow-up dialog that gets its own listener, or change an in-memory list, refresh its
 * adapter and save on `Dispatchers.IO`. The casts only succeed when the constructor arguments
 * match the branch that `actionId` picks; a mismatch throws `ClassCastException` when the click
 * arrives.
 */
package app.actions

import app.actions5.ActionListFragment
import app.adapters.ActionListAdapter
import app.adapters.updateItems
import app.adapters.onItemsChanged
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.actions6.BackupTask
import app.binding.SliderPanelBinding
import app.settings.BackupCancelListener
import app.settings.CodeListTokenA as CodeListToken
import app.settings.RemapDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.meldalin.constraints.AlarmDialogFragment
import app.meldalin.constraints.CheckedItemListener
import app.meldalin.constraints.HighlightableItem
import app.meldalin.constraints.LogcatFragment
import app.meldalin.constraints.OptionClickListener
import dev.talbera.meldalin.R
import dev.talbera.meldalin.WallpaperChooserActivity
import dev.talbera.meldalin.features.intents.ConfigIntentFragment
import dev.talbera.meldalin.fragments.HomeFragment
import dev.talbera.meldalin.fragments.ButtonsFragment
import dev.talbera.meldalin.fragments.copyButton
import dev.talbera.meldalin.fragments.deleteButton
import dev.talbera.meldalin.fragments.menu.MenuFragment
import dev.talbera.meldalin.fragments.preferences.ADBFragment
import dev.talbera.meldalin.fragments.preferences.BackupFragment
import dev.talbera.meldalin.fragments.RemapFragment
import dev.talbera.meldalin.fragments.remap.constraints.ConstraintsFragment
import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment
import dev.talbera.meldalin.fragments.trigger.TriggerFragment
import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment
import dev.talbera.meldalin.util.KnownDevices
import app.dialogs.DialogClickListener
import dialogs.NegativeButtonListener
import app.entity.ActionEntity
import app.entity.AlarmConstraint
import app.dialog.FileChooserDialog
import callbacks.ActionHandler
import app.config.ui.BooleanExtraType
import app.config.ui.IntentExtraModel
import app.config.ui.IntentExtraType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.ActionItem
import app.model.Action as ActionModel
import app.model.MappingItem

// One listener class serving many dialogs; actionId selects which dialog's handling runs.
class SliderResetListener(val actionId: Int, val owner: Any, val data: Any) : DialogInterface.OnClickListener {

    /**
     * Builds the delay-slider listener (branch 10): the binding supplies the slider and unit radio
     * group, and the fragment supplies the preferences to write to. `context` is not stored.
     */
    constructor(binding: SliderPanelBinding, context: Context, fragment: ActionListFragment) : this(actionId = 10, owner = binding, data = fragment)

    /**
     * Builds the listener that deletes a custom code (branch 17); `index` is the list position as
     * decimal text and is parsed at click time.
     */
    constructor(index: String, fragment: RemapDialogFragment) : this(actionId = 17, owner = fragment, data = index)

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which The button that was clicked (e.g.
     * [DialogInterface.BUTTON1]) or the position of
     * the item clicked.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {

        // `which` means different things per branch: a list position for item dialogs, or a button
        // constant for button dialogs. Only the branches that test `which` react to specific
        // positions.
        when (this.actionId) {
            0 -> {


                // `data` holds the tapped constraint's position as a string, and it is re-parsed
                // at each use. Non-numeric text throws `NumberFormatException`, and a stale index
                // throws `IndexOutOfBoundsException`.
                val fragment = owner as ConstraintsFragment
                val s = data as String
                when (which) {
                    0 -> {

                        // Item 0 edits the constraint. Remote-control constraints open the
                        // emulator screen in edit mode, preselecting the value of the
                        // `extra_device_id` extra, or null if there is no such extra. HDMI
                        // constraints go to the fragment's own editor.
                        if (fragment.remap.constraintList[Integer.parseInt(s)].type == "constraint_remote_control") {
                            fragment.findNavController().navigate(
                                R.id.createButtonEmuFragment,
                                bundleOf(Pair("uid", fragment.remap.uid), Pair("index", Integer.parseInt(s)), Pair("edit", true), Pair("selected", fragment.remap.constraintList[Integer.parseInt(s)].extras.find { it.id == "extra_device_id" }?.data)),
                                null
                            )
                        } else if (fragment.remap.constraintList[Integer.parseInt(s)].type == "hdmi_input") {
                            fragment.editHdmiConstraint(Integer.parseInt(s), fragment.remap.constraintList[Integer.parseInt(s)])
                        } else {
                            Toast.makeText(fragment.requireContext(), "Not implemented", Toast.LENGTH_SHORT).show()
                        }
                    }

                    1 -> {
                        // The item is removed before `refresh()` so the adapter redraws without
                        // it. The progress indicator is then shown while `saveConstraints`
                        // persists the shortened list off the main thread.
                        fragment.remap.constraintList.removeAt(Integer.parseInt(s))
                        fragment.adapter.refresh()
                        fragment.binding!!.progressIndicator.visibility = View.VISIBLE
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            fragment.saveConstraints()
                        }
                    }

                    else -> {
                    }
                }
            }

            1 -> {

                dialog.dismiss()
                // `data` is a list of numbers in the same order as the dialog's items, so `which`
                // picks the count directly. For example, tapping position 2 of `[1, 2, 3]` sets
                // `pressCount` to 3.
                val viewModel = (owner as ConfigButtonEmuFragment).viewModel
                val code = ((data as ArrayList<*>)[which] as Number).toInt()
                viewModel.pressCount.value = code


            }

            2 -> {
                // Long-press menu for a macro mapping: 0 copies, 1 deletes and 2 exports. Each
                // option uses the mapping's `key` as the uid.
                val fragment = owner as TriggerFragment
                when (which) {
                    0 -> {
                        val uid = (data as MappingItem).key
                        // The progress dialog is shown on the main thread before the IO coroutine
                        // starts. Dismissing it is left to the work running in
                        // `copyMacros`/`deleteMacros`.
                        fragment.progressDialog.show()
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            fragment.copyMacros(uid)
                        }

                    }

                    1 -> {
                        val uid = (data as MappingItem).key
                        fragment.progressDialog.show()
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            fragment.deleteMacros(uid)
                        }

                    }

                    2 -> {
                        val uid = (data as MappingItem).key
                        // Export opens a second dialog that asks for a file name. Its positive
                        // button hands the edit text, the fragment and the uid to
                        // `DialogClickListener` with mode 1, so the name is read only when OK is
                        // pressed.
                        val builder = MaterialAlertDialogBuilder(fragment.requireContext(), R.style.DialogStyle)
                        val rootView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_export_text_input, null)
                        val b = rootView as LinearLayout
                        val b2 = b.findViewById<TextInputEditText>(R.id.textInputEditText)
                        // The suggested name is `tvQA_` plus the local time in `yyyyMMdd_HHmmss`
                        // form plus `.zip`. The user can edit it before confirming.
                        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                        b2.setText("tvQA_" + timeStamp + ".zip")
                        builder.setTitle(R.string.export_macro_dialog_title)
                        builder.setView(b)
                        builder.setPositiveButton(R.string.ok, DialogClickListener(b2, fragment, uid, 1))
                        builder.setNegativeButton(R.string.cancel, NegativeButtonListener(2))
                        builder.show()


                    }
                }
            }

            3 -> {

                val fragment = owner as LogcatFragment
                // `data` is the log line that was long-pressed. `primaryText` is used as the tag
                // filter, and `secondaryText` is used as the message.
                val listItem = data as HighlightableItem

                when (which) {
                    // Filter by this line's tag alone. Then jump back to the first page so results
                    // are not shown from a later offset.
                    0 -> {
                        fragment.viewModel.tagText.value = listItem.primaryText
                        fragment.showFirstPage()
                    }

                    // Filter by both tag and message text, then restart paging just as option 0
                    // does.
                    1 -> {
                        fragment.viewModel.tagText.value = listItem.primaryText
                        fragment.viewModel.queryText.value = listItem.secondaryText
                        fragment.showFirstPage()
                    }

                    2 -> {
                        val message = listItem.secondaryText
                        fragment.viewModel
                        val tokens = ArrayList<String>()
                        // Splitting on runs of whitespace can yield an empty first token when the
                        // message starts with spaces. For example, `"  a b"` splits to `["", "a",
                        // "b"]`, and the blank check leaves `["a", "b"]`.
                        for (token in Regex("\\s+").split(message, 0)) {
                            if (!token.isBlank()) {
                                tokens.add(token)
                            }
                        }
                        // The same `checked` array is given to the multi-choice listener and the
                        // OK listener. Ticks made in the list are written into it and then read
                        // back by `OptionClickListener` when OK is pressed.
                        val checked = BooleanArray(tokens.size) { false }
                        val builder = MaterialAlertDialogBuilder(fragment.requireActivity())
                        builder.setTitle(R.string.select_tokens)
                        builder.setMultiChoiceItems(tokens.toTypedArray(), checked, CheckedItemListener(checked, 0))
                        builder.setPositiveButton(R.string.ok, OptionClickListener(tokens, fragment, listItem, checked, 3))
                        builder.setNegativeButton(R.string.cancel, null)
                        builder.show()

                    }

                    3 -> {
                        // Copies only this line's `tag` field.
                        fragment.copyToClipboard(listItem.tag)

                    }

                    4 -> {
                        // Copies every loaded log line's `tag`, one per line, in list order. This
                        // assumes `logLines` currently holds a non-null list.
                        fragment.copyToClipboard((fragment.viewModel.logLines.value as List<HighlightableItem>).joinToString("\n") { it.tag })

                    }
                }
            }

            4 -> {
                // Menu for adding a new constraint to a macro. Positions 0–3 are fixed choices.
                // Later positions are resolved by comparing the label text against string
                // resources.
                val fragment = owner as MacrosConstraintsFragment
                when (which) {
                    0 -> {
                        // `openedEditor` is set before navigating, so the fragment can tell on
                        // return that it went to a constraint editor.
                        fragment.openedEditor = true
                        dialog.dismiss()

                        fragment.findNavController().navigate(R.id.logcatConstraintFragment, null, null)
                    }

                    1 -> {
                        dialog.dismiss()
                        val uid = fragment.macros.uid
                        // A blank `AlarmConstraint` is sent as JSON with `edit` false and index
                        // -1. This marks the alarm dialog as creating a constraint rather than
                        // replacing one at an index.
                        val alarmConstraint = AlarmConstraint()
                        val bundle = Bundle()
                        bundle.putString("macros_uid", uid)
                        bundle.putBoolean("edit", false)
                        bundle.putInt("index", -1)
                        bundle.putString("alarm_entity", Gson().toJson(alarmConstraint))

                        val alarmDialogFragment = AlarmDialogFragment()
                        alarmDialogFragment.setArguments(bundle)
                        alarmDialogFragment.show(fragment.parentFragmentManager, "alarm")

                    }

                    2 -> {
                        fragment.openedEditor = true
                        dialog.dismiss()
                        fragment.findNavController().navigate(R.id.hdmiConstraintFragment, null, null)
                    }

                    3 -> {
                        fragment.openedEditor = true
                        dialog.dismiss()

                        fragment.findNavController().navigate(R.id.storageConstraintFragment, null, null)
                    }

                    else -> {
                        // The item labels arrive wrapped in a `Ref.ObjectRef`. The tapped label is
                        // matched by text, so a label that matches neither resource string does
                        // nothing and leaves the dialog open.
                        val list = (data as Ref.ObjectRef<*>).element as List<*>
                        if (list[which] == fragment.getString(R.string.constraint_remote_keypress)) {
                            fragment.openedEditor = true
                            dialog.dismiss()

                            fragment.findNavController().navigate(R.id.remoteControlFragment, null, null)
                        } else if (list[which] == fragment.getString(R.string.trigger_menu_hdmi_input)) {

                            dialog.dismiss()
                            // A null constraint at index -1 asks the HDMI editor to create a new
                            // entry, mirroring the alarm case above.
                            fragment.editHdmiConstraint(-1, null)

                        }
                    }
                }
            }

            5 -> {
                val fragment = owner as MacrosConstraintsFragment
                // Edit/delete menu for an existing macro constraint. `data` is its list position
                // as a string, and edit dispatches on the constraint's `type`.
                val o = data as String
                when (which) {
                    0 -> {
                        when (fragment.macros.constraintList[Integer.parseInt(o)].type) {
                            "alarm" -> {

                                // The alarm's settings are stored as JSON in the first extra. They
                                // are parsed into `AlarmConstraint` and serialized again, then
                                // passed with `edit` true and the real index so the dialog
                                // overwrites that entry.
                                val a = fragment.macros.constraintList[Integer.parseInt(o)].extras[0].data
                                val alarmConstraint = Gson().fromJson(a, AlarmConstraint::class.java)
                                val uid = fragment.macros.uid
                                val index = Integer.parseInt(o)
                                val bundle = Bundle()
                                bundle.putString("macros_uid", uid)
                                bundle.putBoolean("edit", true)
                                bundle.putInt("index", index)
                                bundle.putString("alarm_entity", Gson().toJson(alarmConstraint))

                                val alarmDialogFragment = AlarmDialogFragment()
                                alarmDialogFragment.setArguments(bundle)
                                alarmDialogFragment.show(fragment.parentFragmentManager, "alarm")


                            }

                            "logcat_entry" -> {
                                fragment.openedEditor = true
                                val index1 = Integer.parseInt(o)
                                val bundle1 = Bundle()
                                bundle1.putInt("index", index1)

                                // The whole constraint is serialized, so the logcat editor starts
                                // with its current extras, and `index` tells it which entry to
                                // replace.
                                bundle1.putString("constraint", Gson().toJson(fragment.macros.constraintList[Integer.parseInt(o)]))

                                fragment.findNavController().navigate(R.id.logcatConstraintFragment, bundle1, null)
                            }

                            "constraint_app_foreground" -> {
                                Toast.makeText(fragment.requireContext(), "Not implemented yet", Toast.LENGTH_SHORT).show()
                            }

                            "constraint_app_not_foreground" -> {
                                Toast.makeText(fragment.requireContext(), "Not implemented yet", Toast.LENGTH_SHORT).show()

                            }

                            "activity_foreground" -> {
                                Toast.makeText(fragment.requireContext(), "Not implemented yet", Toast.LENGTH_SHORT).show()

                            }

                            "playback_state_playing" -> {
                                Toast.makeText(fragment.requireContext(), "Not implemented yet", Toast.LENGTH_SHORT).show()

                            }

                            "playback_state_paused" -> {
                                Toast.makeText(fragment.requireContext(), "Not implemented yet", Toast.LENGTH_SHORT).show()

                            }

                            "playback_state_stopped" -> {
                                Toast.makeText(fragment.requireContext(), "Not implemented yet", Toast.LENGTH_SHORT).show()

                            }

                            "activity_not_foreground" -> {
                                Toast.makeText(fragment.requireContext(), "Not implemented yet", Toast.LENGTH_SHORT).show()

                            }

                            "constraint_bt_device_connected" -> {
                                Toast.makeText(fragment.requireContext(), "Not implemented yet", Toast.LENGTH_SHORT).show()

                            }

                            "constraint_bt_device_disconnected" -> {
                                Toast.makeText(fragment.requireContext(), "Not implemented yet", Toast.LENGTH_SHORT).show()

                            }

                            "hdmi_input" -> {
                                fragment.editHdmiConstraint(Integer.parseInt(o), fragment.macros.constraintList[Integer.parseInt(o)])

                            }

                            else -> {
                            }
                        }
                    }

                    1 -> {
                        // The constraint is captured before `removeAt` because `removeConstraint`
                        // needs the removed object after it is gone from the list. The adapter is
                        // refreshed first, then persistence runs on IO.
                        val constraint = fragment.macros.constraintList[Integer.parseInt(o)]
                        fragment.macros.constraintList.removeAt(Integer.parseInt(o))
                        fragment.adapter.refresh()
                        fragment.binding!!.progressIndicator.visibility = View.VISIBLE
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            fragment.removeConstraint(constraint)
                        }


                    }

                    else -> {
                    }
                }

            }

            6 -> {
                // `owner` is a callback taking the entered text. A null `Editable` is passed on as
                // an empty string.
                val s = (data as TextInputEditText).text?.toString() ?: ""

                (owner as Function1<String, Any?>).invoke(s)
            }

            7 -> {
                val adapter = owner as app.adapters.ActionModelAdapter
                // The adapter's items are cloned so that filtering never mutates the list the
                // adapter is still showing. The result is then handed over through `updateItems`.
                val copies = ArrayList(adapter.items.map { (it as ActionModel).clone() })
                val list = ArrayList(copies)
                // Walking indices from the end keeps later removals valid after earlier ones shift
                // the list. For example, with markers at 1 and 3, index 3 is removed first and
                // index 1 is still correct.
                for (i in list.indices.reversed()) {
                    val listItem = list.get(i)
                    // Only block-marker entries whose block id equals `data` are dropped. All
                    // other actions, including those between the markers, stay.
                    if (app.model.ActionBlocks.isBlockMarker(listItem) && app.model.ActionBlocks.blockId(listItem) == data as String) {
                        list.removeAt(i)
                    }

                }
                adapter.updateItems(list)
                // The listener receives the adapter's items after `updateItems` has run, so it
                // sees the filtered list.
                adapter.listener.onItemsChanged(adapter.items as ArrayList<ActionModel?>)
            }

            8 -> {
                val activity = owner as WallpaperChooserActivity
                val uri: Uri
                // `data` is an array of MediaStore row ids in dialog order. `useFilesUri` selects
                // which collection those ids belong to: the generic external files table or the
                // external images table.
                if (activity.useFilesUri) {
                    val r = (data as Array<Int>)[which]
                    uri = MediaStore.Files.getContentUri("external", r.toLong())
                } else {
                    val r = (data as Array<Int>)[which]
                    uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, r.toLong())
                }
                // The chosen content URI is returned as the result intent's data, with the action
                // string `RESULT`. The activity then closes.
                activity.setResult(Activity.RESULT_OK, Intent("RESULT", uri))
                activity.finish()
            }

            9 -> {
                // `owner` lists the extra types in the same order as the dialog items. Boolean
                // extras start with the value `true`, and every other type starts empty.
                val r = (owner as Array<IntentExtraType>)[which]
                val value = if (r is BooleanExtraType) "true" else ""

                val action = IntentExtraModel(r, null, value, 2)
                val fragment = this.data as ConfigIntentFragment
                val viewModel = fragment.viewModel
                // `+` builds a new list instead of mutating the current one, so assigning it
                // replaces the LiveData value and its observers are notified.
                val list = (fragment.viewModel.extras.value as List<IntentExtraModel>) + action
                viewModel.extras.value = list

                dialog.dismiss()
            }

            10 -> {
                val binding = owner as SliderPanelBinding
                val whence = data as ActionListFragment

                val whenceText: String
                val whenceInt: Int
                // The checked radio button picks the unit and its multiplier to milliseconds.
                // Anything other than options 2 and 3, including no selection, counts as
                // milliseconds.
                when (binding.modeGroup.checkedRadioButtonId) {
                    R.id.option_3 -> {
                        whenceText = "min"
                        whenceInt = 60 * 1000
                    }

                    R.id.option_2 -> {
                        whenceText = "s"
                        whenceInt = 1000
                    }

                    else -> {
                        whenceText = "ms"
                        whenceInt = 1
                    }
                }
                val prefs = whence.preferences
                // When the fragment has no preferences object, the click does nothing.
                if (prefs != null) {
                    val editor = prefs.edit()
                    // The key records the slider's whole number and unit, and the value is the
                    // delay in milliseconds. For example, slider 5 with option 2 stores
                    // `delay_5_s` = 5000, and slider 2 with option 3 stores `delay_2_min` =
                    // 120000.
                    editor.putInt("delay_" + binding.brightnessSlider.value.toInt() + "_" + whenceText, binding.brightnessSlider.value.toInt() * whenceInt)
                    editor.apply()
                }
            }


            11 -> {
                val actionItem = data


                (owner as ActionListFragment).saveChoice(actionItem as ActionItem)

            }

            12 -> {
                val fragment = owner as HomeFragment
                val key = data as String
                val editor = fragment.sharedPreferences.edit()

                // Writes `true` under the key that `data` names. `apply()` saves asynchronously,
                // then the dialog is cancelled rather than dismissed.
                editor.putBoolean(key, true).apply()
                dialog.cancel()

            }

            13 -> {
                // Same copy/delete/export menu as branch 2, but for a stored button entity. It
                // uses `copyButton`/`deleteButton` and export modes 6 and 14.
                val fragment = owner as ButtonsFragment
                val entity = data as ActionEntity
                when (which) {
                    0 -> {
                        val uid = entity.uid
                        fragment.progressDialog.show()
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            fragment.copyButton(uid)
                        }

                    }

                    1 -> {
                        val uid = entity.uid
                        fragment.progressDialog.show()
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            fragment.deleteButton(uid)
                        }


                    }

                    2 -> {
                        val uid = entity.uid
                        val builder = MaterialAlertDialogBuilder(fragment.requireContext(), R.style.DialogStyle)
                        val rootView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_export_text_input, null)
                        val textinput = rootView as LinearLayout
                        val b2 = textinput.findViewById<TextInputEditText>(R.id.textInputEditText)
                        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                        b2.setText("tvQA_" + timeStamp + ".zip")
                        builder.setTitle(R.string.export_macro_dialog_title)
                        builder.setView(textinput)
                        builder.setPositiveButton(R.string.ok, DialogClickListener(b2, fragment, uid, 6))
                        builder.setNegativeButton(R.string.cancel, NegativeButtonListener(14))
                        builder.show()

                    }
                }
            }

            14 -> {
                val a = owner
                // A non-`MappingItem` owner makes this branch do nothing. Otherwise it is the
                // copy/delete/export menu for a menu entry, with export modes 10 and 20.
                if (a is MappingItem) {
                    val fragment = data as MenuFragment
                    when (which) {
                        0 -> {
                            val uid = a.key
                            fragment.progressDialog.show()
                            fragment.lifecycleScope.launch(Dispatchers.IO) {
                                fragment.copyMenu(uid)
                            }

                        }

                        1 -> {
                            val uid = a.key
                            fragment.progressDialog.show()
                            fragment.lifecycleScope.launch(Dispatchers.IO) {
                                fragment.deleteMenu(uid)
                            }

                        }

                        2 -> {
                            val uid = a.key
                            val builder = MaterialAlertDialogBuilder(fragment.requireContext(), R.style.DialogStyle)
                            val rootView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_export_text_input, null)
                            val b = rootView as LinearLayout
                            val b2 = b.findViewById<TextInputEditText>(R.id.textInputEditText)
                            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                            b2.setText("tvQA_" + timeStamp + ".zip")
                            builder.setTitle(R.string.export_macro_dialog_title)
                            builder.setView(b)
                            builder.setPositiveButton(R.string.ok, DialogClickListener(b2, fragment, uid, 10))
                            builder.setNegativeButton(R.string.cancel, NegativeButtonListener(20))
                            builder.show()

                        }
                    }
                }
            }

            15 -> {
                val fragment = data as ADBFragment
                // `owner` is the device list to store. It is saved in full before the dialog
                // closes.
                KnownDevices.saveDevices(fragment.requireContext(), owner as ArrayList<*>)
                dialog.dismiss()


            }

            16 -> {
                val text: AppCompatEditText = owner as TextInputEditText
                val fragment = this.data as BackupFragment
                // An empty name only shows a warning. The name is otherwise given a `.zip` suffix
                // unless `B4.l_2.J0` returns `.zip` for it.
                if (text.text.toString().length > 0) {
                    var file = text.text.toString()
                    if (B4.l_2.J0(file) != ".zip") {
                        file += ".zip"
                    }

                    // From Android 11 (API 30) on, the backup goes through MediaStore into the
                    // shared Documents folder, and `BackupTask` receives the new row's URI as a
                    // string.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val resolver = fragment.requireContext().contentResolver
                        val fileDetails = ContentValues()
                        fileDetails.put(MediaStore.MediaColumns.DISPLAY_NAME, file)
                        fileDetails.put(MediaStore.MediaColumns.MIME_TYPE, "application/zip")
                        fileDetails.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS)

                        val fileUri = resolver.insert(MediaStore.Files.getContentUri("external"), fileDetails)
                        BackupTask(fragment, fileUri.toString(), fragment.lifecycleScope, 2).execute()


                    } else {

                        // On older releases, the user picks a folder starting at the public
                        // Downloads directory. `ActionHandler(13, …)` receives that folder
                        // together with the chosen file name.
                        val root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
                        val chooser = FileChooserDialog(fragment.requireContext())
                        chooser.titleRes = R.string.backup_dialog
                        chooser.positiveButtonRes = R.string.ok
                        chooser.negativeButtonRes = R.string.cancel
                        chooser.setDirectoriesOnly(true)
                        chooser.setStartPath(root)
                        chooser.chosenListener = ActionHandler(13, fragment, file)
                        chooser.cancelListener = BackupCancelListener(fragment, 1)
                        chooser.build()
                        chooser.show()
                    }
                } else {
                    Toast.makeText(fragment.context, R.string.backup_warning, Toast.LENGTH_LONG).show()
                }
            }

            17 -> {
                val fragment = owner as RemapDialogFragment
                // `data` is the position of the code to drop. After removal, the whole remaining
                // list is written back as JSON under `custom_getevent_codes`, and `observeCodes()`
                // reloads the display.
                val i = Integer.parseInt(data as String)
                fragment.codes.removeAt(i)
                // The type token gives Gson the list's generic element type for serializing.
                val listType: TypeToken<*> = CodeListToken()
                val json = Gson().toJson(fragment.codes, listType.type)
                fragment.preferences.edit().putString("custom_getevent_codes", json).apply()
                fragment.observeCodes()

            }

            18 -> {

                // `owner` and `data` are two sliders, and this branch sets them to 300 and 400.
                val v = owner as Slider
                val v1 = data as Slider

                v.value = 300F
                v1.value = 400F

            }

            else -> {
                // Any `actionId` not matched above ends here. The owner must then be a
                // `RemapFragment` and `data` the name field; the name is applied before the save
                // starts on IO.
                val fragment = owner as RemapFragment

                fragment.updateName((data as TextInputEditText).text.toString())
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    fragment.saveRemap()
                }

            }
        }
    }
}
