package app.dialogs;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

/**
 * D-pad handling, by kind:
 * <ul>
 * <li>1: the text field inside a NumberPicker (first = the field, second = its picker). Up and
 * down step the picker, as they do when the picker itself has focus, instead of moving the
 * cursor.</li>
 * <li>2: a button of a form dialog (first = the form's content, second = the dialog fragment). Up
 * goes back into the form, to its last visible focusable row.</li>
 * <li>9: the add-routine button of the menu's action dialog (first = MenuActionDialogFragment,
 * second = its callback that focuses the list's first row). Down wraps to the top of the list,
 * as down on the add-action button does (RowKeyListener).</li>
 * </ul>
 * Other keys, and other kinds, are left to the default handling.
 */
public final class DpadKeyListener implements View.OnKeyListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public DpadKeyListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (this.kind) {
            case 1: {
                if (keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
                    return false;
                }
                if (!(this.second instanceof NumberPicker)) {
                    return false;
                }
                NumberPicker picker = (NumberPicker) this.second;
                picker.requestFocus();
                return picker.dispatchKeyEvent(event);
            }
            case 2: {
                if (keyCode != KeyEvent.KEYCODE_DPAD_UP || event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (!(this.first instanceof ViewGroup)) {
                    return false;
                }
                ViewGroup content = (ViewGroup) this.first;
                for (int i = content.getChildCount() - 1; i >= 0; i--) {
                    View child = content.getChildAt(i);
                    if (child.getVisibility() == View.VISIBLE && child.isFocusable()) {
                        if (event.getRepeatCount() == 0) {
                            child.requestFocus();
                        }
                        return true;
                    }
                }
                return false;
            }
            case 9: {
                if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN || event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (event.getRepeatCount() == 0) {
                    ((kotlin.jvm.functions.Function0) this.second).invoke();
                }
                return true;
            }
            default:
                return false;
        }
    }
}
