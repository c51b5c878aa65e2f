package app.meldalin.constraints

import androidx.fragment.app.Fragment

/**
 * The Bluetooth option chooser that OptionClickListener mode 0 answers: the options it shows and the handler that a
 * chosen option's value is handed to, with the item it was chosen for.
 */
class BluetoothFragment : Fragment() {
    var onItemSelected: Any? = null
    var items: List<ListItem> = emptyList()
}

/** One option of the chooser: the value handed on when it is chosen. */
class ListItem(val value: Any?)
