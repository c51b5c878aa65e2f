package app.callback;

import android.widget.CompoundButton;

/**
 * Receiver of a bound check box's change (data binding's generated OnCheckedChangeListener.Listener):
 * the form bindings (LoginFormBinding, ConnectFormBinding) implement it and get the source id.
 */
public interface CheckedChangeHandler {
    void onCheckedChanged(int sourceId, CompoundButton button, boolean checked);
}
