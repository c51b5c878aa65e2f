package selection;

/**
 * The input devices ticked on InputDeviceConstraintFragment: their descriptors, in the order they
 * were ticked. The back press returns them joined with "," as the constraint's device ids.
 */
public final class DeviceSelection {
    public final String[] items;

    public DeviceSelection(String[] items) {
        this.items = items;
    }
}
