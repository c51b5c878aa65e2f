/*
 * One click handler class serves many unrelated screens. The integer kind picks a branch of
 * onClick, and the untyped target and payload carry that branch's objects, which are cast only
 * when the view is clicked. So the kind, target and payload given at construction must match what
 * the chosen branch casts them to, or the click throws a ClassCastException. Most branches either
 * change state held by the target (an adapter, dialog, service or fragment) and then notify it, or
 * pass the click on to a callback reached through the target. Any kind without its own branch,
 * negative values included, falls through to the final config-selection branch.
 */
package listeners

import app.actions.ClickListener
import app.actions.SliderResetListener
import items.ListItem
import java.lang.Object as AttachedItem
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import E3.CallbackHandler
import app.meldalin.constraints.DelegatingTextWatcher
import kotlin.jvm.functions.Function0 as ActionCallback
import app.appcache.ConditionEditorDialog
import app.appcache.RuleEditorFragment
import androidx.recyclerview.widget.RecyclerView.ViewHolder as RecyclerViewHolder
import app.dispatch2.NightModeManager
import androidx.core.view.ViewCompat as ViewTreeHelper
import app.background.FocusChangeListener
import app.background.GamepadCheckListener
import app.background.GamepadOptions
import app.background.OverlayClickListener
import app.touch.PopupHelper
import android.media.tv.TvContract.PreviewPrograms
import android.app.AlertDialog
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapters.ActionAdapterHolder
import app.adapters.ActionHolder
import app.adapters.ActionHolderAdapter
import app.adapters.ActionItemCallback
import app.adapters.ActionItemHolder
import app.adapters.ActionModelAdapter
import app.adapters.ActionSaveTask
import app.adapters.BluetoothBondCallback
import app.adapters.BluetoothDeviceHolder
import app.adapters.MenuAdapter
import app.adapters.QuickActionsAdapter
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.TextInputEditText
import dev.talbera.meldalin.R
import dev.talbera.meldalin.features.intents.ConfigIntentFragment
import dev.talbera.meldalin.fragments.preferences.ADBFragment
import app.model.Action as ActionModel
import dev.talbera.meldalin.models.QuickAction
import dev.talbera.meldalin.services.GamepadService
import dev.talbera.meldalin.util.LoadDevicesTask
import dev.talbera.meldalin.util.BackupUtils
import dev.talbera.meldalin.util.KnownDevices
import dev.talbera.meldalin.util.ToastUtil
import kotlin.Pair
import app.bundles.BundleFactory
import java.util.ArrayList
import app.config.ui.RadioConfig
import app.ui.settings.InputFieldUtils
import kotlin.jvm.functions.Function2 as SuspendFunction2
import app.actions5.AppPickerFragment
import kotlin.jvm.internal.Ref.BooleanRef
import java.lang.Object as ActionItemModel
import listadapter.ActionItemTagHolder
import listadapter.ActionItemInfo as ActionRunner
import app.model.Action
import app.model.ShortcutEntry
import app.model.ActionItem
import tint.TintSettings
import remap.callbacks.ConfigFragment
import remap.callbacks.ConfigItemState
import app.adapters.onActionsChanged
import app.adapters.cutAction
import app.adapters.copyAction
import app.adapters.toggleMustPress
import app.adapters.startMoving
import app.adapters.handleClick
import app.adapters.uid
import app.adapters.moveMode
import app.adapters.editMode
import app.adapters.selectedPosition
import app.adapters.onActionClick
import app.model.ActionBlocks

/**
 * All three properties are read-only. An instance therefore keeps one branch and one pair of
 * objects for its whole life, and pointing a view at different objects needs a new instance.
 */
class ViewActionClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) : View.OnClickListener {
    /**
     * The argument order is swapped relative to the primary constructor: the view holder becomes
     * target and the item holder becomes payload, which is what branch 11 casts them to.
     */
    constructor(
        itemHolder: ActionItemHolder,
        viewHolder: RecyclerViewHolder,
    ) : this(11, viewHolder, itemHolder)

