package dev.talbera.meldalin.fragments.custom

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.actions.BackPressedCallback
import app.actions.ClickListener
import app.actions5.ActionListItems
import app.actions5.BaseLoadingFragment
import app.customactions.CustomActionExporter
import app.customactions.FragmentActionRunnable
import app.customactions.ItemLongClickHandler
import app.model.ActionItem
import app.model.MappingItem
import app.util.AppUtils
import dev.talbera.meldalin.R
import dorrovel.BtActions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tcp.ActionListener
import java.io.File

/**
 * The library of one type of custom action (argument "type", e.g. "tcp_command"), opened from
 * [CustomActionsMainFragment]: one row per saved action of that type. A click opens the action's
 * editor, a long click offers edit, delete and export (share as a .zip backup); the button creates
 * a new action of the type. The list is loaded again each time the screen resumes.
 */
class CustomActionsListFragment : BaseLoadingFragment() {
    /** The custom action type listed here; the add button opens the create screen for it. */
    @JvmField var actionType: String? = null

    /** The listed actions, in row order: a row's position indexes this list. */
    @JvmField val items = ArrayList<ActionItem>()

    /** Starts an app's CREATE_SHORTCUT activity; ActionListener turns a picked shortcut into a new one. */
    @Suppress("UNCHECKED_CAST")
    @JvmField val shortcutLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActionListener(0, this) as ActivityResultCallback<ActivityResult>
    )

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        actionType = arguments?.getString("type")
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressedCallback(6, this))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val button = binding!!.button
        button.setText(R.string.custom_actions_add)
        button.setOnClickListener(ClickListener(26, this))
        getViewModel().itemCallback = ItemLongClickHandler(this, 0)
        getViewModel().longPressCallback = ItemLongClickHandler(this, 1)
    }

    /** The base screen's load step, run on each resume: reads the actions of this type. */
    override fun observeState() {
        loadActions()
    }

    /** Reads the saved actions of [actionType] and shows them; with none, the add button takes the focus. */
    fun loadActions() {
        val context = requireContext().applicationContext
        val type = actionType
        viewLifecycleOwner.lifecycleScope.launch {
            val loaded = withContext(Dispatchers.IO) { loadItemsOfType(context, type) }
            val screen = binding ?: return@launch
            items.clear()
            items.addAll(loaded)
            screen.progressIndicator.visibility = View.GONE
            // The lists' actions carry an empty summary, so the value text stays hidden (no bit 1024).
            getViewModel().setItems(loaded.map { MappingItem(it.key ?: "", it.label ?: "", it.summary ?: "", it.icon, true,
                false, null, "", null, null, 0, null, 64 or 128 or 256 or 512 or 2048 or 4096 or 8192) })
            if (items.isEmpty()) {
                FragmentActionRunnable(this@CustomActionsListFragment, 2).invoke()
            }
        }
    }

    /** The screen's main action: creates a new custom action of [actionType], as the add button does. */
    fun handleAction() {
        val screen = binding ?: return
        ClickListener(26, this).onClick(screen.button)
    }

    /** The dialog shown while an action is exported; it then shows the result. */
    fun loadingDialog(): AlertDialog = getLoadingDialog()

    /** Exports one action into the file at folderUri (a content uri from the media store). */
    suspend fun exportToUri(action: ActionItem, folderUri: String) {
        CustomActionExporter(this, action, folderUri).export()
    }

    /** Exports one action as filename into the chosen folder. */
    fun exportToFolder(action: ActionItem, filename: String, folder: String) {
        loadingDialog().show()
        lifecycleScope.launch(Dispatchers.IO) {
            CustomActionExporter(this@CustomActionsListFragment, action, File(folder, filename).absolutePath).export()
        }
    }

    /** The folder chooser was cancelled: nothing is exported. */
    fun onExportCancelled() {
        if (loadingDialog().isShowing) {
            loadingDialog().dismiss()
        }
    }

    /** Shows an export's outcome in the loading dialog; a null message shows only the icon on failure. */
    fun refreshList(message: String?, success: Boolean) {
        showResult(message, success)
    }

    private fun loadItemsOfType(context: Context, type: String?): List<ActionItem> {
        @Suppress("UNCHECKED_CAST")
        val all: List<ActionItem> = when (type) {
            "intent" -> ActionListItems.loadLocalShortcuts(context)
            "tap_screen" -> ActionListItems.loadActivityItems(context)
            "request" -> ActionListItems.buildRequestItems(context)
            "input_event" -> ActionListItems.loadShortcutItems(context)
            "web_widget" -> ActionListItems.loadPinnedItems(context)
            "tcp_command" -> AppUtils.buildTcpCommandItems(context)
            "shortcut_new" -> AppUtils.buildShortcutItems(context)
            "adb_command" -> app.util2.AppUtils.buildIconItems(context) as ArrayList<ActionItem>
            "bt_device_action" -> BtActions.buildActions(context) as ArrayList<ActionItem>
            else -> emptyList()
        }
        return all.filter { it.type == type }
    }
}
