package dev.talbera.meldalin.fragments.trigger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.ClickListener
import app.data.TriggerActionsEntity
import app.model.MappingItem
import items.ListItem
import listadapter.ActionItemInfo
import app.dialogs.ActionClickHandler
import app.dialogs.createTriggerJob
import app.dialogs.deleteTriggerJob
import app.dialogs.getMacrosList
import app.dialogs.runTriggerActionsJob
import dev.talbera.meldalin.R
import java.io.File
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import dev.talbera.meldalin.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import layout.FragmentTriggerBinding

/**
 * The list of triggers (side-menu screen nav_trigger_fragment): first the three fixed triggers
 * (power on, screen on, screen off, saved or not), then one focusable row per macro (the other
 * trigger_actions rows), titled by its title or else its uid. A fixed trigger opens its settings
 * (TriggerActionsConfigFragment), a macro its macro settings, each with its "uid" and "edit"; a long
 * click on a macro offers copy, delete and export (ActionClickHandler); the add button (ClickListener
 * kind 3) opens a new macro's settings. Copying and deleting a trigger show the progress dialog and
 * reload the list; focus goes back to the row at focusPosition.
 */
class TriggerFragment : Fragment() {
    @JvmField var binding: FragmentTriggerBinding? = null
    @JvmField var focusPosition = 0
    private val triggers = ArrayList<TriggerActionsEntity>()

    val progressDialog: AlertDialog by lazy {
        MaterialAlertDialogBuilder(requireContext())
            .setView(CircularProgressIndicator(requireContext()).apply { isIndeterminate = true })
            .setCancelable(false)
            .create()
    }

    fun loadingDialog(): AlertDialog = progressDialog

    private val dao get() = AppDatabase.getInstance(requireContext()).intentDao

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        val screen = FragmentTriggerBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val list = binding!!.recyclerView
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = TriggerAdapter()
        binding!!.button.setText(R.string.trigger_add_macro)
        binding!!.button.setOnClickListener(ClickListener(3, this))
        viewLifecycleOwner.lifecycleScope.launch { reloadTriggers() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Reads the fixed triggers and the macros, shows them and puts the focus back on the row at focusPosition. */
    suspend fun reloadTriggers() {
        val all = withContext(Dispatchers.IO) { FIXED.keys.map { TriggerActionsEntity(LinkedHashMap<Any, Any>(), it, 59) } + dao.getMacrosList() }
        withContext(Dispatchers.Main) {
            triggers.clear()
            triggers.addAll(all)
            val list = binding?.recyclerView ?: return@withContext
            list.adapter?.notifyDataSetChanged()
            if (progressDialog.isShowing) progressDialog.dismiss()
            list.post {
                focusPosition = focusPosition.coerceIn(0, maxOf(triggers.size - 1, 0))
                list.layoutManager?.findViewByPosition(focusPosition)?.requestFocus()
            }
        }
    }

    /** Stores a copy of the trigger under a new uid, its title marked "(duplicate)", then reloads the list (CreateTriggerJob). */
    suspend fun copyMacros(uid: String) = createTriggerJob(this, uid)

    /** Deletes the trigger's row, then reloads the list (DeleteTriggerJob). */
    suspend fun deleteMacros(uid: String) = deleteTriggerJob(this, uid)

    /**
     * Exports one trigger, with the entities its actions use and its cached icon, into the zip at
     * fileUri (a media store content uri, or a file path from exportToFolder); then hides the
     * progress dialog and says how it went (RunTriggerActionsJob).
     */
    suspend fun exportToUri(uid: String?, fileUri: String) = runTriggerActionsJob(this, uid.orEmpty(), fileUri)

    /** Exports one trigger as filename into the folder picked in the folder chooser. */
    fun exportToFolder(uid: String?, filename: String, folder: String) {
        progressDialog.show()
        // Below Android 11 exportBackup takes a plain file path.
        val path = File(folder, filename).absolutePath
        lifecycleScope.launch(Dispatchers.IO) { exportToUri(uid, path) }
    }

    /** The folder chooser was cancelled: nothing is exported. */
    fun onExportCancelled() {
        if (progressDialog.isShowing) progressDialog.dismiss()
    }

    companion object {
        /** The fixed triggers' uids (as BootTriggerCoroutine and ConfigStore.insertActions name them) and titles. */
        private val FIXED = linkedMapOf(
            "trigger_actions_power_on" to R.string.trigger_power_on,
            "trigger_actions_screen_on" to R.string.trigger_screen_on,
            "trigger_actions_screen_off" to R.string.trigger_screen_off,
        )
    }

    /**
     * The rows, also the handler's ActionItemInfo: a click opens the trigger (ActionClickHandler mode 0), a
     * long click on a macro offers copy, delete and export (mode 1).
     */
    private inner class TriggerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ActionItemInfo {
        private val fixedUids = ArrayList(FIXED.keys)

        override fun getItemCount() = triggers.size

        override fun setAnchor(anchor: Int) {}

        override fun getItem(position: Int): ListItem = MappingItem(triggers[position].uid, "", "", null, true)

        override fun getAdapterItemCount() = triggers.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            row.isFocusable = true
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val trigger = triggers[position]
            val fixed = FIXED[trigger.uid]
            (holder.itemView as TextView).text = fixed?.let { getString(it) } ?: trigger.title?.takeIf { it.isNotEmpty() } ?: trigger.uid
            holder.itemView.setOnFocusChangeListener { _, focused -> if (focused) focusPosition = position }
            holder.itemView.setOnClickListener {
                ActionClickHandler(fixedUids, this@TriggerFragment, 0)(it, this, getItem(position), position)
            }
            holder.itemView.setOnLongClickListener {
                ActionClickHandler(fixedUids, this@TriggerFragment, 1)(it, this, getItem(position), position)
                true
            }
        }
    }
}