    /**
     * The clicked view is used only by some branches: as a menu anchor, or as the target of
     * animations, elevation and alpha changes.
     */
    override fun onClick(view: View) {
        when (this.kind) {
            // Resolves the clicked row to the runner whose range covers its adapter position. It
            // then hands view, runner, list item and position to the item callback stored in the
            // holder tag.
            0 -> {
                val viewHolder = this.target as RecyclerViewHolder
                val attachedItem = this.payload as AttachedItem
                val itemView = viewHolder.itemView
                var actionRunner: ActionRunner? = null
                // A missing tag ends the click silently. Both the holder tag and the list item tag
                // must have been set on the item view when it was bound.
                val tagHolder = itemView.getTag(R.id.tag_action_holder) as? ActionItemTagHolder ?: return
                val position = viewHolder.bindingAdapterPosition
                // -1 is RecyclerView.NO_POSITION, which is returned while the holder has no
                // current adapter position.
                if (position == -1) return
                val listItem = itemView.getTag(R.id.tag_list_item) as? ListItem ?: return
                attachedItem as ActionItemModel
                // Positions outside 0 until globalSize leave the runner null, so no callback fires
                // for them.
                if (position >= 0 && position < tagHolder.globalSize) {
                    val sparseArray = tagHolder.adapterOffsets
                    // When the key is absent, indexOfKey returns the bitwise inverse of the
                    // insertion point. Example: with keys 0 and 5 and position 3 it returns -2;
                    // inv() gives 1, and minus 1 gives index 0, the entry that starts at 0.
                    val indexOfKey = sparseArray.indexOfKey(position)
                    // Floor lookup: the entry whose start offset is at or before the position
                    actionRunner = sparseArray.valueAt(
                        if (indexOfKey < 0) indexOfKey.inv() - 1 else indexOfKey
                    ) as ActionRunner?
                }
                if (actionRunner != null) {
                    val iterator = tagHolder.extensions.values.iterator()
                    if (iterator.hasNext()) {
                        iterator.next()!!
                        // Registered extensions never match the expected type
                        throw ClassCastException()
                    }
                    // itemCallback is optional; without one the resolved runner is not used.
                    tagHolder.itemCallback?.invoke(view, actionRunner, listItem, position)
                }
            }

            // While lockedIndex holds anything other than -1, a click only resets it to -1 and
            // rebuilds the tabs. The payload callback runs only when nothing is locked, so a
            // locked dialog needs two clicks to reach it.
            1 -> {
                val dialog = this.target as ConditionEditorDialog
                if (dialog.lockedIndex != -1) {
                    dialog.lockedIndex = -1
                    dialog.rebuildTabs()
                } else {
                    val callback = this.payload as ActionCallback<*>
                    callback.invoke()
                }
            }

            // Toggles the overlay first, then reads overlayShown again, so the button label
            // follows the state after the toggle: finish while shown, the night mode title
            // otherwise.
            2 -> {
                val nightMode = this.target as NightModeManager
                if (nightMode.overlayShown) {
                    nightMode.dismissDialog()
                } else {
                    nightMode.showOverlay()
                }
                val text =
                    if (nightMode.overlayShown) R.string.finish else R.string.qsettings_nightmode
                val button = payload as Button
                button.setText(text)
            }

            // Builds the gamepad options menu inside the overlay. It makes one checkbox row per
            // button name, pre-checked from the options mask, wires the apply button, back button
            // and menu-button switch, links D-pad focus between all of them, and finally attaches
            // the menu centered.
            3 -> {
                val service = this.target as GamepadService
                // Nothing is built unless both the overlay and options are enabled and a container
                // exists to attach the menu to.
                if (!service.overlayEnabled || !service.optionsEnabled || service.overlayContainer == null) return

                // Inflate the options menu layout
                val inflater = service.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Inflating against the container with attachToRoot false does not add the view.
                // Its layout params are replaced further down, and the view is added to the
                // container only after all wiring is done.
                service.optionsMenu = inflater.inflate(R.layout.options_menu, service.overlayContainer, false)

                val mGridOptions =
                    service.optionsMenu!!.findViewById<GridLayout>(R.id.gamepad_options_grid_layout)
                val menuInput =
                    service.optionsMenu!!.findViewById<EditText>(R.id.menu_button_input)
                // The same BooleanRef is passed to both the click listener and the focus listener,
                // so the two share one flag.
                val mIsMenuButtonVisible = BooleanRef()
                menuInput.setOnClickListener(ClickListener(8, mIsMenuButtonVisible))

                menuInput.onFocusChangeListener = FocusChangeListener(
                    service,
                    mIsMenuButtonVisible,
                    menuInput,
                    0
                )
                val checkBoxColor = Color.parseColor("#FFFFFF") // White color for checkboxes
                val checkBoxColorStateList = ColorStateList.valueOf(checkBoxColor)
                val checkboxes =
                    ArrayList<CheckBox>()
                val options = this.payload as GamepadOptions
                for ((key, label) in GamepadService.buttonNames.entries) {
                    // Each key is used as a single bit of the button mask. Example: key 4 with
                    // buttonMask 6 gives 4 and 6 = 4, so the box starts checked; with buttonMask 3
                    // it gives 0 and the box starts unchecked.
                    val bit: Int = (key as Number).toInt()
                    label as String

                    // Create a horizontal container for each checkbox and its label
                    val optionRow = LinearLayout(service.applicationContext)
                    optionRow.orientation = LinearLayout.HORIZONTAL

                    // Create checkbox
                    val checkBox = CheckBox(service.applicationContext)
                    // The focus links below refer to each checkbox through this id.
                    checkBox.id = bit // Use the option bit as ID
                    // Set checkbox tint to white
                    checkBox.buttonTintList = checkBoxColorStateList
                    checkBox.isChecked = (bit and options.buttonMask) != 0 // Check bitmask
                    checkBox.isFocusable = true
                    // Focusable outside touch mode only, so D-pad navigation can land on the box,
                    // while a tap toggles it without first moving focus there.
                    checkBox.isFocusableInTouchMode = false
                    checkBox.setBackgroundResource(R.drawable.gamepad_key_highlight)
                    checkboxes.add(checkBox)

                    // Create label TextView
                    val labelText = TextView(service.applicationContext)
                    labelText.text = label
                    labelText.setTextColor(checkBoxColor) // Set label color to white
                    labelText.setPadding(8, 0, 0, 0) // Add some left padding

                    // Add checkbox and label to the horizontal row
                    optionRow.addView(checkBox)
                    optionRow.addView(labelText)

                    // Set layout parameters for the row (GridLayout params)
                    val rowParams = GridLayout.LayoutParams()
                    // A width of 0 with column weight 1 lets every row take an even share of the
                    // grid width.
                    rowParams.width = 0 // Use weight to distribute space
                    rowParams.height = GridLayout.LayoutParams.WRAP_CONTENT
                    rowParams.columnSpec =
                        GridLayout.spec(GridLayout.UNDEFINED, 1f)
                    rowParams.rowSpec =
                        GridLayout.spec(GridLayout.UNDEFINED, 1f)
                    rowParams.setMargins(8, 8, 8, 8)
                    optionRow.layoutParams = rowParams

                    // Add the row to the grid layout
                    mGridOptions.addView(optionRow)
                }
                val mOptionsApply =
                    service.optionsMenu!!.findViewById<ImageView>(R.id.menu_apply)
                mOptionsApply.isFocusable = true
                mOptionsApply.isFocusableInTouchMode = false
                // The apply and back views get OverlayClickListener kinds 11 and 12 on the same
                // service.
                mOptionsApply.setOnClickListener(OverlayClickListener(service, 11))
                val backButton = service.optionsMenu!!.findViewById<AppCompatImageButton>(R.id.menu_back)
                backButton.isFocusable = true
                backButton.isFocusableInTouchMode = false
                backButton.setOnClickListener(OverlayClickListener(service, 12))
                val menuButtonSwitch = service.optionsMenu!!.findViewById<SwitchCompat>(R.id.menu_button_cb)
                menuButtonSwitch.isChecked = options.useMenuButton
                // Called once with the stored flag, so the back button and menu input start out
                // matching the switch's initial checked state.
                GamepadService.applyMenuButtonState(
                    backButton,
                    menuInput,
                    options,
                    options.useMenuButton
                )
                menuButtonSwitch.setOnCheckedChangeListener(GamepadCheckListener(options, backButton, menuInput))
                menuInput.addTextChangedListener(DelegatingTextWatcher(3, options))
                // Links focus by index parity. An even index sends left to the next box, an odd
                // index sends right to the previous one, boxes 0 and 1 send up to the switch, and
                // the last box sends down to apply and right to box 0. Example with five boxes:
                // box 3 goes down to box 4, box 4 goes down to apply, and apply goes up to box 4.
                if (!checkboxes.isEmpty()) {
                    val size = checkboxes.size
                    for (i3 in 0 until size) {
                        val cb = checkboxes[i3]
                        if (i3 % 2 == 0) {
                            if (i3 == size - 1) {
                                cb.nextFocusDownId = mOptionsApply.id // Focus on the apply button
                                cb.nextFocusRightId = checkboxes[0].id
                                cb.nextFocusLeftId =
                                    checkboxes[kotlin.math.max(size - 2, 0)].id
                                mOptionsApply.nextFocusUpId = checkboxes[size - 1].id
                                // With one box the i3 == 0 branch is never reached, because the
                                // size - 1 case is tested first. This is then the only place the
                                // switch gets its down link.
                                menuButtonSwitch.nextFocusDownId = checkboxes[0].id
                            } else if (i3 == size - 2) {
                                cb.nextFocusDownId = mOptionsApply.id
                                cb.nextFocusLeftId = checkboxes[i3 + 1].id // Focus on the next checkbox
                            } else if (i3 == 0) {
                                cb.nextFocusUpId = menuButtonSwitch.id // Focus on the switch
                                cb.nextFocusLeftId = checkboxes[size - 1].id
                                menuButtonSwitch.nextFocusDownId = cb.id
                            } else {
                                cb.nextFocusLeftId = checkboxes[i3 + 1].id
                            }
                        } else {
                            if (i3 == size - 1) {
                                cb.nextFocusDownId = mOptionsApply.id // Focus on the apply button
                                cb.nextFocusRightId = checkboxes[0].id
                                mOptionsApply.nextFocusUpId = checkboxes[size - 1].id
                                // With exactly two boxes the last one is also index 1, but the
                                // size - 1 case is tested before the i3 == 1 case, so its up link
                                // to the switch has to be set here.
                                if (size == 2) {
                                    cb.nextFocusUpId = menuButtonSwitch.id // Focus on the switch
                                }
                            } else if (i3 == size - 2) {
                                cb.nextFocusDownId = checkboxes[size - 1].id
                                cb.nextFocusRightId = checkboxes[i3 - 1].id
                            } else if (i3 == 1) {
                                cb.nextFocusUpId = menuButtonSwitch.id // Focus on the switch
                                cb.nextFocusRightId = checkboxes[0].id
                            } else {
                                cb.nextFocusRightId = checkboxes[i3 - 1].id
                            }
                        }
                    }
                }
                val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.gravity = android.view.Gravity.CENTER
                service.optionsMenu!!.layoutParams = layoutParams

                // Add the options menu to the overlay container
                service.overlayContainer!!.addView(service.optionsMenu)
                service.overlayContainer!!.bringChildToFront(service.optionsMenu)

                // Any open service dialog is dismissed, then updateOverlay runs with the menu
                // already attached.
                service.dismissDialog()
                service.updateOverlay()
            }

            // Saves the list held in target through KnownDevices, then calls notifyChanged(1) on
            // the service, so the notification comes after the write.
            4 -> {
                val service = this.payload as GamepadService
                KnownDevices.saveDevices(
                    service.applicationContext,
                    this.target as ArrayList<*>
                )
                service.notifyChanged(1)
            }

            // Handles a popup menu choice for one action row. The popup is dismissed first, then
            // optionId picks move (2), delete (7), cut (9), copy (10), the must-press toggle (11)
            // or edit (12). Any other id does nothing after the dismissal.
            5 -> {
                val popupHelper = this.target as PopupHelper

                val popupWindow = popupHelper.popupWindow
                popupWindow.dismiss()

                // The adapter is reached through the popup callback's payload, not passed in
                // directly.
                val adapter = popupHelper.callback.payload as ActionModelAdapter
                val viewHolder = popupHelper.viewHolder
                val bindingAdapterPosition = viewHolder.bindingAdapterPosition
                val optionId = (this.payload as TintSettings).optionId

                // Move starts from the holder's current position and skips everything that
                // follows.
                if (optionId == 2) {
                    adapter.startMoving(viewHolder.bindingAdapterPosition)
                    return
                }

                val listener = adapter.listener
                if (optionId == 7) {
                    // A negative position, such as -1 for an unbound holder, makes delete do
                    // nothing.
                    if (bindingAdapterPosition >= 0) {
                        val action = adapter.actions[bindingAdapterPosition] as? Action
                        // A block marker is not removed directly. A confirmation dialog opens, and
                        // on yes SliderResetListener kind 7 receives the adapter and the block id;
                        // a marker with no id gets no dialog.
                        if (ActionBlocks.isBlockMarker(action)) {
                            val macroId = ActionBlocks.blockId(action)
                            if (macroId != null) {
                                val dialogBuilder = AlertDialogBuilder(
                                    adapter.context,
                                    R.style.Theme_MeldaLin_AlertDialog
                                )
                                dialogBuilder.setTitle(R.string.clear)
                                dialogBuilder.setMessage(R.string.clear_macro_hint)
                                dialogBuilder.setPositiveButton(
                                    R.string.yes,
                                    SliderResetListener(7, adapter, macroId)
                                )
                                dialogBuilder.setNegativeButton(R.string.cancel, null)
                                dialogBuilder.show()
                            }
                        } else {
                            val entity = adapter.actionsProvider
                            // Only a provider used as a channel is checked. Its stored copy of the
                            // action is looked up at position + 1 (row 0 reads key 1), and a
                            // program id above 0 removes the matching TV preview program row
                            // before the local list changes.
                            if (entity != null) {
                                val validEntity = if (entity.useAsChannel) entity else null
                                if (validEntity != null) {
                                    val actionMap = validEntity.actions
                                    if (actionMap != null) {
                                        val stored = actionMap[bindingAdapterPosition + 1] as Action?
                                        if (stored != null && stored.programId > 0L) {
                                            adapter.context.contentResolver.delete(
                                                ContentUris.withAppendedId(
                                                    PreviewPrograms.CONTENT_URI,
                                                    stored.programId
                                                ), null, null
                                            )
                                        }
                                    }
                                }
                            }
                            // The row is removed, then notified, then reported to the listener, so
                            // both the adapter and the listener see the list without it.
                            adapter.actions.removeAt(bindingAdapterPosition)
                            adapter.notifyItemRangeRemoved(bindingAdapterPosition, 1)
                            listener.onActionsChanged(adapter.actions as ArrayList<ActionModel?>)
                        }
                    }
                } else when (optionId) {
                    // Cut, copy and the must-press toggle pass the position on as read, without a
                    // range check.
                    9 -> listener.cutAction(bindingAdapterPosition)
                    10 -> listener.copyAction(bindingAdapterPosition)
                    11 -> {
                        listener.toggleMustPress(bindingAdapterPosition)
                    }
                    12 -> {
                        // Edit re-reads the position and returns early on -1, a non-Action row, or
                        // a missing fragment manager or lifecycle owner.
                        val editPosition = viewHolder.bindingAdapterPosition

                        if (editPosition < 0) return
                        val action = adapter.actions[editPosition] as? Action ?: return
                        val fragmentManager = adapter.fragmentManager ?: return
                        val lifecycleOwner = adapter.lifecycleOwner ?: return
                        // editingPosition is set before the listener and dialog, so it is in place
                        // before any edit_logic_action result can arrive.
                        adapter.editingPosition = editPosition
                        fragmentManager.setFragmentResultListener(
                            "edit_logic_action",
                            lifecycleOwner,
                            CallbackHandler(3, adapter)
                        )

                        val actionName = action.type
                        // include_else tells the condition editor whether any else_block in the
                        // whole list has the same block id as this if_block. Action types other
                        // than these two open no editor.
                        if (actionName == "if_block") {
                            // Check if this if_block already has an else_block
                            val ifId = ActionBlocks.blockId(action)
                            val hasElse = adapter.actions.any {
                                val other = it as? Action
                                other?.type == "else_block" && ActionBlocks.blockId(other) == ifId
                            }

                            ConditionEditorDialog().apply {
                                this.arguments = BundleFactory.create(Pair("uid", adapter.uid), Pair("config", action.logicConfig), Pair("edit", true), Pair("include_else", hasElse))
                            }.show(fragmentManager, "edit_condition")

                        } else if (actionName == "set_variable") {
                            RuleEditorFragment().apply {
                                this.arguments = BundleFactory.create(Pair("uid", adapter.uid), Pair("config", action.logicConfig), Pair("edit", true))
                            }.show(fragmentManager, "edit_set_variable")
                        }
                    }
                }
            }

            // Picks one of three paths from moveMode and selectionMode. Neither set is a plain
            // click. Both set ends a move: modes and positions go back to -1 or false, every row
            // is redrawn and the new order is reported. Exactly one set starts a move from the
            // holder's position.
            6 -> {
                val adapter = this.target as ActionModelAdapter
                val moveMode = adapter.moveMode
                val holder = this.payload as ActionHolder
                if (!moveMode && !adapter.selectionMode) {
                    adapter.handleClick(holder)
                } else if (adapter.selectionMode && moveMode) {
                    adapter.moveMode = false
                    adapter.selectionMode = false
                    adapter.selectedPosition = -1
                    adapter.fromPosition = -1
                    adapter.toPosition = -1
                    val count = adapter.itemCount
                    // Every row is rebound, since the reset modes and positions apply to the whole
                    // list, not only to the moved row.
                    adapter.notifyItemRangeChanged(0, count, null)
                    val actions = adapter.actions
                    adapter.listener.onActionsChanged(actions as ArrayList<ActionModel?>)

                    // Set the animation and bring view back
                    val context: Context = adapter.context
                    val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.focus_out)
                    view.startAnimation(animation)
                    // fillAfter keeps the final frame of focus_out on the view, and elevation goes
                    // back to 0.
                    animation.setFillAfter(true)
                    ViewTreeHelper.setElevation(view, 0.0f)
                } else {
                    val position = holder.position

                    adapter.startMoving(position)
                    val context: Context = adapter.context
                    val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.focus_in)
                    view.startAnimation(animation)
                    animation.setFillAfter(true)
                    // An elevation and translation Z of 1 lift the moving row above its
                    // neighbours.
                    ViewTreeHelper.setElevation(view, 1.0f)
                    ViewTreeHelper.setTranslationZ(view, 1.0f)
                }
            }

