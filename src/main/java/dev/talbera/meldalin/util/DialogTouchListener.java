/*
 * Touch handler for one gravity dialog cell. It focuses the cell on press, and on a release inside
 * the cell it passes the cell's gravity to the callback and closes the dialog.
 */
package dev.talbera.meldalin.util;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

public final class DialogTouchListener implements View.OnTouchListener {
    public final kotlin.jvm.functions.Function1 onSelected;
    public final GravityItem item;
    public final AlertDialog dialog;

    public DialogTouchListener(kotlin.jvm.functions.Function1 onSelected, GravityItem gravityItem, AlertDialog alertDialog) {
        this.onSelected = onSelected;
        this.item = gravityItem;
        this.dialog = alertDialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        // 0 is ACTION_DOWN: focus moves to the cell, but false is returned so the view still
        // receives the press.
        if (action == 0) {
            view.requestFocus();
        } else {
            if (action != 1) {
                return false;
            }
            float x = event.getX();
            // Bounds are inclusive, so x equal to the width counts, while x = -5 selects nothing.
            // Returning true consumes the up event, so the view's own click handling does not also
            // run for it.
            if (0.0f <= x && x <= view.getWidth()) {
                float y = event.getY();
                if (0.0f <= y && y <= view.getHeight()) {
                    Integer gravity = this.item.gravity;
                    onSelected.invoke(gravity);
                    this.dialog.dismiss();
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }
}
