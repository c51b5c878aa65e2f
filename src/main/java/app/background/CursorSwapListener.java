/*
 * Saves the state of one of two cursor-fix switches in the GamepadService preferences. Kind 0
 * writes the checked value to cursor_fix_swap_xy, and any other kind writes it to
 * cursor_fix_swap_z. Each write goes through an editor and apply.
 */
package app.background;

import util.arrays.Checks;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import dev.talbera.meldalin.services.GamepadService;

/**
 * One listener class is shared by both switches, and kind picks the preference key.
 */
public final class CursorSwapListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final GamepadService service;

    public CursorSwapListener(GamepadService gamepadService, int i) {
        this.kind = i;
        this.service = gamepadService;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0: {
                SharedPreferences sharedPreferences = this.service.sharedPreferences;
                // A null preferences object makes Checks.throwParameterIsNull throw; the following
                // throw null only marks the branch as ending for the compiler.
                if (sharedPreferences == null) {
                    Checks.throwParameterIsNull("sharedPreferences");
                    throw null;
                }
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("cursor_fix_swap_xy", z);
                // apply writes to disk asynchronously, so the call does not block the UI thread.
                edit.apply();
                break;
            }
            default: {
                SharedPreferences sharedPreferences = this.service.sharedPreferences;
                if (sharedPreferences == null) {
                    Checks.throwParameterIsNull("sharedPreferences");
                    throw null;
                }
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("cursor_fix_swap_z", z);
                edit.apply();
                break;
            }
        }
    }
}
