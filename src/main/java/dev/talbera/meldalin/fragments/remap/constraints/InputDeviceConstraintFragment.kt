package dev.talbera.meldalin.fragments.remap.constraints

import android.os.Bundle
import android.view.InputDevice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.actions.BackPressedCallback
import app.actions.RemapFragmentAction
import app.actions5.BaseLoadingFragment
import dev.talbera.meldalin.R
import dev.talbera.meldalin.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import selection.DeviceSelection

/**
 * The remote-control constraint of a mapping: the input devices (by descriptor) whose keys the
 * mapping answers to. Arguments: "uid" of the mapping, "index" of the constraint edited (-1 for a
 * new one), "edit", and "selected" (the descriptors already chosen, joined with ","). One row per
 * connected device and per chosen one, named by the name saved for it or else the device's own;
 * a click ticks or unticks it. The button detects and names a device (RemapFragmentAction kind
 * 0), after which the list is read again. Back (BackPressedCallback kind 0) returns the ticked
 * devices under RESULT_KEY once a selection exists, else just leaves.
 */
class InputDeviceConstraintFragment : BaseLoadingFragment() {
    /** The ticked descriptors; null until there is a selection, so back just leaves. */
    @JvmField var selection: DeviceSelection? = null
    @JvmField var index: Int? = -1
    @JvmField var edit: Boolean = false
    /** Descriptor to the name shown for it. */
    @JvmField val deviceNames = LinkedHashMap<String, String>()
    private val descriptors = ArrayList<String>()

    private val rowsAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = descriptors.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)
            row.isFocusable = true
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val descriptor = descriptors[position]
            val row = holder.itemView as CheckedTextView
            row.text = deviceNames[descriptor] ?: descriptor
            row.isChecked = selection?.items?.contains(descriptor) == true
            row.setOnClickListener { toggle(descriptor) }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        index = arguments?.getInt("index", -1) ?: -1
        edit = arguments?.getBoolean("edit", false) ?: false
        arguments?.getString("selected")?.takeIf { it.isNotEmpty() }?.let { selected ->
            selection = DeviceSelection(selected.split(",").filter { it.isNotEmpty() }.toTypedArray())
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback(0, this))
        binding!!.button.setText(R.string.input_device_constraint_detect)
        binding!!.button.setOnClickListener { RemapFragmentAction(this, 0).invoke() }
        binding!!.recyclerView.adapter = rowsAdapter
        loadDevices()
    }

    /** Reads the connected devices and the chosen ones with their names, then shows them. */
    fun loadDevices() {
        val context = requireContext()
        viewLifecycleOwner.lifecycleScope.launch {
            val found = withContext(Dispatchers.IO) {
                val names = LinkedHashMap<String, String>()
                for (id in InputDevice.getDeviceIds()) {
                    val device = InputDevice.getDevice(id) ?: continue
                    if (device.isVirtual) continue
                    names[device.descriptor] = device.name
                }
                for (descriptor in selection?.items.orEmpty()) {
                    if (descriptor !in names) names[descriptor] = descriptor
                }
                val dao = AppDatabase.getInstance(context).inputDeviceDao()
                for (descriptor in names.keys.toList()) {
                    dao.getName(descriptor)?.takeIf { it.isNotEmpty() }?.let { names[descriptor] = it }
                }
                names
            }
            val screen = binding ?: return@launch
            deviceNames.clear()
            deviceNames.putAll(found)
            descriptors.clear()
            descriptors.addAll(found.keys)
            screen.progressIndicator.visibility = View.GONE
            rowsAdapter.notifyDataSetChanged()
        }
    }

    private fun toggle(descriptor: String) {
        val ticked = selection?.items.orEmpty().toMutableList()
        if (!ticked.remove(descriptor)) ticked.add(descriptor)
        selection = DeviceSelection(ticked.toTypedArray())
        rowsAdapter.notifyDataSetChanged()
    }

    /** The detect-and-rename dialog has saved a device: its name shows at once. */
    fun onDeviceDialogResult() = loadDevices()

    /** Sends the constraint back and leaves the screen. */
    fun returnResult(pairs: Array<Pair<String, Any?>>) {
        parentFragmentManager.setFragmentResult(RESULT_KEY, bundleOf(*pairs))
        findNavController().popBackStack()
    }

    companion object {
        const val RESULT_KEY = "input_device_constraint"
    }
}
