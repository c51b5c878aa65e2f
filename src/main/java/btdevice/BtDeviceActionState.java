package btdevice;

import androidx.databinding.ObservableField;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * What the Bluetooth-device form has picked in its device dialog (DialogClickListener kind 5): the
 * paired device, the name the action takes from it and the device's address. The form
 * (ConfigDorroVelFragment.getState()) follows address, the last of the three to be set.
 */
public final class BtDeviceActionState {
    /** The chosen paired device, a BluetoothDevice; set from the dialog's untyped device list. */
    public final ObservableField<Object> device = new ObservableField<>();
    /** The action's name: the chosen device's name, or "Unknown" when it has none. */
    public final MutableStateFlow<String> nameHolder = StateFlowKt.MutableStateFlow("");
    /** The chosen device's address. */
    public final ObservableField<String> address = new ObservableField<>();
}
