/*
 * Flips a switch when the view this listener is attached to is clicked; every mode value toggles
 * it.
 */
package app.ui.settings;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

public final class SwitchToggleListener implements View.OnClickListener {
    public final int mode;
    public final SwitchCompat switchView;
    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
            default:
                this.switchView.toggle();
        }
    }

    public SwitchToggleListener(SwitchCompat switchCompat, int i) {
        this.mode = i;
        this.switchView = switchCompat;
    }
}
