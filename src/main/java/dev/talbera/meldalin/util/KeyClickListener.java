/*
 * Turns a click into a key event handed to the shared KeyHandler instance. Mode 1 sends the stored
 * key code as it is. Every other mode first maps the code through IconResourceMap.keysByIconId and
 * sends the mapped code instead.
 */
package dev.talbera.meldalin.util;

import android.view.KeyEvent;
import android.view.View;
import app.dispatch2.KeyHandler;

public final class KeyClickListener implements View.OnClickListener {
    public final int mode;
    public final int keyCode;

    public KeyClickListener(int keyCode, int mode) {
        this.mode = mode;
        this.keyCode = keyCode;
    }

    @Override
    public final void onClick(View v) {
        // The click is dropped when the map has no entry for the code or when KeyHandler.instance
        // is null.
        switch (this.mode) {
            case 0: {
                int lampKeyCode = this.keyCode;
                Integer realKeyCode = (Integer) IconResourceMap.keysByIconId.get(lampKeyCode);
                if (realKeyCode != null) {
                    int realKey = realKeyCode;
                    KeyHandler keyHandler = KeyHandler.instance;
                    if (keyHandler != null) {
                        // Action 1 is KeyEvent.ACTION_UP, so only a key release is delivered.
                        keyHandler.handleMediaKey(new KeyEvent(1, realKey));
                    }
                }
                return;
            }
            case 1: {
                int keyCode = this.keyCode;
                KeyHandler keyHandler = KeyHandler.instance;
                if (keyHandler != null) {
                    // There is no mapping step here, so the stored value must already be a key
                    // code.
                    keyHandler.handleMediaKey(new KeyEvent(1, keyCode));
                }
                return;
            }
            default: {
                int lampKeyCode = this.keyCode;
                // Same lookup and dispatch as mode 0.
                Integer realKeyCode = (Integer) IconResourceMap.keysByIconId.get(lampKeyCode);
                if (realKeyCode != null) {
                    int realKey = realKeyCode;
                    KeyHandler keyHandler = KeyHandler.instance;
                    if (keyHandler != null) {
                        keyHandler.handleMediaKey(new KeyEvent(1, realKey));
                    }
                }
                return;
            }
        }
    }
}
