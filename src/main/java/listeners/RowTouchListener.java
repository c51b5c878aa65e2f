package listeners;

import android.view.MotionEvent;
import android.view.View;

import app.settings.RemapAdapter;
import app.settings.RowViewHolder;

/**
 * Touch on a row's drag handle in RemapAdapter (kind 1): a press starts dragging the row with the
 * adapter's ItemTouchHelper. The touch is not consumed, so the handle still gets its click.
 */
public final class RowTouchListener implements View.OnTouchListener {
    public final int kind;
    public final RemapAdapter adapter;
    public final RowViewHolder holder;

    public RowTouchListener(int kind, RemapAdapter adapter, RowViewHolder holder) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && adapter.touchHelper != null) {
            adapter.touchHelper.startDrag(holder);
        }
        return false;
    }
}
