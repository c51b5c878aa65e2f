/*
 * Copies a compound button's checked state into a holder chosen by kind: kind 0 writes it into a
 * Ref.BooleanRef, and any other kind writes it into a SelectableItem.
 */
package app.meldalin.constraints;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function0;
import android.widget.CompoundButton;


import dev.talbera.meldalin.models.SelectableItem;


public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckChangeListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                ((Ref.BooleanRef) this.target).element = isChecked;
                break;
            default:
                SelectableItem selectableItem = (SelectableItem) this.target;
                // The flag is set before onChanged runs, so the callback sees the new state. When
                // there is no callback, only the flag changes.
                selectableItem.checked = isChecked;
                Function0 actionCallback = selectableItem.onChanged;
                if (actionCallback != null) {
                    actionCallback.invoke();
                }
                break;
        }
    }
}
