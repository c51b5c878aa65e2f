/*
 * Handles a radio group selection in two ways chosen by mode. Mode 0 turns the checked button in
 * the GamepadService axis dialog into a string from options and stores it as
 * selected_axis_combination before calling refresh(1). Any other mode writes 1, 2 or 0 into an
 * IntRef, depending on which of two given buttons is checked.
 */
package app.background;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import kotlin.jvm.internal.Ref;

import com.google.android.material.radiobutton.MaterialRadioButton;

import dev.talbera.meldalin.services.GamepadService;

public final class RadioGroupListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    public final Object owner;
    public final Object options;
    public final View view;

    public RadioGroupListener(Object owner, Object options, View view, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.options = options;
        this.view = view;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (this.mode) {
            case 0: {
                GamepadService gamepadService = (GamepadService) owner;
                View dialogView = gamepadService.axisDialogView;
                RadioButton button = dialogView != null ? (RadioButton) dialogView.findViewById(checkedId) : null;
                // The checked button's child index picks the string, so options must list its
                // values in the same order as the group's children.
                String radioOption = ((String[]) options)[((RadioGroup) view).indexOfChild(button)];
                SharedPreferences.Editor editor = gamepadService.sharedPreferences.edit();
                editor.putString("selected_axis_combination", radioOption);
                editor.apply();
                gamepadService.refresh(1);
                return;
            }
            default: {
                // checkedId matching the first button gives 1 and matching the second gives 2;
                // anything else, such as -1 after the group is cleared, gives 0.
                int value = checkedId == ((MaterialRadioButton) options).getId() ? 1 : checkedId == ((MaterialRadioButton) view).getId() ? 2 : 0;
                ((Ref.IntRef) owner).element = value;
                return;
            }
        }
    }
}
