/*
 * Stores the id of the checked radio button in a shared Ref.IntRef on each change; a cleared group
 * reports -1.
 */
package app.meldalin.constraints;

import android.widget.RadioGroup;

import kotlin.jvm.internal.Ref;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final Ref.IntRef target;

    public RadioCheckListener(Ref.IntRef priority) {
        this.target = priority;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        this.target.element = checkedId;
    }
}
