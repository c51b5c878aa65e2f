/*
 * Key handling for the two focusable parts of a RemapAdapter row, selected by mode. Mode 0, on the
 * eye frame, hands Up on the first row, Left on any row and Down on the last row to the adapter's
 * onUp, onLeft and onLastDown callbacks. Mode 1, on the handle, moves the row one place with Up or
 * Down only while adapter.selectedPosition equals this row, and writes the new position back so
 * repeated presses keep moving the same item.
 */
package app.settings;

import android.view.KeyEvent;
import android.view.View;

import app.scroll.ScrollRunnable;

import java.util.List;

public final class RowKeyListener implements View.OnKeyListener {
    public final int mode;

    public final RowViewHolder holder;
    public final RemapAdapter adapter;

    public RowKeyListener(RowViewHolder rowViewHolder, RemapAdapter remapAdapter, int mode) {
        this.mode = mode;
        this.holder = rowViewHolder;
        this.adapter = remapAdapter;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean z;
        switch (this.mode) {
            case 0:
                int pos = holder.getBindingAdapterPosition();
                RemapAdapter remapAdapter = adapter;
                // Up on row 0 fires only on a fresh key-down with no repeat. On any other row Up
                // returns false, so normal focus search moves upward. Left also ignores repeats,
                // but Down on the last row fires on repeats too.
                if (keyCode != 19 || event.getAction() != 0 || event.getRepeatCount() != 0 || pos != 0) {
                    if (keyCode != 19) {
                        if (event.getAction() == 0 && keyCode == 21 && event.getRepeatCount() == 0) {
                            RowCallback rowCallback = remapAdapter.onLeft;
                            if (rowCallback != null) {
                                rowCallback.run();
                            }
                            z = true;
                            return z;
                        } else if (event.getAction() != 0 || keyCode != 20 || pos != remapAdapter.items.size() - 1) {
                            z = false;
                            return z;
                        } else {
                            RowCallback rowCallback2 = remapAdapter.onLastDown;
                            if (rowCallback2 != null) {
                                rowCallback2.run();
                            }
                            z = true;
                            return z;
                        }
                    }
                    z = false;
                    return z;
                }
                RowCallback rowCallback3 = remapAdapter.onUp;
                if (rowCallback3 != null) {
                    rowCallback3.run();
                }
                z = true;
                return z;
            default:
                int pos2 = holder.getBindingAdapterPosition();
                // Nothing happens unless the key is a down event for the selected row. A stale
                // holder reports position -1 and is ignored.
                if (pos2 >= 0 && event.getAction() == 0 && adapter.selectedPosition == pos2) {
                    RemapAdapter remapAdapter2 = adapter;
                    // Back (4) or Escape (111) ends move mode and restyles the row, consuming the
                    // key.
                    if (keyCode == 4 || keyCode == 111) {
                        remapAdapter2.selectedPosition = -1;
                        RemapAdapter.updateRowState(holder);
                        return true;
                    }
                    List items = remapAdapter2.items;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // pos2 > 1 keeps anything from moving into index 0. Example: from 3
                            // the item is removed and reinserted at 2, selectedPosition becomes 2
                            // and notifyItemMoved(3, 2) updates the list, while the posted
                            // ScrollRunnable runs later from the view's message queue.
                            if (pos2 > 1 && !((OverlayItem) items.get(pos2)).isFixed) {
                                int newPos = pos2 - 1;
                                items.add(newPos, items.remove(pos2));
                                remapAdapter2.selectedPosition = newPos;
                                remapAdapter2.notifyItemMoved(pos2, newPos);
                                v.post(new ScrollRunnable(v, 2));
                            }
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // Sideways keys are consumed, so focus cannot leave the row while it is
                        // selected.
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Down stops at the last index; index 0 and fixed items never move,
                            // and a fixed item below is never pushed up.
                            if (pos2 > 0 && pos2 < items.size() - 1
                                    && !((OverlayItem) items.get(pos2)).isFixed
                                    && !((OverlayItem) items.get(pos2 + 1)).isFixed) {
                                int newPos2 = pos2 + 1;
                                items.add(newPos2, items.remove(pos2));
                                remapAdapter2.selectedPosition = newPos2;
                                remapAdapter2.notifyItemMoved(pos2, newPos2);
                                v.post(new ScrollRunnable(v, 3));
                            }
                            return true;
                    }
                }
                return false;
        }
    }
}
