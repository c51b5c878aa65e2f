/*
 * Keeps a GamepadOptions flag in step with a checkbox: each toggle writes useMenuButton, then
 * passes the image button, text field, options and new state to
 * GamepadService.applyMenuButtonState.
 */
package app.background;

import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageButton;

import dev.talbera.meldalin.services.GamepadService;

public final class GamepadCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final GamepadOptions owner;
    public final AppCompatImageButton button;
    public final EditText input;

    public GamepadCheckListener(GamepadOptions controllerButton, AppCompatImageButton appCompatImageButton, EditText editText) {
        this.owner = controllerButton;
        this.button = appCompatImageButton;
        this.input = editText;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        GamepadService gamepadService = GamepadService.instance;
        GamepadOptions owner = this.owner;
        // Written before the call, so applyMenuButtonState sees the same value in the options
        // object and in its last argument.
        owner.useMenuButton = z;
        GamepadService.applyMenuButtonState(button, input, owner, z);
    }
}
