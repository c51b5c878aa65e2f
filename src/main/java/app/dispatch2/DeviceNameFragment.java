package app.dispatch2;

import android.view.KeyEvent;

/**
 * One key event that KeyHandler holds back while it waits to see whether a combo or sequence
 * follows: a copy of the event, with the helper mode and cursor focus it arrived under.
 */
public final class DeviceNameFragment {
    public final KeyEvent event;
    public final boolean helperMode;
    public final boolean cursorFocused;

    public DeviceNameFragment(KeyEvent event, boolean helperMode, boolean cursorFocused) {
        this.event = event;
        this.helperMode = helperMode;
        this.cursorFocused = cursorFocused;
    }
}
