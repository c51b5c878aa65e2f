package app.meldalin.constraints;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.MaterialCheckable;

import dev.talbera.meldalin.models.SelectableItem;

import s4.ActionCallback;
import t4.BooleanRef;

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
                ((BooleanRef) this.target).element = isChecked;
                break;
            case 1:
                Chip chip = (Chip) this.target;
                MaterialCheckable.OnCheckedChangeListener onCheckedChangeListener = chip.w;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(chip, isChecked);
                }
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener2 = chip.v;
                if (onCheckedChangeListener2 != null) {
                    onCheckedChangeListener2.onCheckedChanged(compoundButton, isChecked);
                }
                break;
            default:
                SelectableItem selectableItem = (SelectableItem) this.target;
                selectableItem.checked = isChecked;
                ActionCallback actionCallback = selectableItem.onChanged;
                if (actionCallback != null) {
                    actionCallback.invoke();
                }
                break;
        }
    }
}
