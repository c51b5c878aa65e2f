package dev.talbera.meldalin.fragments.remap.constraints

import app.actions.HdmiInputConstraintAction
import android.content.Context
import android.media.tv.TvInputManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.actions.ActionViewModel
import app.actions.ClickListener
import app.actions.ConstraintsResultListener
import app.actions5.BaseLoadingFragment
import app.data.ConstraintEntity
import app.entity.ActionEntity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dev.talbera.meldalin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constraints of one mapping (argument "uid"): each constraint is a row of the list; a row's
 * click offers edit and delete, the button adds a constraint. Every change is saved to the
 * mapping's row at once, then the list is reloaded.
 */
class ConstraintsFragment : BaseLoadingFragment() {
    @JvmField var emptyView: TextView? = null
    /** Set when this screen opens another one on purpose (a chooser), so leaving is not a cancel. */
    @JvmField var navigatedAway = false
    @JvmField var permissionsSkipped = false

    var actionId: String? = null
    /** The mapping whose constraints are shown; action and remap are other names for it. */
    @JvmField var item: ActionEntity = ActionEntity()
    var action: ActionEntity
        get() = item
        set(value) { item = value }
    val remap: ActionEntity get() = item
    val actionViewModel: ActionViewModel by viewModels()

    /** Rebuilds the rows from the mapping's constraints as they are in memory. */
    inner class ConstraintsAdapter {
        fun refresh() = showConstraints()
    }
    val constraintsAdapter = ConstraintsAdapter()
    private val rows = ArrayList<ConstraintEntity>()

    /** One focusable row per constraint: its type, then its extras; a click offers edit and delete. */
    private val rowsAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
            row.isFocusable = true
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val constraint = rows[position]
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = constraint.type
            holder.itemView.findViewById<TextView>(android.R.id.text2).text =
                constraint.extras.orEmpty().joinToString(", ") { it.data ?: "" }
            holder.itemView.setOnClickListener { showConstraintMenu(position, constraint) }
        }
    }
    val adapter: ConstraintsAdapter get() = constraintsAdapter

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        actionId = arguments?.getString("uid")
        // The pickers' results go into the mapping and are saved: the app picker's (kind 0), the remote-control screen's (kind 1).
        parentFragmentManager.setFragmentResultListener(ChooseAppForConstraintFragment.RESULT_KEY, this) { key, result ->
            ConstraintsResultListener(this, 0).invoke(key, result)
        }
        parentFragmentManager.setFragmentResultListener(InputDeviceConstraintFragment.RESULT_KEY, this) { key, result ->
            ConstraintsResultListener(this, 1).invoke(key, result)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding!!.button.setText(R.string.constraints_add)
        // The add menu: app, remote control, playback state and (with a TV input service) HDMI input.
        binding!!.button.setOnClickListener(ClickListener(0, this))
        // Back from a picker the mapping is already loaded (a picker's result may be in it unsaved yet).
        if (actionId != null && item.uid == actionId) showConstraints() else updateConstraints()
    }

    /** Reads the mapping from the database; it stays as it is when there is no uid or no row. */
    suspend fun loadConstraints() {
        val id = actionId ?: return
        withContext(Dispatchers.IO) { actionViewModel.dao.getActionById(id) }?.let { action = it }
    }

    /** Writes the mapping with its constraints back to its row. */
    suspend fun saveConstraints() {
        val entity = action
        withContext(Dispatchers.IO) { actionViewModel.dao.updateActions(arrayOf(entity)) }
    }

    fun updateConstraints() {
        viewLifecycleOwner.lifecycleScope.launch {
            loadConstraints()
            showConstraints()
        }
    }

    fun showConstraints() {
        val screen = binding ?: return
        screen.progressIndicator.visibility = View.GONE
        val constraints = (action.constraintList as List<ConstraintEntity>?).orEmpty()
        rows.clear()
        rows.addAll(constraints)
        if (screen.recyclerView.adapter !== rowsAdapter) screen.recyclerView.adapter = rowsAdapter
        rowsAdapter.notifyDataSetChanged()
        emptyView = if (constraints.isEmpty()) (emptyView?.takeIf { it.parent === screen.contentFrame } ?: TextView(requireContext()).apply {
            setText(R.string.constraints_empty)
            screen.contentFrame.addView(this)
        }) else emptyView?.let { screen.contentFrame.removeView(it); null }
    }

    private fun showConstraintMenu(index: Int, constraint: ConstraintEntity) {
        val items = arrayOf<CharSequence>(getString(R.string.constraints_edit), getString(R.string.constraints_delete))
        MaterialAlertDialogBuilder(requireContext()).setItems(items) { _, which ->
            if (which == 0) {
                if (constraint.type == "hdmi_input") editHdmiConstraint(index, constraint)
                else Toast.makeText(requireContext(), R.string.constraints_not_editable, Toast.LENGTH_SHORT).show()
            } else {
                action.constraintList.removeAt(index)
                saveAndReload()
            }
        }.show()
    }

    fun editHdmiConstraint(index: Int, constraint: ConstraintEntity) = openConstraint(index, constraint)

    /** Adds the chosen "hdmi_input" constraint (index -1) or replaces the one at index. */
    fun openConstraint(index: Int, constraint: ConstraintEntity?) {
        chooseHdmiInputConstraint(HdmiInputConstraintAction(this, index, 0))
    }

    private fun saveAndReload() {
        binding?.progressIndicator?.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            saveConstraints()
            loadConstraints()
            showConstraints()
        }
    }

    /** The constraints are saved: leaves the screen. */
    fun sendResult() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}

/**
 * Asks for a TV input (or any input) and the state it must be in, and hands the input's id ("" for any)
 * and the state to onChosen (HdmiInputConstraintAction, which makes the "hdmi_input" constraint).
 */
fun Fragment.chooseHdmiInputConstraint(onChosen: (String, String) -> Any?) {
    val context = requireContext()
    val inputs = (context.getSystemService(Context.TV_INPUT_SERVICE) as TvInputManager?)?.tvInputList.orEmpty()
    val ids = listOf("") + inputs.map { it.id }
    val labels = listOf(getString(R.string.constraints_any_input)) + inputs.map { it.loadLabel(context).toString() }
    val states = arrayOf("connected", "standby", "disconnected")
    val stateLabels = arrayOf<CharSequence>(getString(R.string.constraints_input_connected),
        getString(R.string.constraints_input_standby), getString(R.string.constraints_input_disconnected))
    MaterialAlertDialogBuilder(context).setTitle(R.string.constraints_choose_input)
        .setItems(labels.toTypedArray<CharSequence>()) { _, input ->
            MaterialAlertDialogBuilder(context).setTitle(R.string.constraints_choose_state)
                .setItems(stateLabels) { _, state -> onChosen(ids[input], states[state]) }.show()
        }.show()
}
