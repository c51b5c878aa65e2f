/*
 * Handles D-pad keys by mode: mode 0 sends left from the first child of a row to that row's
 * add_btn, mode 1 moves focus up or down explicitly, and other modes swallow every arrow key.
 */
package app.appcache;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class DpadFocusListener implements android.view.View.OnKeyListener {

    public final int mode;

    public DpadFocusListener(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean notHandled = false, result;
        View target;
        switch (mode) {
            case 0:
                // Action 0 is ACTION_DOWN and key 21 is DPAD_LEFT; key-up events and other keys
                // return false unhandled.
                if (event.getAction() == 0 && keyCode == 21) {
                    ViewParent parent = view.getParent();
                    ViewGroup group;
                    if (parent instanceof ViewGroup) {
                        group = (ViewGroup)parent;
                    } else {
                        group = null;
                    }

                    if (group != null && group.indexOfChild(view) == 0) {
                        // Focus moves only on the first press, but repeats are still consumed so a
                        // held left key cannot leave the row.
                        if (event.getRepeatCount() == 0) {
                            target = group.findViewWithTag("add_btn");
                            if (target != null) {
                                target.requestFocus();
                            }
                        }

                        result = true;
                    } else {
                        result = false;
                    }
                } else {
                    result = false;
                }

                return result;

            case 1:
                result = notHandled;
                // Up (19) and down (20) return true only when focusSearch finds a view; any other
                // key, a failed search or a key-up returns false.
                if (event.getAction() == 0) {
                    boolean found;
                    if (keyCode == 19) {
                        target = view.focusSearch(View.FOCUS_UP);
                        if (target != null) {
                            target.requestFocus();
                            found = true;
                            return found;
                        }
                    }

                    if (keyCode == 20) {
                        target = view.focusSearch(View.FOCUS_DOWN);
                        if (target != null) {
                            target.requestFocus();
                            found = true;
                            return found;
                        }
                    }

                    found = false;
                    result = found;
                }
                break;
            default:
                result = false;
                // Keys 19 to 22 are the four arrows and are consumed for both down and up events;
                // 23, the center key, is let through.
                if (19 <= keyCode && keyCode < 23) {
                    result = true;
                }
        }

        return result;
    }
}
