// Members of the merged class that copy library internals and that nothing calls; moved here, left out of the build.
// They are the first commit's lines of src/main/java/app/meldalin/constraints/CheckChangeListener.java, verbatim: the
// onCheckedChanged() case 1 (Material Chip's own checked-change hook, reading Chip's private listener fields;
// no caller makes kind 1).
package app.meldalin.constraints;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.MaterialCheckable;

final class CheckChangeListenerInternals {
// The moved members, inside a class of the merged class's name.
static final class CheckChangeListener {
    public final int kind;
    public final Object target;

    CheckChangeListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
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
        }
    }
}
}