            // A paired device opens a menu anchored at the clicked view. An unpaired one calls
            // createBond, which starts bonding asynchronously; its boolean result is not read.
            7 -> {
                val deviceHolder = this.target as BluetoothDeviceHolder
                val bluetoothDevice = deviceHolder.device
                if (deviceHolder.paired) {
                    val callback = this.payload as BluetoothBondCallback
                    callback.showDeviceMenu(view, bluetoothDevice)
                } else {
                    bluetoothDevice.createBond()
                }
            }

            8 -> {
                val callback = this.target as ActionItemCallback
                callback.showActivityPicker(this.payload as ActionItem)
            }

            // The owner is invoked as a two-argument function with the label first and the key
            // second; its return value is dropped.
            9 -> {
                val adapterHolder = this.target as ActionAdapterHolder
                val onItemClick = adapterHolder.owner as SuspendFunction2<Any?, Any?, Any?>
                val actionItem = this.payload as ActionItem
                onItemClick.invoke(actionItem.label, actionItem.key)
            }

            // Passes the package name first and the label second. Without a listener the click
            // does nothing.
            10 -> {
                val modelAdapter = this.target as ActionHolderAdapter
                val onItemClick = modelAdapter.listener
                if (onItemClick != null) {
                    val actionItem = this.payload as ActionItem
                    onItemClick.invoke(actionItem.packageName, actionItem.label)
                }
            }

