/*
 * Routes long presses either to a GamepadService keyboard or to a RemapFragment, casting callbacks
 * to whichever one the variant implies: 0 for the service, anything else for the fragment.
 */
package app.background;

import android.content.ComponentCallbacks;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.remap.RemapFragment;
import dev.talbera.meldalin.services.GamepadService;

public final class KeyLongClickListener implements View.OnLongClickListener {
    public final int variant;
    public final ComponentCallbacks callbacks;

    public KeyLongClickListener(ComponentCallbacks componentCallbacks, int i) {
        this.variant = i;
        this.callbacks = componentCallbacks;
    }

    @Override
    public final boolean onLongClick(View view) {
        int i = this.variant;
        if (i == 0) {
            GamepadService instance = GamepadService.instance;
            // Views are checked in this order: any ToggleButton, then the language key, the delete
            // key, the swipe key, and every other view as a long key press.
            if (view instanceof ToggleButton) {
                ((GamepadService) this.callbacks).onToggleLongClick();
            } else if (view.getId() == R.id.key_change_language) {
                if (view instanceof Button) {
                    TextView textView = (Button) view;
                    // When the label passes the globe-symbol check, the service flips
                    // alternateLayout, installs a freshly built input view and reshows its window;
                    // any other label is typed into the current input connection with the cursor
                    // after it.
                    if (t4.k_2.a(textView.getText(), "🌐")) {
                        GamepadService gamepadService = (GamepadService) this.callbacks;
                        gamepadService.alternateLayout = !gamepadService.alternateLayout;
                        gamepadService.setInputView(gamepadService.createInputView());
                        ((GamepadService) this.callbacks).showWindow(true);
                    } else {
                        ((GamepadService) this.callbacks).getCurrentInputConnection().commitText(textView.getText(), 1);
                    }
                }
            } else if (view.getId() == R.id.key_delete) {
                ((GamepadService) this.callbacks).resetView();
            } else if (view.getId() == R.id.swipe_keyboard) {
                ((GamepadService) this.callbacks).toggleSwipeKeyboard();
            } else {
                ((GamepadService) this.callbacks).onKeyPressed(view, true);
            }
        } else {
            ((RemapFragment) this.callbacks).handleLongClick();
        }
        // Returning true consumes the long press, so the view's ordinary click listener does not
        // also fire.
        return true;
    }
}
