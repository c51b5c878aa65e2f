package app.meldalin.constraints;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function0;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.MaterialCheckable;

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
                Function0 actionCallback = selectableItem.onChanged;
                if (actionCallback != null) {
                    actionCallback.invoke();
                }
                break;
        }
    }
}
