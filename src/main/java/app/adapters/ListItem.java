package app.adapters;

/**
 * A row of the Bluetooth device list (ItemAdapter mode 0): a section header (HeaderItem) or a
 * device (BluetoothDeviceHolder); the adapter picks the row's view type by which one it is.
 */
public abstract class ListItem {
}
