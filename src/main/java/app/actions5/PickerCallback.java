package app.actions5;

/** Handed to AppPickerFragment by the chooser tab that opens it; clicks in the picker go to its selector. */
public final class PickerCallback {
    public final ActionSelector selector;

    public PickerCallback(ActionSelector selector) {
        this.selector = selector;
    }
}
