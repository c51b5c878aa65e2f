package holder;

/**
 * Holds one value across the callbacks of a Bluetooth disconnect (ConnectBtDeviceCoroutine): the
 * device being disconnected, which ProfileServiceListener logs for each profile and which
 * DisconnectTimeoutTask lets go once the disconnect has ended.
 */
public final class ValueChangeCallback {
    public volatile Object value;

    public ValueChangeCallback(Object value) {
        this.value = value;
    }
}
