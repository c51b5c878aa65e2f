/*
 * Runnable that performs one cursor-layout action picked by the variant given at construction:
 * invalidate, redraw, clear state, apply mouse settings, or start the HID controller. A single
 * class can therefore be posted to a handler for any of these actions.
 */
package app.touch;

import adbsetup.HidController;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.ui.CursorLayout;

public final class CursorLayoutTask implements Runnable {
    public final int variant;
    public final CursorLayout cursorLayout;

    public CursorLayoutTask(CursorLayout cursorLayout, int i) {
        this.variant = i;
        this.cursorLayout = cursorLayout;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                CursorLayout cursorLayout = CursorLayout.DEFAULT_STATE;
                this.cursorLayout.invalidate();
                break;
            case 1:
                CursorLayout.redraw(this.cursorLayout);
                break;
            case 2:
                CursorLayout.clearState(this.cursorLayout);
                break;
            case 3:
                // The four hardware-mouse options are read from the layout's settings when the
                // task runs, not when it was created, so the settings in effect at run time are
                // the ones applied.
                CursorLayout cursorLayout2 = this.cursorLayout;
                AppSettings appSettings = cursorLayout2.settings;
                cursorLayout2.applyMouseSettings(appSettings.emulateHardwareMouse, appSettings.selectedHardwareDevice, appSettings.showHardwareMouseCursor, appSettings.showCursorImage);
                break;
            default:
                // Any variant above 3 starts the HID controller. When the layout has none, the
                // task does nothing.
                HidController hidController = this.cursorLayout.hidController;
                if (hidController != null) {
                    hidController.launchInit();
                    break;
                }
                break;
        }
    }
}
