package listeners;

import android.view.View;

import app.adapters.ActionHolder;
import app.adapters.ActionModelAdapter;

/**
 * Long-click listener chosen by kind (new ViewLongClickListener(kind, owner, item)). Kind 1: a row
 * of the action list (ActionModelAdapter) opens its popup menu.
 */
public final class ViewLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    public ViewLongClickListener(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (this.kind) {
            case 1:
                ((ActionModelAdapter) this.owner).showPopupMenu((ActionHolder) this.item);
                return true;
            default:
                return false;
        }
    }
}
