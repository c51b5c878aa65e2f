/*
 * Darkens a row's label to black on hover enter (9) and returns it to white on hover exit (10)
 * unless the eye or handle has focus, matching the colours of updateRowState.
 */
package app.settings;

import android.view.MotionEvent;
import android.view.View;

public final class RowHoverListener implements View.OnHoverListener {
    public final RowViewHolder holder;

    public RowHoverListener(RowViewHolder rowViewHolder) {
        this.holder = rowViewHolder;
    }

    @Override
    public final boolean onHover(View v, MotionEvent event) {
        int action = event.getAction();
        RowViewHolder rowViewHolder = holder;
        if (action == 9) {
            rowViewHolder.labelView.setTextColor(-16777216);
        } else if (action == 10 && !rowViewHolder.eyeView.hasFocus() && !rowViewHolder.handleView.hasFocus()) {
            rowViewHolder.labelView.setTextColor(-1);
        }
        // Returns false, so the hover event is not consumed.
        return false;
    }
}
