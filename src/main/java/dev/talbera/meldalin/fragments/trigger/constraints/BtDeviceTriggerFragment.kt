package dev.talbera.meldalin.fragments.trigger.constraints

import android.bluetooth.BluetoothManager
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.actions.ActionLambda
import app.actions5.RadioOption
import app.actions5.RadioOptionsFragment
import dev.talbera.meldalin.R

/**
 * Picks a paired Bluetooth device and whether the trigger fires when it connects (0) or
 * disconnects (1). A click on a device sends extra_device_address, extra_status and
 * extra_device_name back (ActionLambda kind 4) under RESULT_KEY.
 */
class BtDeviceTriggerFragment : RadioOptionsFragment() {
    private val radioOptions = listOf(
        RadioOption(R.string.trigger_option_bt_connected, 0),
        RadioOption(R.string.trigger_option_bt_disconnected, 1),
    )

    override fun getOptions(): List<Any?> = radioOptions

    override fun getTitleResId(): Int = R.string.bt_device_choose

    override fun getResultKey(): String = RESULT_KEY

    /**
     * The paired devices as (name, address) pairs, by name; an unnamed device shows its address.
     * No Bluetooth, or no permission to read the paired devices, gives an empty list.
     */
    override fun loadItems(): ArrayList<Any?> {
        val adapter = (requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
        val devices = try {
            adapter?.bondedDevices.orEmpty().map { Pair(it.name ?: it.address, it.address) }
        } catch (e: SecurityException) {
            emptyList()
        }
        return ArrayList<Any?>(devices.sortedBy { it.first.lowercase() })
    }

    override fun createItem(dataList: ArrayList<*>?): RecyclerView.Adapter<*> {
        val devices = dataList.orEmpty().map { it as Pair<*, *> }
        val onDeviceChosen = ActionLambda(4, this)
        return object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = devices.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val row = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
                row.isFocusable = true
                return object : RecyclerView.ViewHolder(row) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val name = devices[position].first as String
                val address = devices[position].second as String
                holder.itemView.findViewById<TextView>(android.R.id.text1).text = name
                holder.itemView.findViewById<TextView>(android.R.id.text2).text = address
                holder.itemView.setOnClickListener { onDeviceChosen.invoke(address, name) }
            }
        }
    }

    companion object {
        const val RESULT_KEY = "bt_device_constraint"
    }
}