            // Picks one of three paths from moveMode and editMode. Neither set launches the
            // shortcut at this row. Both set ends the move and saves on a background thread.
            // Exactly one set selects the row and turns both modes on.
            11 -> {
                val itemHolder = this.payload as ActionItemHolder
                val moveMode = itemHolder.moveMode
                val viewHolder = this.target as RecyclerViewHolder
                if (!moveMode && !itemHolder.editMode) {
                    val bindingAdapterPosition2 = viewHolder.bindingAdapterPosition
                    if (bindingAdapterPosition2 == -1) return
                    // The launcher's dialog is cancelled before the activity starts.
                    val launcher = itemHolder.listener.payload as LoadDevicesTask

                    val dialog = launcher.dialog
                    dialog.cancel()
                    val actionIntentHolder = launcher.items[bindingAdapterPosition2] as ShortcutEntry
                    // addFlags changes the stored intent itself, so NEW_TASK stays on it. The flag
                    // lets startActivity run from a context that is not an activity.
                    actionIntentHolder.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    launcher.context.startActivity(actionIntentHolder.intent)
                    return
                } else if (itemHolder.editMode && moveMode) {
                    itemHolder.moveMode = false
                    itemHolder.selectedPosition = -1
                    // ActionSaveTask kind 2 runs on its own thread, and the animation below starts
                    // without waiting for the save.
                    val thread = Thread(ActionSaveTask(itemHolder, 2))
                    thread.start()

                    // Set the animation and bring view back to default
                    val context: Context = itemHolder.context
                    val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.scale_down)
                    view.startAnimation(animation)
                    animation.setFillAfter(true)
                    ViewTreeHelper.setElevation(view, 0.0f)
                    // Alpha is 0.8 once a move ends and 1.0 while a row is selected for moving.
                    view.alpha = 0.8f
                } else {
                    val position = viewHolder.bindingAdapterPosition

                    itemHolder.selectedPosition = position
                    itemHolder.editMode = true
                    itemHolder.moveMode = true
                    val context: Context = itemHolder.context
                    val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.scale_up)
                    view.startAnimation(animation)
                    animation.setFillAfter(true)
                    ViewTreeHelper.setElevation(view, 1.0f)
                    ViewTreeHelper.setTranslationZ(view, 1.0f)
                    view.alpha = 1.0f
                    return
                }
            }

            // Passes the bound action to the adapter's listener; with no listener set, nothing
            // happens.
            12 -> {
                val quickActionsAdapter = this.target as QuickActionsAdapter
                val quickActionsCallback = quickActionsAdapter.listener
                if (quickActionsCallback != null) {
                    quickActionsCallback.onActionClick(this.payload as Action)
                }
            }

            // Same forwarding as kind 12, but through the menu adapter's listener.
            13 -> {
                val menuAdapter = this.target as MenuAdapter
                val menuClickCallback = menuAdapter.listener
                if (menuClickCallback != null) {
                    menuClickCallback.onActionClick(this.payload as Action)
                }
            }

            // Writes show_update_info as false with an asynchronous apply, then closes the dialog.
            14 -> {
                (this.target as SharedPreferences).edit().putBoolean("show_update_info", false).apply()
                (this.payload as AlertDialog).dismiss()
            }

            // Example: a card holding false stores the string true under its uid through the
            // fragment's view model.
            15 -> {
                // A boolean extra's card flips its stored "true"/"false" value.
                val radio = this.payload as RadioConfig
                (this.target as ConfigIntentFragment).viewModel.updateExtra(radio.uid, (!radio.value).toString())
            }

            16 -> {
                InputFieldUtils.onFieldClick(
                    this.target as TextInputEditText,
                    this.payload as Context,
                )
            }

            // A toggle that reads true calls flip() and clears the checkbox; any other value, null
            // included, sets the toggle to true and checks the box.
            17 -> {
                val quickAction = this.target as QuickAction
                val checked = quickAction.toggle.getValue() == true
                val fragment = this.payload as AppPickerFragment

                if (checked) {
                    quickAction.flip()
                    (fragment.binding.actionCheckBox as MaterialCheckBox).isChecked = false
                } else {
                    quickAction.toggle.setValue(true)
                    (fragment.binding.actionCheckBox as MaterialCheckBox).isChecked = true
                }
                return
            }

            // The info card is removed only when a container is given, but info_adb_additional is
            // written as true either way.
            18 -> {
                val container = this.target as FrameLayout?
                val fragment = this.payload as ADBFragment
                if (container != null) {
                    container.removeView(fragment.infoBinding?.container as ConstraintLayout?)
                }
                val preferences = fragment.sharedPreferences
                val editor = preferences.edit()
                editor.putBoolean("info_adb_additional", true)
                editor.apply()
            }

            19 -> {
                val contentResolver = (this.target as Context).contentResolver
                // Reads the global development-settings flag with 0 as the default, so a missing
                // setting counts as disabled.
                val i = Settings.Global.getInt(contentResolver, "development_settings_enabled", 0)
                val fragment = this.payload as ADBFragment

                // With developer options on, their screen opens directly. Otherwise a toast
                // appears and device info settings open. If either startActivity call throws, for
                // example ActivityNotFoundException when no screen handles the action,
                // BackupUtils.onSettingsUnavailable runs.
                if (i == 1) {
                    try {
                        val intent2 = Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        fragment.requireContext().startActivity(intent2)
                    } catch (f: Exception) {
                        BackupUtils.onSettingsUnavailable(fragment.requireContext())
                    }
                } else {
                    ToastUtil.show(
                        fragment.requireContext(),
                        R.string.dev_options_toast_logo,
                        0,
                        12,
                    )
                    try {
                        val intent3 = Intent(Settings.ACTION_DEVICE_INFO_SETTINGS)
                        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        fragment.requireContext().startActivity(intent3)
                    } catch (f2: Exception) {
                        BackupUtils.onSettingsUnavailable(fragment.requireContext())
                    }
                }
            }

            // Both values must fall inside each slider's range and step, or the Material slider
            // throws when it validates them.
            20 -> {
                val slider = this.target as Slider
                slider.value = 300.0f
                (this.payload as Slider).value = 400.0f
            }

            else -> {
                // Stores the chosen id on the fragment and refreshes the selection. The id is then
                // sent as selected_id under the config's request key through the parent fragment
                // manager, and the dialog is dismissed only if the config asks for it. The result
                // is posted before any dismissal.
                val item = this.payload as ConfigItemState
                val fragment = this.target as ConfigFragment
                val selectedId = item.id
                fragment.selectedId = selectedId
                fragment.updateSelection()

                val configEntry = fragment.config
                val bundle = BundleFactory.create(Pair("selected_id", selectedId))
                fragment.parentFragmentManager.setFragmentResult(configEntry.requestKey, bundle)

                val entry = fragment.config
                if (entry.dismissOnSelect) {
                    fragment.dismiss()
                }
            }
        }
    }
}
