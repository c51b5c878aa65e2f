/*
 * Touch listener with two behaviours chosen by mode. Mode 0 gives focus to the NumberPicker it
 * holds on ACTION_DOWN. Any other mode treats the held callback as a GamepadService and, on
 * ACTION_UP, clears its pressed flag and removes the pending repeatRunnable from its handler.
 * onTouch always returns false, so the touch is never consumed and the view's own handling still
 * runs.
 */
package app.meldalin.constraints;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;

import app.background.RepeatRunnable;
import dev.talbera.meldalin.services.GamepadService;

public final class PickerTouchListener implements View.OnTouchListener {
    public final KeyEvent.Callback target;
    public final int mode;

    public PickerTouchListener(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.target = callback;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                if (motionEvent.getAction() == 0) {
                    ((NumberPicker) (View) this.target).requestFocus();
                    break;
                }
                break;
            default:
                GamepadService gamepadService = GamepadService.instance;
                // On release, stop the pending repeat callback
                if (motionEvent.getAction() == 1) {
                    GamepadService gamepadService2 = (GamepadService) this.target;
                    gamepadService2.pressed = false;
                    RepeatRunnable repeatRunnable = gamepadService2.repeatRunnable;
                    if (repeatRunnable != null) {
                        gamepadService2.handler.removeCallbacks(repeatRunnable);
                        break;
                    }
                }
                break;
        }
        return false;
    }
}
