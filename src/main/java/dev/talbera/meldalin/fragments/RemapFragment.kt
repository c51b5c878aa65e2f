package dev.talbera.meldalin.fragments

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson

import dev.talbera.meldalin.R
import dev.talbera.meldalin.SettingsActivity

import helpers.ActionDescriptions as ActionUtils
import helpers.ButtonLabels as AppUtils

import java.util.ArrayList

import kotlinx.coroutines.launch

import keys.KeyResources

import model.ActionModel
import model.ButtonItem

import tasks.ListSetupRunnable

import ui.BaseSettingsFragment
import ui.ChangeMainKeyDialog
import ui.RemapDialogListener
import ui.RemapKeyListener

import utils.DialogButtonListener
import utils.DialogInputListener
import utils.Keycodes
import utils.ViewClickListener

class RemapFragment : BaseSettingsFragment() {
    @JvmField var headerView: View? = null // the screen's header; ClickHandler sets its title when the key-receiver switch flips
    var overlayView: android.view.View? = null
    var mainKeyDialog: ChangeMainKeyDialog? = null
    val singlePressId = 9990
    val doublePressId = 9991
    val longPressId = 9992
    var actionType = 1
    var mainKeycode = -1
    var editMode = 0
    var savedAction: ActionModel? = null
    lateinit var fragmentTitleTextView: TextView
    var exitConfirmed = false
    /** The row of the list that gets focus back when FocusRunnable (its last kind) runs for this screen. */
    @JvmField var focusPosition = 0
    var prefs: SharedPreferences? = null
    var enabledSwitch: SwitchCompat? = null
    var gson: Gson? = null
    /** The row the action chooser was last opened for (launchChooseAction's keyCode and pressType); its pick goes there. */
    @JvmField var chosenKey = 0
    @JvmField var chosenPress = 0
    val keyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // While the trigger keys are recorded (recordTriggerKeys) each remote key is one of them.
            if (recording && "dev.talbera.meldalin.KEY_RECEIVED" == intent.action) {
                recordedKeys.add(intent.getIntExtra("key", 0))
                overlayView?.findViewById<TextView>(R.id.textStatus)?.text =
                    keyNames(recordedKeys)
                return
            }
            if ("dev.talbera.meldalin.KEY_RECEIVED" == intent.action) {
                val oldKeycode = mainKeycode
                val newKeycode = intent.getIntExtra("key", 0)
                val app = intent.getStringExtra("app")

                // A keycode in Keycodes.unremappable only shows a message and returns, so the
                // current key and any stored action stay unchanged. A recorded Back key only
                // closes the recording dialog; Back is never stored as the main key through
                // recording.
                if (newKeycode == KeyEvent.KEYCODE_BACK || newKeycode in listOf(*Keycodes.unremappable)) {
                    if (newKeycode in listOf(*Keycodes.unremappable)) {
                        com.bumptech.glide.e_2.R(
                            this@RemapFragment,
                            R.string.can_not_be_remapped
                        )
                        return
                    }

                    if (newKeycode == KeyEvent.KEYCODE_BACK) {
                        mainKeyDialog?.dismiss()
                        return
                    }
                }

                // The old keycode was captured above because in edit mode the stored action must
                // move from its old preference key to the new one.
                mainKeycode = newKeycode
                // When the broadcast carries an "app" extra, the label comes from the app bound to
                // the keycode rather than from the KeyEvent name.
                val buttonLabel: String = if (app != null) {
                    AppUtils.getLabel(context, mainKeycode)
                } else {
                    KeyEvent.keyCodeToString(
                        mainKeycode
                    ).replace("KEYCODE_", "")
                }
                val item = ButtonItem(
                    "main_keycode",
                    getString(R.string.current_button),
                    buttonLabel,
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_smart_button
                    )!!,
                    true,
                    false, true,
                    {
                        requireActivity().onBackPressed()
                        ActivityNavigator.applyPopAnimationsToPendingTransition(requireActivity())
                        Unit
                    })
                // Position 0 always holds the "main_keycode" item, because setupItems adds it
                // first.
                adapter.itemAdapter.set(0, item)
                fragmentTitleTextView.text = String.format("%s: %s", resources.getString(R.string.button), getButtonLabel())
                // In edit mode the action is re-keyed: the entry under "keycode_<old>" is removed
                // and the same model, with its keycode updated, is written under "keycode_<new>".
                // Outside edit mode nothing is persisted here, so nothing is saved until an action
                // is chosen.
                if (editMode == 1) {
                    prefs?.edit()?.remove("keycode_$oldKeycode")?.apply()
                    savedAction?.keycode = mainKeycode
                    prefs?.edit()?.putString(
                        "keycode_$mainKeycode",
                        gson?.toJson(savedAction)
                    )?.apply()
                    // The key service reads the table: the old key's row moves to the new key.
                    RemapChoiceListener.moveActions(context, oldKeycode, mainKeycode, savedAction)
                }
                mainKeyDialog?.dismiss()
            }
        }
    }

    /**
     * Toggle the enabled state of the button and save it in SharedPreferences.
     */
    fun toggleEnabled() {
        // An empty string is the "not stored" sentinel, so toggling does nothing for a key without
        // a saved action.
        val result = prefs?.getString("keycode_$mainKeycode", "")
        var model: ActionModel? = null
        if (result != "") {
            model = gson?.fromJson(result, ActionModel::class.java)
            model!!.enabled = !model.enabled
            val modelResult = gson?.toJson(model)
            prefs?.edit()
                ?.putString("keycode_$mainKeycode", modelResult)?.apply()
            RemapChoiceListener.syncActions(requireContext(), mainKeycode, model)
            enabledSwitch?.isChecked = model.enabled
        }
    }

    /**
     * Unregister the key press broadcast receiver and stop the recording dialog if it is open.
     */
    fun stopKeyListening() {
        // Unregistering a receiver that is not registered throws. onPause and onStop both call
        // this, so the second call hits that case and the exception is swallowed on purpose.
        try {
            requireContext().unregisterReceiver(keyReceiver)
            // The dialog is dismissed only when it exists and is showing.
            if (!(mainKeyDialog?.dialog == null || !mainKeyDialog?.dialog!!.isShowing)) {
                mainKeyDialog?.dismiss()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Handles clicks on the list items.
     */
    override fun setupItemClickListener() {
        adapter.onClickListener = { _, _, item, _ ->
            if (item is ButtonItem) {
                when (item.key) {
                    "main_keycode" -> {
                        // The Netflix key cannot be re-recorded and only shows a message. Back
                        // cannot be re-recorded either, so tapping it toggles its enabled state
                        // instead. Any other key opens the recording dialog.
                        if (mainKeycode == NETFLIX_KEYCODE || mainKeycode == KeyEvent.KEYCODE_BACK)
                            if (mainKeycode == NETFLIX_KEYCODE)
                                com.bumptech.glide.e_2.R(
                                    this,
                                    R.string.netflix_not_remapped
                                )
                            else
                                toggleEnabled()
                        else
                            showRecordDialog()
                    }
                    "action_type" -> {
                        // Back keeps a fixed action type, so the type chooser is not offered for
                        // it.
                        if (mainKeycode != KeyEvent.KEYCODE_BACK) {
                            val alertDialogBuilder = AlertDialog.Builder(
                                context,
                                R.style.SettingsAlertDialogStyle
                            )
                            alertDialogBuilder.setSingleChoiceItems(
                                R.array.button_action_type,
                                actionType,
                                RemapDialogListener(this, 0)
                            )
                            alertDialogBuilder.setTitle(
                                R.string.choose_button_action_type
                            )
                            alertDialogBuilder.show()
                        }else{
                            com.bumptech.glide.e_2.R(this, R.string.cant_be_changed)
                        }
                    }
                    "enabled" -> toggleEnabled()
                    "trigger_type" -> showTriggerTypeDialog()
                    "trigger_keys" -> recordTriggerKeys()
                    // The button's constraints (RemapEventHandler's "constraints"), by its row's uid once it is read.
                    "constraints" -> loadAction {
                        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                            .navigate(R.id.actionFragmentConstraints, bundleOf("uid" to action.uid), null)
                    }
                    "label" -> {
                        val builder = androidx.appcompat.app.AlertDialog.Builder(
                            requireContext(),
                            R.style.AlertDialogStyle
                        )
                        val customView = LayoutInflater.from(requireContext())
                            .inflate(R.layout.edittext_dialog, null) as LinearLayout
                        val editText = customView.findViewById<TextInputEditText>(R.id.urlEditText)
                        editText.setText(savedAction?.label)
                        builder.setTitle(R.string.label)
                        builder.setView(customView)
                        builder.setPositiveButton(
                            R.string.ok, DialogInputListener(
                                4,
                                this,
                                editText
                            )
                        )
                        builder.setNegativeButton(
                            R.string.not_now,
                            DialogButtonListener(6)
                        )
                        builder.show()
                    }
                    "19", "20", "21", "22", "66" -> {
                        launchChooseAction(this, item.key?.toInt()!!)
                    }
                    // Single press passes defaultIndex (0) as the keyCode with pressType 0. Double
                    // and long press pass keyCode 0 with pressType 1 and 2.
                    singlePressId.toString() -> launchChooseAction(
                        this, defaultIndex
                    )
                    doublePressId.toString() -> launchChooseAction(
                        this, 0, 1
                    )
                    longPressId.toString() -> launchChooseAction(this, 0, 2)
                }
            }
            false
        }
    }

    /**
     * Setup the items for the given fragment.
     * @return ArrayList of setup items
     */
    override fun setupItems(): ArrayList<com.mikepenz.fastadapter.IItem<out RecyclerView.ViewHolder>> {
        val items = ArrayList<com.mikepenz.fastadapter.IItem<out RecyclerView.ViewHolder>>()
        // Add the main keycode button item to the list
        items.add(
            ButtonItem(
                "main_keycode",
                getString(R.string.current_button),
                getButtonLabel(),
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_smart_button
                )!!,
                true,
                false, true,
                {
                    requireActivity().onBackPressed()
                    ActivityNavigator.applyPopAnimationsToPendingTransition(requireActivity())
                    Unit
                }
            )
        )

        items.add(
            ButtonItem(
                "action_type",
                getString(
                    R.string.button_action_type
                ), resources.getStringArray(R.array.button_action_type)[actionType], ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_control_camera_white
                )!!, true,
                false, true,
                {
                    requireActivity().onBackPressed()
                    ActivityNavigator.applyPopAnimationsToPendingTransition(requireActivity())
                    Unit
                }
            )
        )

        // With actionType 1 there is one item per navigation keycode, and the indices 0..4 assume
        // Keycodes.navigation has at least five entries. With any other type there are per-press
        // items instead.
        if (actionType == 1) {
            val keycodesArray = Keycodes.navigation
            for (i in 0..4) {
                items.add(
                    createActionItem(
                        keycodesArray[i], 0
                    )
                )
            }
        } else {
            items.add(
                createActionItem(
                    singlePressId,
                    0
                )
            )
            items.add(
                createActionItem(
                    doublePressId,
                    1
                )
            )
            // Long press is offered only for real keycodes in the range 0..99998. The Netflix
            // pseudo-keycode and out-of-range values get only single and double press.
            if (mainKeycode != NETFLIX_KEYCODE && mainKeycode < 99999 && mainKeycode >= 0)
                items.add(
                    createActionItem(
                        longPressId,
                        2
                    )
                )
        }

        // Back has no "enabled" toggle row. Its enabled state is toggled from the main key row
        // instead.
        if (mainKeycode != KeyEvent.KEYCODE_BACK) {
            items.add(
                ButtonItem(
                    "enabled", getString(
                        R.string.enabled
                    ), "", ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_toggle_on
                    )!!, true,
                    false, true,
                    {
                        requireActivity().onBackPressed()
                        ActivityNavigator.applyPopAnimationsToPendingTransition(requireActivity())
                        Unit
                    })
            )
        }

        items.add(
            ButtonItem(
                "label",
                getString(R.string.label),
                savedAction?.label ?: "",
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_label)!!, true, false, true,
                {
                    requireActivity().onBackPressed()
                    ActivityNavigator.applyPopAnimationsToPendingTransition(requireActivity())
                    Unit
                })
        )

        // The remap editor's trigger row (RemapEventHandler's "trigger_type"): single press, combo
        // or sequence, as the button's row of the actions table holds it.
        items.add(editorRow("trigger_type", getString(R.string.action_triggering_options_title),
            resources.getStringArray(R.array.action_triggering_options)[if (action.triggerMode in 1..2) action.triggerMode else 0]))
        // A combo or sequence names its keys (RemapEventHandler's "trigger_keys", which records them).
        if (action.triggerMode != 0) {
            items.add(editorRow("trigger_keys", getString(R.string.trigger_keys_title), keyNames(action.triggerKeys.orEmpty())))
        }
        // When the button acts: its constraints (RemapEventHandler's "constraints" row).
        items.add(editorRow("constraints", getString(R.string.constraints), ""))

        return items
    }

    /**
     * Posts a task to the list once it has been created.
     */
    override fun onListCreated() {
        val ref = kotlin.jvm.internal.Ref.IntRef()
        binding!!.recyclerView.post(ListSetupRunnable(8, this, ref))
    }

    /**
     * Reads the arguments and saved action, sets up the back press behavior and, when not in edit mode,
     * starts recording the main key.
     * On back press a confirmation dialog is shown if a key was chosen but no action was saved yet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefs = requireContext().getSharedPreferences("actions_settings", 0)
        gson = Gson()
        parentFragmentManager.setFragmentResultListener("chosen_action", this, RemapChoiceListener(this))
        // The trigger choice (showTriggerTypeDialog) comes back as the editor's "request_trigger_type"
        // result; RemapResultListener's trigger kind (any kind past 3) applies it to the row.
        parentFragmentManager.setFragmentResultListener("request_trigger_type", this) { key, result ->
            remap.callbacks.RemapResultListener(4, this).invoke(key, result)
        }
        // The emulation screen's save (openButtonEmulation) comes back as "button_emulation_action";
        // RemapResultListener's kind 0 stores it for the row the screen was opened for.
        parentFragmentManager.setFragmentResultListener("button_emulation_action", this) { key, result ->
            remap.callbacks.RemapResultListener(0, this).invoke(key, result)
        }
        // Without arguments mainKeycode stays -1, meaning no button is chosen yet, and actionType
        // stays 1.
        if (arguments != null) {
            actionType = requireArguments().getInt("type")
            editMode = requireArguments().getInt("edit")
            mainKeycode = requireArguments().getInt("main_keycode")
            val result = prefs?.getString("keycode_$mainKeycode", "")
            if (result != "") {
                savedAction = gson?.fromJson(result, ActionModel::class.java)
            }
        }
        mainKeyDialog = ChangeMainKeyDialog()
        // The callback stays enabled so it can intercept Back. If a key was chosen but no action
        // is saved yet and exit was not confirmed, leaving is interrupted with a confirmation
        // dialog.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (mainKeycode != -1 && savedAction == null && !exitConfirmed) {
                    val builder = AlertDialog.Builder(context, R.style.AccessibilityDialog)
                    builder.setTitle(R.string.are_you_sure)
                        .setMessage(R.string.choose_action_to_save)
                        .setPositiveButton(
                            R.string.continue_intro,
                            DialogButtonListener(7)
                        )
                        .setNegativeButton(
                            R.string.exit_anyway,
                            RemapDialogListener(this@RemapFragment, 1)
                        )
                    builder.create().show()
                } else {
                    // The callback is disabled before re-dispatching Back; otherwise onBackPressed
                    // would call this same callback again and loop.
                    isEnabled = false
                    // Taken first: the back press may pop this screen at once, leaving it detached.
                    val host = requireActivity()
                    requireActivity().onBackPressed()
                    ActivityNavigator.applyPopAnimationsToPendingTransition(host)
                }
            }
        }
        callback.isEnabled = true
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
        // A new remap starts recording at once. Edit mode, Netflix and Back skip recording because
        // their key is already fixed.
        if (editMode != 1) {
            if (mainKeycode != NETFLIX_KEYCODE && mainKeycode != KeyEvent.KEYCODE_BACK) {
                showRecordDialog()
            }
        }
    }

    /**
     * Called when the fragment's view is created.
     * This method is called immediately after `onCreateView()`, and is used to restore the
     * fragment's UI state and set up the view's behavior.
     *
     * @param view               The view returned by `onCreateView()`.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state, as given here.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Call the parent implementation
        super.onViewCreated(view, savedInstanceState)

        binding!!.buttonsLayout.visibility = View.VISIBLE

        binding!!.removeButton.setOnClickListener(
            ViewClickListener(
                11,
                this
            )
        )
        binding!!.removeButton.backgroundTintList =
            AppCompatResources.getColorStateList(requireContext(), R.color.remove_button_selector)
        binding!!.recyclerView.setOnKeyListener(
            RemapKeyListener(this, 0)
        )
        binding!!.removeButton.setOnKeyListener(RemapKeyListener(this, 1))

        // Load the fragment title
        fragmentTitleTextView = TextView(requireContext())
        fragmentTitleTextView.setTextAppearance(R.style.TextAppearance_Material3_TitleSmall)
        fragmentTitleTextView.text =
            String.format("%s: %s", resources.getString(R.string.button), getButtonLabel())
        val iconDrawable = AppCompatResources.getDrawable(
            requireContext(), R.drawable.ic_keyboard_arrow_right
        )
        fragmentTitleTextView.setCompoundDrawablesWithIntrinsicBounds(
            iconDrawable, null, null, null
        )
        fragmentTitleTextView.gravity = Gravity.CENTER_VERTICAL
        (requireActivity() as SettingsActivity).binding!!.toolbarLayout.addView(
            fragmentTitleTextView
        )
        (requireActivity() as SettingsActivity).binding!!.titleView.alpha = 0.5f
    }

    /**
     * Called when the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        stopKeyListening()
    }

    /**
     * Called when the fragment is resumed. This method registers the keyReceiver
     * listener and reloads the saved action from the shared preferences.
     */
    override fun onResume() {
        // The receiver is registered here and unregistered in onPause, so key broadcasts are
        // handled only while the fragment is resumed. RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app.
        val filter = IntentFilter().apply {
            addAction("dev.talbera.meldalin.KEY_RECEIVED")
        }
        ContextCompat.registerReceiver(
            requireContext(),
            keyReceiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // If an action exists for the current key, for example saved while the chooser was open,
        // the fragment switches to edit mode. A later recording then moves that action to the new
        // key instead of leaving it behind.
        val result = prefs?.getString("keycode_$mainKeycode", "")
        if (result != "") {
            savedAction = gson?.fromJson(result, ActionModel::class.java)
            editMode = 1
        }
        super.onResume()
    }

    /**
     * Called when the fragment is stopped. This is called when the fragment is no longer
     * visible to the user. This method stops the key listening.
     */
    override fun onStop() {
        super.onStop()
        stopKeyListening()
    }

    /**
     * Called when the fragment's view is destroyed. This method removes the fragmentTitleTextView from
     * the toolbarTitle view and sets the alpha of the toolbarView to 1.
     */
    override fun onDestroyView() {
        // The title view was added to the activity's toolbar, not to this fragment's view, so it
        // must be removed here or it would stay after navigation.
        super.onDestroyView()
        (requireActivity() as SettingsActivity).binding!!.toolbarLayout.removeView(
            fragmentTitleTextView
        )
        (requireActivity() as SettingsActivity).binding!!.titleView.alpha = 1.0f
    }

    /**
     * The type argument selects the press kind: 0 is single, 1 is double and 2 is long. The
     * generic "<button> <key title>" label is replaced by a press label only when the key is
     * defaultIndex or the matching press id and the type matches. For example, key 9991 with type
     * 1 gives the double-press label.
     */
    fun createActionItem(key: Int, type: Int): ButtonItem {
        val iconDrawable = ContextCompat.getDrawable(
            requireContext(), KeyResources.getIconRes(key)
        )!!
        val textId = KeyResources.getTitleRes(key)
        val description: String = ActionUtils.describe(context, savedAction, key, actionType, type)
        var label: String = String.format(
            "%s %s", resources.getString(
                R.string.button
            ), resources.getString(textId)
        )
        when {
            (key == defaultIndex || key == singlePressId) && type == 0 -> {
                label = resources.getString(
                    R.string.actions_single_press
                )
            }
            (key == defaultIndex || key == doublePressId) && type == 1 -> {
                label = resources.getString(
                    R.string.actions_double_press
                )
            }
            (key == defaultIndex || key == longPressId) && type == 2 -> {
                label = resources.getString(
                    R.string.actions_long_press
                )
            }
        }
        return ButtonItem(key.toString(), label, description, iconDrawable, true, true, true,
            {
                val host = requireActivity()
                host.onBackPressed()
                ActivityNavigator.applyPopAnimationsToPendingTransition(host)
                Unit
            })
    }

    /** A row of the remap editor's (RemapEventHandler's) own kind, with the screen's icon and its back step. */
    private fun editorRow(key: String, title: String, summary: String) = ButtonItem(
        key, title, summary, ContextCompat.getDrawable(requireContext(), R.drawable.ic_smart_button)!!, true, false, true,
        {
            requireActivity().onBackPressed()
            ActivityNavigator.applyPopAnimationsToPendingTransition(requireActivity())
            Unit
        })

    /** Key codes as KeyEvent names them, joined as a combo's keys: "PROG_RED + PROG_GREEN". */
    private fun keyNames(keys: Collection<*>) = keys.joinToString(" + ") { KeyEvent.keyCodeToString(it as Int).replace("KEYCODE_", "") }

    /** The trigger view's confirm keys (KeyEventHandler kind 17) open the trigger: the key is recorded again. */
    fun onTriggerViewClicked() = showRecordDialog()

    /**
     * The START_RECORD broadcast is limited to this app's package. The recorded key comes back as
     * a KEY_RECEIVED broadcast to keyReceiver, which then dismisses the dialog.
     */
    fun showRecordDialog() {
        // Start the record dialog and show it to the user.
        val intent = Intent().apply {
            `package` = "dev.talbera.meldalin"
            action = "dev.talbera.meldalin.START_RECORD"
        }
        requireContext().sendBroadcast(intent)
        mainKeyDialog?.show(
            childFragmentManager,
            "ChangeMainKeyDialog"
        )
    }

    /**
     * Returns the label for the button based on the `mainKeycode` value.
     * If the keycode is netflix it will return "Netflix".
     * If the keycode has no KeyEvent name, it will return the name of the app bound to it, if there is one.
     * If the keycode is general key in KeyEvent then it wil return appropriate string.
     * If no sensible keycode was chosen it will return "No button chosen".
     * @return The label for the button.
     */
    fun getButtonLabel(): String {
        // -1 means no button chosen, and NETFLIX_KEYCODE is a pseudo-keycode with a fixed name.
        var buttonLabel = getResources().getString(R.string.no_button_chosen)
        if (mainKeycode != -1) {
            if (mainKeycode == NETFLIX_KEYCODE) {
                buttonLabel = "Netflix"
            } else {
                buttonLabel = KeyEvent.keyCodeToString(
                    mainKeycode
                )
                buttonLabel = buttonLabel.replace("KEYCODE_", "")
                // KeyEvent.keyCodeToString returns the bare number for unknown keycodes, so a
                // numeric result, for example "1234", means the key has no KeyEvent name. In that
                // case the label of the app bound to that keycode is used when one exists. A
                // non-numeric name fails toInt and keeps the KeyEvent label.
                try {
                    val keyCode = buttonLabel.toInt()
                    buttonLabel = AppUtils.getLabel(
                        context,
                        keyCode
                    ) ?: buttonLabel
                } catch (ignored: Exception) {
                    timber.log.Timber.d("ignore")
                }
            }
        }
        return buttonLabel
    }

    /**
     * The dialog shown while the mapping is being removed; RemapDismissCoroutine dismisses it once
     * the work is done, just before the screen is left.
     */
    val progressDialog: androidx.appcompat.app.AlertDialog by lazy {
        androidx.appcompat.app.AlertDialog.Builder(requireContext(), R.style.AlertDialogStyle)
            .setView(ProgressBar(requireContext()))
            .setCancelable(false)
            .create()
    }

    /** Rebuilds the list rows from the current state (setupItems), as when the view is created. */
    fun refreshItems() {
        adapter.itemAdapter.set(setupItems())
    }

    /** Writes the chosen button into the title shown in the activity's toolbar. */
    fun refreshSummary() {
        showButtonLabel(getButtonLabel())
    }

    /**
     * Shows label (getButtonLabel, which may look up the label of the app bound to the key, so
     * LoadNamedRemapCoroutine reads it off the main thread) as the button in the toolbar title.
     */
    fun showButtonLabel(label: String) {
        fragmentTitleTextView.text =
            String.format("%s: %s", resources.getString(R.string.button), label)
    }

    /** Re-renders the screen: the list rows, then the title. */
    fun updateUi() {
        refreshItems()
        refreshSummary()
    }

    /**
     * Leaves the screen once its work is done: the back question is skipped (as after the remove
     * button), then Back is dispatched.
     */
    fun closeEditor() {
        exitConfirmed = true
        requireActivity().onBackPressed()
    }

    /** Shows message as a toast; a long one when long is true. */
    fun showMessage(message: String, long: Boolean) {
        Toast.makeText(
            requireContext(),
            message,
            if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * A panel of variable options shown over the list, when there is one (none while null); the
     * shared back handler (BackPressedCallback's remap kind) closes it before anything else.
     */
    @JvmField var variableOptionsView: View? = null

    /**
     * Whether Back may leave the screen through the shared back handler (BackPressedCallback's
     * remap kind); the screen itself never holds Back, so it stays true unless a caller clears it.
     */
    @JvmField var canExit = true

    /** Closes the variable options panel (hides it). */
    fun hideVariableOptions() {
        variableOptionsView?.visibility = View.GONE
    }

    /**
     * Leaves the screen as this screen's own back callback does once nothing holds Back: Back is
     * dispatched, then the pop animations are applied. The caller disables its back callback first.
     */
    fun closeRemap() {
        val host = requireActivity()
        host.onBackPressed()
        ActivityNavigator.applyPopAnimationsToPendingTransition(host)
    }

    /**
     * The label dialog's new name for the button (SliderResetListener): it becomes the stored
     * action's label; saveRemap writes it. Without a stored action there is nothing to name.
     */
    fun updateName(name: String) {
        savedAction?.label = name
    }

    /**
     * Writes the stored action under "keycode_<mainKeycode>" in actions_settings (as the label and
     * action-type dialogs do), then rebuilds the rows on the main thread; nothing without one.
     */
    suspend fun saveRemap() {
        val saved = savedAction ?: return
        prefs?.edit()?.putString("keycode_$mainKeycode", gson?.toJson(saved))?.apply()
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) { refreshItems() }
    }

    /**
     * The button's row of the actions table, which the remap editor's callbacks (RemapResultListener
     * and the coroutines it launches) change and save: the row loadAction last read, else a new row
     * for the key built from the stored entry as RemapChoiceListener.storeInActions builds one.
     */
    @JvmField var action: app.entity.ActionEntity = app.entity.ActionEntity()

    /** The same row, under the name the editor's coroutines use (PersistRemapsCoroutine, ...). */
    val entity: app.entity.ActionEntity get() = action

    private val remapViewModel by lazy {
        androidx.lifecycle.ViewModelProvider(this)[remap.callbacks.RemapViewModel::class.java]
    }

    /** The editor's view model, which saves the row to the actions table (saveRemap, insertRemap). */
    fun viewModel(): remap.callbacks.RemapViewModel = remapViewModel

    /**
     * Reads the button's row on the IO dispatcher (the row of action's uid as stored, else the key's
     * plain row, else a new one from the stored entry), then runs then on the main thread with it
     * in action.
     */
    fun loadAction(then: () -> Unit) {
        val appContext = requireContext().applicationContext
        val uid = action.uid
        viewModel()
        lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            val dao = dev.talbera.meldalin.data.db.AppDatabase.getDatabase(appContext).getActionDao()
            val row = dao.getActionById(uid) ?: RemapChoiceListener.plainRow(dao, mainKeycode)
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                val model = savedAction
                action = row ?: app.entity.ActionEntity(
                    mainKeycode, 0, model?.extras, model?.shortPress, model?.doublePress,
                    model?.longPress, model?.enabled ?: true, model?.label, 130561
                )
                then()
            }
        }
    }

    /**
     * The trigger row: with the button's row read, a single-choice dialog of single press, combo
     * and sequence (RemapEventHandler's options, the current one checked); the pick goes out as the
     * "request_trigger_type" result ("selected_id") and the rows are rebuilt. Back and the Netflix
     * key keep their trigger.
     */
    fun showTriggerTypeDialog() {
        if (mainKeycode == KeyEvent.KEYCODE_BACK || mainKeycode == NETFLIX_KEYCODE) {
            com.bumptech.glide.e_2.R(this, R.string.message_cant_remap_back_home)
            return
        }
        loadAction {
            val values = arrayOf("single", "combo", "sequence")
            AlertDialog.Builder(context, R.style.SettingsAlertDialogStyle)
                .setTitle(R.string.action_triggering_options_title)
                .setSingleChoiceItems(
                    R.array.action_triggering_options,
                    if (action.triggerMode in 1..2) action.triggerMode else 0
                ) { dialog, which ->
                    parentFragmentManager.setFragmentResult("request_trigger_type", bundleOf("selected_id" to values[which]))
                    refreshItems()
                    dialog.dismiss()
                }
                .show()
        }
    }

    /**
     * An action handed back to the editor in a result bundle ("action", RemapResultListener kinds 0
     * and 1): stored for the row the chooser was opened for, as the chooser's pick is.
     */
    fun applyBundle(bundle: Bundle) = RemapChoiceListener(this).onFragmentResult("", bundle)

    /**
     * After the editor saved the row (PersistAndNotifyCoroutine, on the main thread). The key
     * service re-reads the actions table whenever it changes (StateCollector observes it), so the
     * saved row takes effect without a restart; the screen shows the saved state again.
     */
    fun startRemapService() = updateUi()

    /**
     * A press row of an emulated button (type 2, run by KeyHandler's ButtonEmulation): the emulation
     * screen opens with the row as its "save_to" (a key's remap, holding the row's current action to
     * edit); its save comes back as "button_emulation_action" and is stored for this row.
     */
    fun openButtonEmulation(keyCode: Int, pressType: Int) {
        chosenKey = keyCode
        chosenPress = pressType
        val saveTo = app.model.SaveToModel(keyCode, mainKeycode, actionType, pressType, dev.talbera.meldalin.models.ActionType.ACTION, "")
        saveTo.action = savedAction?.actionFor(actionType, keyCode, pressType)
        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
            .navigate(R.id.actionFragmentConfigButtonEmu, bundleOf("save_to" to Gson().toJson(saveTo)), null)
    }

    /** The trigger keys recorded so far (recordTriggerKeys), in the order they came. */
    @JvmField val recordedKeys = ArrayList<Int>()

    /** Whether the trigger-key recorder is open: keyReceiver then adds each received key to recordedKeys. */
    @JvmField var recording = false

    /**
     * The "trigger_keys" row (RemapEventHandler's recorder): from an empty list, the key service
     * hands the remote's keys over as KEY_RECEIVED (keyReceiverActive) while the recorder overlay
     * shows; a click on it ends the recording (finishTriggerKeys).
     */
    fun recordTriggerKeys() {
        recordedKeys.clear()
        recording = true
        app.dispatch2.KeyHandler.getInstance(requireContext()).keyReceiverActive = true
        val androidRootView = requireActivity().findViewById<android.view.ViewGroup>(android.R.id.content)
        if (overlayView == null) {
            overlayView = LayoutInflater.from(requireContext()).inflate(R.layout.view_key_recorder_overlay, androidRootView, false)
        }
        val overlay = overlayView!!
        (overlay.parent as? android.view.ViewGroup)?.removeView(overlay)
        androidRootView.addView(overlay)
        overlay.visibility = View.VISIBLE
        overlay.setOnClickListener(remap.callbacks.DialogClickListener(1, this))
        overlay.findViewById<TextView>(R.id.textTitle).text =
            androidx.core.text.HtmlCompat.fromHtml(getString(R.string.msg_start_record_combos), 0)
        // On Android 9 on these devices the hint for combos shows instead of the one for sequences.
        val combosHint = android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.P &&
            (android.os.Build.MANUFACTURER.equals("xiaomi", true) || android.os.Build.MODEL.equals("TiVo Stream 4K", true))
        overlay.findViewById<TextView>(R.id.textDescription).text = androidx.core.text.HtmlCompat.fromHtml(
            getString(if (combosHint) R.string.msg_longpress_for_combos else R.string.msg_longpress_for_sequence), 0)
        overlay.findViewById<TextView>(R.id.textStatus).text =
            androidx.core.text.HtmlCompat.fromHtml(getString(R.string.msg_record_keys_hint), 0)
        overlay.findViewById<TextView>(R.id.btnConfirm).setText(R.string.options_disable_elapsed_timer_title)
        overlay.findViewById<View>(R.id.centerMask).isSelected = true
        lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) { remap.callbacks.reloadThenLaunchCoroutine(this@RemapFragment) }
        overlay.findViewById<View>(R.id.dialogCard).requestFocus()
    }

    /**
     * Ends the trigger-key recording: the key service handles keys again, the overlay goes
     * (DispatchTask's overlay kind), and the recorded keys become the row's trigger keys, saved to
     * the actions table through the editor's view model (as AssignSlotContinuation saves it).
     */
    fun finishTriggerKeys() {
        recording = false
        app.dispatch2.KeyHandler.getInstance(requireContext()).keyReceiverActive = false
        overlayView?.let { app.tasks.DispatchTask(27, it, this).run() }
        if (recordedKeys.isEmpty()) return
        action.triggerKeys = ArrayList<Any?>(recordedKeys)
        lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            viewModel().saveRemap(action)
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) { refreshItems() }
        }
    }

    companion object {
        private const val defaultIndex = 0

        /** After the editor replaced the row (ReplaceRemapsCoroutine): as startRemapService. */
        @JvmStatic
        fun restartService(fragment: RemapFragment) = fragment.startRemapService()

        // Keycode under which the Netflix button is stored
        private const val NETFLIX_KEYCODE = 1000

        /**
         * Reloads the button's stored action ("keycode_<key>" in actions_settings, none when it is
         * not stored) and re-renders the screen; runs on the main thread since it touches views.
         */
        @JvmStatic
        fun loadRemaps(fragment: RemapFragment) {
            val result = fragment.prefs?.getString("keycode_${fragment.mainKeycode}", "")
            fragment.savedAction =
                if (result != "") fragment.gson?.fromJson(result, ActionModel::class.java) else null
            fragment.updateUi()
        }

        /**
         * Navigates to the action chooser for the given keycode.
         *
         * @param keyCode the keycode for which to choose an action
         * @param pressType the type of press for which to choose an action (defaults to 0)
         */
        fun launchChooseAction(
            fragment: RemapFragment,
            keyCode: Int,
            pressType: Int = 0
        ) {
            // Navigation is refused when no button is chosen yet. It is also refused for Back's
            // default press when actionType is 0; the message shown depends on which case applies.
            if (fragment.mainKeycode == -1 || (fragment.mainKeycode == KeyEvent.KEYCODE_BACK && pressType == defaultIndex && fragment.actionType == 0)) {
                com.bumptech.glide.e_2.R(
                    fragment,
                    if (fragment.mainKeycode == KeyEvent.KEYCODE_BACK) R.string.cant_be_changed else R.string.first_choose_button
                )
                return
            }
            // An emulated button (type 2) is set up on the emulation screen instead of the chooser.
            if (fragment.actionType == 2) return fragment.openButtonEmulation(keyCode, pressType)
            fragment.chosenKey = keyCode
            fragment.chosenPress = pressType
            val bundle = bundleOf(
                Pair("keyCode", keyCode),
                Pair("main_keycode", fragment.mainKeycode),
                Pair("type", fragment.actionType),
                // What the chooser reads: an ACTION target, so a pick is handed back and the list navigates up.
                Pair("save_to", Gson().toJson(app.model.SaveToModel(keyCode, fragment.mainKeycode, fragment.actionType, pressType, dev.talbera.meldalin.models.ActionType.ACTION, ""))),
                Pair("pressType", pressType)
            )

            Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment)
                .navigate(
                    R.id.action_from_remap_to_choose_action,
                    bundle,
                    null
                )
        }
    }
}
