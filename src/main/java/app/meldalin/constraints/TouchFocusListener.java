/*
 * Touch listener whose mode picks one of two behaviours. Mode 0 and any mode above 2 request focus
 * for the touched view on ACTION_DOWN. Modes 1 and 2 ask the parent to stop intercepting touches
 * while the view can scroll up or down, and drop that request when the finger lifts. onTouch
 * returns false in every mode, so the view still handles the event itself.
 */
package app.meldalin.constraints;

import android.view.MotionEvent;
import android.view.View;

public final class TouchFocusListener implements View.OnTouchListener {
    public final int mode;

    public TouchFocusListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                if (motionEvent.getAction() == 0) {
                    view.requestFocus();
                    break;
                }
                break;
            case 1:
                // Keep the parent from stealing the gesture while this view can scroll
                if (view.canScrollVertically(1) || view.canScrollVertically(-1)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking with 255 strips pointer index bits before comparing with ACTION_UP
                    // (1). On that event the request is first set and then cleared within the same
                    // call.
                    if ((motionEvent.getAction() & 255) == 1) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    }
                }
                break;
            case 2:
                if (view.canScrollVertically(1) || view.canScrollVertically(-1)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((motionEvent.getAction() & 255) == 1) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    }
                }
                break;
            default:
                if (motionEvent.getAction() == 0) {
                    view.requestFocus();
                    break;
                }
                break;
        }
        return false;
    }
}
