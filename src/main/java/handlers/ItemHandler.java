package handlers;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.LogcatFragmentBinding;
import app.meldalin.constraints.LogcatFragment;
import kotlin.jvm.functions.Function3;

/**
 * Key callback of a list row (HighlightableItem.extraRef, called with the row view, the key code
 * and the event before the row's own Enter handling); kind picks the owner.
 * Kind 1, the logcat page's lines (ItemsListUpdater): D-pad up on the first line hands focus back
 * to the start/stop button, the way DpadKeyListener's D-pad down went from the buttons into the
 * list; any other key is left to the row.
 */
public final class ItemHandler implements Function3<Object, Object, Object, Object> {
    public final int kind;
    public final Object owner;

    public ItemHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object view, Object keyCode, Object event) {
        LogcatFragment fragment = (LogcatFragment) this.owner;
        KeyEvent keyEvent = (KeyEvent) event;
        if (((Integer) keyCode).intValue() != KeyEvent.KEYCODE_DPAD_UP || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return Boolean.FALSE;
        }
        LogcatFragmentBinding binding = fragment.binding;
        if (binding == null) {
            return Boolean.FALSE;
        }
        RecyclerView.ViewHolder holder = binding.recyclerView.findContainingViewHolder((View) view);
        if (holder == null || holder.getBindingAdapterPosition() != 0) {
            return Boolean.FALSE;
        }
        binding.actionButton.requestFocus();
        return Boolean.TRUE;
    }
}
