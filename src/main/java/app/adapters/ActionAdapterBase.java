/*
 * Base RecyclerView adapter holding a raw item list, a context, and the animate, position and
 * focusable fields that its subclasses and FocusAnimatedListener read. Each getter/setter pair
 * exposes one of these fields under another name, so a write through either name is seen through
 * both. While focusable is set, handleKeyMove carries the item at position one slot per D-pad
 * press.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Collections;


public abstract class ActionAdapterBase extends RecyclerView.Adapter {
    public ArrayList items;
    public Context context2;
    public boolean animate;
    public int position;
    public boolean focusable;

    public ActionAdapterBase() {
    }

    public ActionAdapterBase(Context context) {
        this.context2 = context;
    }

    /** context2 under the name the Kotlin adapters read and set (context). */
    public final Context getContext() {
        return this.context2;
    }

    public final void setContext(Context context) {
        this.context2 = context;
    }

    /** items and position under the names the menu editor's adapter (ActionModelAdapter) uses: its
     * list of actions and the selected (movable) row. */
    public final ArrayList getActions() {
        return this.items;
    }

    public final void setActions(ArrayList actions) {
        this.items = actions;
    }

    public final int getSelectedIndex() {
        return this.position;
    }

    public final void setSelectedIndex(int index) {
        this.position = index;
    }

    public void handleKeyMove(int keyCode, KeyEvent event) {
        // Only key-down events (action 0, KeyEvent.ACTION_DOWN) are handled, so a key-up event
        // does not move the item a second time. Codes 19 and 21 are D-pad up and left; codes 20
        // and 22 are down and right.
        if (this.focusable && event.getAction() == 0) {
            switch (keyCode) {
                case 19:
                case 21: {
                    if (this.position > 0) {
                        ArrayList arrayList = this.items;
                        Collections.swap(arrayList, this.position, this.position - 1);
                        // notifyItemMoved needs the old index, so it runs before position changes.
                        // For example, with [A,B,C] at position 1, up gives [B,A,C], reports 1→0
                        // and sets position to 0; a further up at 0 does nothing.
                        notifyItemMoved(this.position, this.position - 1);
                        this.position--;
                    }
                    break;
                }
                case 20:
                case 22: {
                    if (this.items.size() - 1 > this.position) {
                        ArrayList arrayList2 = this.items;
                        Collections.swap(arrayList2, this.position, this.position + 1);
                        notifyItemMoved(this.position, this.position + 1);
                        this.position++;
                        return;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
