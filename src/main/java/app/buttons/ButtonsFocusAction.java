/*
 * Function0 that moves keyboard focus to the primary button in the fragment's current view
 * binding. It returns Unit. The index selects a switch case, but both cases run the same steps.
 */
package app.buttons;

import android.widget.Button;

import dev.talbera.meldalin.fragments.ButtonsFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.tasks2.ScreenBinding;

import util.arrays.Checks;

public final class ButtonsFocusAction implements Function0 {
    public final int index;
    public final ButtonsFragment fragment;

    public ButtonsFocusAction(ButtonsFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Both branches are identical, so every index value gives the same result.
        switch (this.index) {
            case 0:
                ScreenBinding screenBinding = this.fragment.binding;
                // The binding is passed to Checks.checkNotNull before it is used. The view binding
                // must exist when invoke runs.
                Checks.checkNotNull(screenBinding);
                ((Button) screenBinding.primaryButton).requestFocus();
                return Unit.INSTANCE;
            default:
                ScreenBinding screenBinding2 = this.fragment.binding;
                Checks.checkNotNull(screenBinding2);
                ((Button) screenBinding2.primaryButton).requestFocus();
                return Unit.INSTANCE;
        }
    }
}
