/*
 * Moves focus to a view when a hover pointer enters it (action 9) or moves over it (action 7),
 * consuming both events.
 */
package dev.talbera.meldalin.util;

import android.view.MotionEvent;
import android.view.View;

public final class HoverFocusListener implements View.OnHoverListener {
    @Override
    public final boolean onHover(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 9 || motionEvent.getAction() == 7) {
            view.requestFocus();
            return true;
        }
        return false;
    }
}
